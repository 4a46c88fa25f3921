/*
 * Builds one TrackCandidate for each format in a track group and returns them as an immutable
 * list. Every candidate shares one FormatConstraint made from the configured SelectionOrdering,
 * along with the stored parameters and the forceMixed flag. The support value for each candidate
 * is read from formatSupport at the same index as the format.
 */
package unnamed;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector$Parameters;

import java.util.Arrays;

public final class AdaptiveTrackFactory implements TrackSelectionFactory {
    public final SelectionOrdering factory;
    public final DefaultTrackSelector$Parameters parameters;
    public final boolean forceMixed;

    public AdaptiveTrackFactory(SelectionOrdering factory,
            DefaultTrackSelector$Parameters parameters, boolean forceMixed) {
        this.factory = factory;
        this.parameters = parameters;
        this.forceMixed = forceMixed;
    }

    @Override
    public final ImmutableList2 createTracks(int rendererIndex, TrackGroupInfo trackGroup,
            int[] formatSupport) {
        SelectionOrdering factory = this.factory;
        // A null factory throws NullPointerException here, before any candidate is built.
        factory.getClass();
        FormatConstraint constraint = new FormatConstraint(factory);
        FixedListIterator emptyIterator = ImmutableList.emptyIterator;
        ArgumentChecks.checkNonNegative(4, "initialCapacity");
        Object[] array = new Object[4];
        int length = 0;
        for (int index = 0; index < trackGroup.length; index++) {
            // formatSupport must have at least trackGroup.length entries, or this throws
            // ArrayIndexOutOfBoundsException.
            TrackCandidate trackSelection = new TrackCandidate(rendererIndex, trackGroup, index, this.parameters,
                    formatSupport[index], this.forceMixed, constraint);
            int length2 = length + 1;
            if (array.length < length2) {
                // The buffer grows only when it is full. With a starting capacity of 4, the fifth
                // candidate causes the first resize.
                array = Arrays.copyOf(array, CollectionBuilder.expandedCapacity(array.length, length2));
            } else if (0 != 0) {
                array = (Object[]) array.clone();
            }
            array[length] = trackSelection;
            length++;
        }
        // The count, not the buffer's capacity, sets the list size, and an empty group yields the
        // shared EMPTY list.
        return ImmutableList.asImmutableList(length, array);
    }
}
