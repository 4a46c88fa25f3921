// Stand-in for Firebase (not served): a provider of one instance, under the renamed internal name
// that MediaDatabase implements and ObjectAdapter calls.
package unnamed;

public interface InstanceProvider {
    Object get();
}
