// Stand-in for a Google Play services internal (not served), under the obfuscated name that
// WriteCallTask holds: the mapper of a failed call's Status to an exception. WriteCallTask only
// checks that one is there and makes the exception itself.
package unnamed;

public interface m93 {
}
