// Stand-in for a Firebase Crashlytics internal (not served): the crash reporter's settings.
package unnamed;

public interface SettingsProvider {
}
