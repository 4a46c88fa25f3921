// Stand-in for a Play services internal (not served): a cache of weakly held values per type, under
// the renamed internal name that AllowedCallers implements.
package unnamed;

public interface TypedCache {
    void putWeak(Class cls, Object key, Object value);

    void clear();

    void remove(Class cls, Object key);

    Object get(Class cls, Object key);
}
