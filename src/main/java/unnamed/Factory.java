package unnamed;

/** Makes the component that a registrar asks for (DelegatingFactory hands the work to its context). */
public interface Factory {
}
