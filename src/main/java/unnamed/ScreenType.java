/*
 * Sixteen screen identifiers from About to Webview, with no fields or behaviour.
 */
package unnamed;

public enum ScreenType {
    About,
    Account,
    ActivationChoice,
    Adobe,
    AudioSettings,
    Bookshelf,
    CardAuth,
    Files,
    Help,
    History,
    LibraryFinder,
    ManageLibraries,
    Settings,
    Setup,
    TitleDetails,
    Webview;
}
