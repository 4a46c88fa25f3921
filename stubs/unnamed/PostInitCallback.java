// Stand-in for a Play services internal (not served): the callback run after a wearable client's
// service connects, under the renamed internal name that AllowedCallers makes.
package unnamed;

public final class PostInitCallback {
}
