// Stand-in for the crash reporter's settings source (Firebase internals, not served): the settings
// in force when an uncaught exception is handled. The stand-in reporter reads none.
package unnamed;

public interface SettingsProvider {
}
