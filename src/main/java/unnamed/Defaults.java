/*
 * Holds one shared Options instance as a constant, created when the interface is initialised.
 */
package unnamed;

public interface Defaults {
    Options defaults = new Options();
}
