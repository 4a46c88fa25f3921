package server;

import java.io.File;

import org.junit.rules.ExternalResource;

/**
 * Test fixture: runs server.StubServer (stubs/server) on 127.0.0.1:443 for a test or a test class
 * ({@code @ClassRule public static final StubServerRule hosts = new StubServerRule();}). Surefire's argLine
 * points the JVM's name lookup at stubs/server/hosts and its trust store at the server's certificate.
 * One server per JVM: a rule that finds one running (from another class loader too) uses it and leaves it.
 */
public final class StubServerRule extends ExternalResource {

    static final String KEY = "server.StubServerRule.running";

    private AutoCloseable started;

    @Override
    protected void before() throws Throwable {
        synchronized (System.getProperties()) {
            if (System.getProperties().get(KEY) != null) return;
            StubServer server = new StubServer(new File("stubs/server"));
            server.start(new File("stubs/server"), new File("target/stubserver"), 443);
            System.getProperties().put(KEY, server);
            started = server;
        }
    }

    @Override
    protected void after() {
        if (started == null) return;
        synchronized (System.getProperties()) {
            System.getProperties().remove(KEY);
            try {
                started.close();
            } catch (Exception ignored) {
            }
            started = null;
        }
    }
}
