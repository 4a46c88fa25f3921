package unnamed;

/**
 * Builds a component's value, such as its executor, from the container that holds its
 * dependencies.
 */
public interface DefaultValueSource {
    Object provideExecutor(DownloadResult container);
}
