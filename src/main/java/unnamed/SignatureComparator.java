/*
 * Orders objects of many unrelated types through one Comparator, with the constructor's kind fixed
 * for the comparator's life. Kinds 0 to 18 each select their own case, and any other value falls
 * through to the timestamp ordering. The arguments are cast to the type that case expects, so
 * passing other types throws ClassCastException. Kind 9 builds new comparators of kinds 12 and 13
 * to pick each group's best candidate, so those three cases must stay consistent with one another.
 */
package unnamed;

import com.brightcove.player.dash.DashUtil;
import com.google.android.exoplayer2.source.dash.manifest.Representation;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** Holds several unrelated orderings; {@code kind} picks the one used by {@link #compare}. */
public final class SignatureComparator implements Comparator {

    public final int kind;

    public SignatureComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        switch (this.kind) {
            // Every pair of Integers compares equal here, so a stable sort leaves their order
            // unchanged.
            case 0:
                Integer leftValue = (Integer)lhs;
                Integer rightValue = (Integer)rhs;
                int eligibility = SelectionOrdering.SELECTION_ELIGIBILITY_NO;
                return 0;
            case 1:
                ParserInput leftInput = (ParserInput)lhs;
                ParserInput rightInput = (ParserInput)rhs;
                // Higher positions sort first: positions 3 and 7 give 7 - 3 = 4, so the input at 7
                // comes first.
                return rightInput.position - leftInput.position;
            case 2:
                SortKey leftKey = (SortKey)lhs;
                SortKey rightKey = (SortKey)rhs;
                // Rank is compared in ascending order, and name only breaks ties between equal
                // ranks.
                int cmp = Integer.compare(leftKey.rank, rightKey.rank);
                return cmp == 0 ? leftKey.name.compareTo(rightKey.name) : cmp;
            case 3:
                IndexedItem leftItem = (IndexedItem)lhs;
                IndexedItem rightItem = (IndexedItem)rhs;
                // The arguments are swapped, so higher indexes sort first.
                return Integer.compare(rightItem.index, leftItem.index);
            case 4:
                File leftByTime = (File)lhs;
                File rightByTime = (File)rhs;
                // The most recently modified file sorts first.
                return Long.compare(rightByTime.lastModified(), leftByTime.lastModified());
            case 5:
                File leftByName = (File)lhs;
                File rightByName = (File)rhs;
                // File names are in reverse lexicographic order.
                return rightByName.getName().compareTo(leftByName.getName());
            case 6:
                File leftByPrefix = (File)lhs;
                File rightByPrefix = (File)rhs;
                // Only the first FileNames.prefixLength characters are compared, and any name
                // shorter than that throws StringIndexOutOfBoundsException.
                return leftByPrefix.getName().substring(0, FileNames.prefixLength).compareTo(rightByPrefix.getName().substring(0, FileNames.prefixLength));
            case 7:
                Representation leftRepresentation = (Representation)lhs;
                Representation rightRepresentation = (Representation)rhs;
                return DashUtil.a(leftRepresentation, rightRepresentation);
            case 8:
                // -1 sorts before every other value
                Integer leftIndex = (Integer)lhs;
                Integer rightIndex = (Integer)rhs;
                if (leftIndex.intValue() == -1) {
                    return rightIndex.intValue() == -1 ? 0 : -1;
                }
                // When neither value is -1, the order is ascending: 5 and 2 give 3, so 2 comes
                // first.
                return rightIndex.intValue() == -1 ? 1 : leftIndex.intValue() - rightIndex.intValue();
            case 9:
                List leftGroup = (List)lhs;
                List rightGroup = (List)rhs;
                // Groups are compared first by their best candidate under kind 12, then by size,
                // then by their best candidate under kind 13. An empty list makes Collections.max
                // throw NoSuchElementException.
                int result = CompareResults.fromSign(TrackCandidate.compare((TrackCandidate)Collections.max(leftGroup, new SignatureComparator(12)), (TrackCandidate)Collections.max(rightGroup, new SignatureComparator(12)))).compareInts(leftGroup.size(), rightGroup.size()).compareWith((TrackCandidate)Collections.max(leftGroup, new SignatureComparator(13)), (TrackCandidate)Collections.max(rightGroup, new SignatureComparator(13)), new SignatureComparator(13)).getSign();
                return result;
            case 10:
                List leftKeys = (List)lhs;
                List rightKeys = (List)rhs;
                // Each list is reduced to its natural-order maximum before compareKey runs, so an
                // empty list throws.
                return ((ComparableKey)Collections.max(leftKeys)).compareKey((ComparableKey)Collections.max(rightKeys));
            case 11:
                List leftList = (List)lhs;
                List rightList = (List)rhs;
                // Only the first elements decide the order, and an empty list throws
                // IndexOutOfBoundsException.
                return ((ListKey)leftList.get(0)).compareTo((ListKey)rightList.get(0));
            case 12:
                TrackCandidate leftCandidate = (TrackCandidate)lhs;
                TrackCandidate rightCandidate = (TrackCandidate)rhs;
                return TrackCandidate.compare(leftCandidate, rightCandidate);
            case 13:
                ValueOrdering ordering;
                TrackCandidate first = (TrackCandidate)lhs;
                TrackCandidate second = (TrackCandidate)rhs;
                // The direction is chosen from the first candidate alone: the natural format
                // ordering if it has a codec and is selected, and the reversed ordering otherwise.
                if (first.hasCodec && first.isSelected) {
                    ordering = SelectionOrdering.FORMAT_VALUE_ORDERING;
                } else {
                    ValueOrdering valueOrdering = SelectionOrdering.FORMAT_VALUE_ORDERING;
                    ordering = valueOrdering.reverse();
                }
                // Score is compared first, reversed only when the first candidate's details prefer
                // the alternate. Bitrate and then score are then compared in the chosen direction.
                return CompareStart.RESULTS.compareWith(first.score, second.score, first.details.prefersAlternate ? SelectionOrdering.FORMAT_VALUE_ORDERING.reverse() : SelectionOrdering.NO_ORDER).compareWith(first.bitrate, second.bitrate, ordering).compareWith(first.score, second.score, ordering).getSign();
            case 14:
                byte[] leftBytes = (byte[])lhs;
                byte[] rightBytes = (byte[])rhs;
                // Arrays of equal length are compared byte by byte as signed values: {1,2} against
                // {1,5} gives -3.
                if (leftBytes.length == rightBytes.length) {
                    for (int i = 0; i < leftBytes.length; i++) {
                        if (leftBytes[i] != rightBytes[i]) {
                            return leftBytes[i] - rightBytes[i];
                        }
                    }
                    return 0;
                }
                // Arrays of different lengths are ordered shortest first without reading any
                // bytes, so a length of 2 against 3 gives -1.
                return leftBytes.length - rightBytes.length;
            case 15:
                NamedEntry leftEntry = (NamedEntry)lhs;
                NamedEntry rightEntry = (NamedEntry)rhs;
                // Both entries must also be NamedValue instances, since that is where the name is
                // read from.
                return ((NamedValue)leftEntry).name.compareTo(((NamedValue)rightEntry).name);
            case 16:
                RangeEntry leftRange = (RangeEntry)lhs;
                RangeEntry rightRange = (RangeEntry)rhs;
                // Ranges sort by ascending start.
                return leftRange.start - rightRange.start;
            case 17:
                RangeEntry leftWeighted = (RangeEntry)lhs;
                RangeEntry rightWeighted = (RangeEntry)rhs;
                // Float.compare places NaN weights after every other weight.
                return Float.compare(leftWeighted.weight, rightWeighted.weight);
            case 18:
                WrappedEntry leftWrapped = (WrappedEntry)lhs;
                WrappedEntry rightWrapped = (WrappedEntry)rhs;
                // Wrappers are ordered by the index of the item they wrap.
                return Integer.compare(leftWrapped.item.index, rightWrapped.item.index);
            default:
                TimestampedEntry leftStamped = (TimestampedEntry)lhs;
                TimestampedEntry rightStamped = (TimestampedEntry)rhs;
                // Entries sort from the oldest timestamp to the newest.
                return Long.compare(leftStamped.timestamp, rightStamped.timestamp);

        }
    }
}
