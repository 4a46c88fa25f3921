package unnamed;

/** Logs the user agent that the app's HTTP requests go out with (the "http.agent" property). */
public final class AgentTest {
    public static void run() {
        AppUtils.logInformation("User agent: " + System.getProperty("http.agent"));
    }
}
