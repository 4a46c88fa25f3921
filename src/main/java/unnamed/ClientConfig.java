// Stand-in for a Google Play services internal (not served): the settings a client connection
// is built with. ConnectionManager only keeps them.
package unnamed;

public final class ClientConfig {
}
