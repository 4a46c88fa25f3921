// Stand-in for a Play services internal (not served): marks a holder of measurement flags.
package unnamed;

public interface IntegrationFlagProvider {
}
