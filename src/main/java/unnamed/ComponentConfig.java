package unnamed;

/** The configuration a component factory is built with. */
public class ComponentConfig {
}
