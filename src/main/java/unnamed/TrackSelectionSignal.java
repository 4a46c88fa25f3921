package unnamed;

/** Supplies an instance each time get is called (a provider). */
public interface TrackSelectionSignal {
    Object get();
}
