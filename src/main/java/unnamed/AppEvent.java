/*
 * Names the app-level events, from first run through early title return.
 */
package unnamed;

public enum AppEvent {
    FirstRun,
    SignUp,
    SignIn,
    AccountAuthorized,
    LibraryAdded,
    LibraryVisited,
    LibraryAccountVisited,
    NonAppFormatOpened,
    TitleDownloaded,
    TitleOpened,
    TitleEarlyReturned
}
