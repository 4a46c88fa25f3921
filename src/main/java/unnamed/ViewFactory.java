/*
 * Creates primary and secondary items from specs, each call taking an accessibility flag.
 */
package unnamed;

public interface ViewFactory {
    PrimaryItem createPrimary(PrimarySpec spec, boolean forAccessibility);
    SecondaryItem createSecondary(SecondarySpec spec, boolean forAccessibility);
}
