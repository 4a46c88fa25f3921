package unnamed;

/**
 * Builds a component's instance from the container that holds its dependencies: the factory of a
 * component that the component registrar runs.
 */
public interface DatabaseFunction {
    Object create(DownloadResult container);
}
