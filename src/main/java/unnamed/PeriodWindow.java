/*
 * Steps through segment indices from the given first to last index and answers start and end times
 * for the current one from a SegmentTimeline. Both getters call checkInBounds before the lookup.
 */
package unnamed;

public final class PeriodWindow extends IndexIterator {
    public final SegmentTimeline timeline;

    public PeriodWindow(SegmentTimeline timeline, long firstIndex, long lastIndex) {
        super(firstIndex, lastIndex);
        this.timeline = timeline;
    }

    @Override // unnamed.IndexIterator
    public final long getStartPositionUs() {
        checkInBounds();
        return this.timeline.getStartTimeUs(this.currentIndex);
    }

    @Override // unnamed.IndexIterator
    public final long getEndPositionUs() {
        checkInBounds();
        return this.timeline.getEndTimeUs(this.currentIndex);
    }
}
