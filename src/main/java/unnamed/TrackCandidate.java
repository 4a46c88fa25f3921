package unnamed;

/**
 * A track offered for selection. isSelected: the renderer can play it; hasCodec: it fits the
 * selection's constraints; score and bitrate are its quality values, -1 when unknown. details are
 * the selection's settings.
 */
public class TrackCandidate {
    public boolean isSelected;
    public boolean hasCodec;
    public int score = -1;
    public int bitrate = -1;
    public Details details = new Details();

    /** A playable track beats one that is not, then one within the constraints wins. */
    public static int compare(TrackCandidate left, TrackCandidate right) {
        return Comparisons.ACTIVE.compareBooleans(left.isSelected, right.isSelected).compareBooleans(left.hasCodec, right.hasCodec).getSign();
    }

    public static class Details {
        /** Prefer the lowest bit rate over quality. */
        public boolean prefersAlternate;
    }
}
