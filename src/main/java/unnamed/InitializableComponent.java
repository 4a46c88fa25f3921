/*
 * Base for components that must be initialized before use: checkInitialized throws until
 * initialize has run the subclass's onInitialize and set the flag.
 */
package unnamed;

public abstract class InitializableComponent extends DownloadJob {

  public boolean initialized;

  public InitializableComponent(JobWorker worker) {
    super(worker);
  }

  public final void checkInitialized() {
    if (!initialized) {
      throw new IllegalStateException("Not initialized");
    } else {
      return;
    }
  }

  public final void initialize() {
    onInitialize();
    // Set only after onInitialize returns, so an exception thrown there leaves the component
    // uninitialized.
    initialized = true;
  }

  public abstract void onInitialize();
}
