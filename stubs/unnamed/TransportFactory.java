// Stand-in for a Firebase transport internal (not served): what hands out event transports.
package unnamed;

public interface TransportFactory {
}
