package unnamed;

/**
 * A text track offered for selection, made for one track of a group with the renderer's support
 * flags for it. A track the renderer handles (support flags 4) sorts above one it doesn't.
 */
public class ListKey implements Comparable<ListKey> {
    public final int rendererIndex;
    public final Object group;
    public final int trackIndex;
    public final Object parameters;
    public final boolean isWithinRendererCapabilities;
    public final String selectedAudioLanguage;

    public ListKey(int rendererIndex, Object group, int trackIndex, Object parameters, int support, String selectedAudioLanguage) {
        this.rendererIndex = rendererIndex;
        this.group = group;
        this.trackIndex = trackIndex;
        this.parameters = parameters;
        this.isWithinRendererCapabilities = (support & 7) == 4;
        this.selectedAudioLanguage = selectedAudioLanguage;
    }

    @Override
    public int compareTo(ListKey other) {
        return Comparisons.ACTIVE.compareBooleans(isWithinRendererCapabilities, other.isWithinRendererCapabilities).getSign();
    }
}
