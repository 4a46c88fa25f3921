// Stand-in for a Firebase transport internal (not served): how soon an event should be sent, under
// the renamed internal name that ObjectAdapter uses.
package unnamed;

public enum Priority {
    DEFAULT
}
