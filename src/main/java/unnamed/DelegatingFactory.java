/*
 * Factory implementation holding the given InstallationContext in a public final field.
 */
package unnamed;

public final class DelegatingFactory implements Factory {
    public final InstallationContext delegate;

    public DelegatingFactory(InstallationContext installationContext) {
        this.delegate = installationContext;
    }
}
