/*
 * Gathers prefetch work from each visible attached RecyclerView and binds views ahead of need,
 * within a frame deadline. addPosition stores a scroll delta in a view's registry and posts this
 * worker once, until run() clears postedTimeNs. run() derives the deadline from the latest drawing
 * time and calls flushPrefetch. flushPrefetch builds, sorts and runs one task per registered
 * position, then goes one level into nested RecyclerViews found in prefetched holders. Task
 * objects are pooled in prefetchTasks and cleared after use.
 */
package unnamed;

import android.os.Trace;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

/**
 * Prefetches items of attached RecyclerViews in the time left before the next frame.
 */
public final class GapWorker implements Runnable {
	public static final ThreadLocal<GapWorker> threadLocal = new ThreadLocal<GapWorker>();
	public static final ModeComparator taskComparator = new ModeComparator(5);

	public ArrayList<RecyclerView> recyclerViews;
	/**
	 * postedTimeNs is zero when no run is pending, and addPosition uses that to avoid posting
	 * twice.
	 */
	public long prefetchOffsetNs, postedTimeNs;
	public ArrayList<ScrollState> prefetchTasks;


	@Override
	public void run(){
		try {
			int traceLevel = TraceConstants.level;
			Trace.beginSection("RV Prefetch");

			ArrayList<RecyclerView> recyclerViews = this.recyclerViews;
			if (recyclerViews.isEmpty()) return;

			int viewCount = recyclerViews.size();
			long latestTime = 0;
			for (int i = 0; i < viewCount; i++) {
				View view = recyclerViews.get(i);
				if (view.getWindowVisibility() == View.VISIBLE) {
					latestTime = Math.max(view.getDrawingTime(), latestTime);
				}
			}

			// With no visible view there is no frame time to measure against, so the pass is
			// skipped.
			if (latestTime == 0) return;
			// Drawing time is in milliseconds, so 1000 ms becomes 1,000,000,000 ns;
			// prefetchOffsetNs is added to give the deadline for tasks that are not enabled.
			flushPrefetch(TimeUnit.MILLISECONDS.toNanos(latestTime) + prefetchOffsetNs);

		} finally {
			// Cleared in finally so a later addPosition posts again, even when this run returned
			// early or threw.
			postedTimeNs = 0;
			Trace.endSection();
		}
	}

	public void flushPrefetch(long deadlineNs) {
		final ArrayList<RecyclerView> recyclerViews = this.recyclerViews;
		int recyclerViewsSize = recyclerViews.size();
		int totalTaskCount = 0;
		for (int i = 0; i < recyclerViewsSize; i++) {
			RecyclerView view = recyclerViews.get(i);
			if (view.getWindowVisibility() == View.VISIBLE) {
				Prefetcher prefetchRegistry = view.A0;
				prefetchRegistry.collectPrefetchPositions(view, false);
				// flagMask2 counts the position pairs in entries, so this sum sizes the task pool
				// before it is filled.
				totalTaskCount += prefetchRegistry.flagMask2;
			}
		}
		// Make sure we have enough tasks.
		ArrayList<ScrollState> prefetchTasks = this.prefetchTasks;
		prefetchTasks.ensureCapacity(totalTaskCount);
		int index = 0;
		for (int i = 0; i < recyclerViewsSize; i++) {
			RecyclerView view = recyclerViews.get(i);
			if (view.getWindowVisibility() == View.VISIBLE) {
				Prefetcher prefetchRegistry = view.A0;
				// Scroll magnitude from the two values addPosition stored: -30 and 10 give 40, and
				// an entry whose distance (the second of each pair in entries) is at most 40 is
				// marked enabled.
				final int viewVelocity = Math.abs(prefetchRegistry.setMask) + Math.abs(prefetchRegistry.valueMask);
				for (int entryIndex = 0; entryIndex < prefetchRegistry.flagMask2 * 2; entryIndex += 2) {
					ScrollState task;
					// Pooled tasks are reused by index and new ones are allocated only when the
					// pool is short, so the pool never shrinks.
					if (index >= prefetchTasks.size()) {
						task = new ScrollState();
						prefetchTasks.add(task);
					} else {
						task = prefetchTasks.get(index);
					}
					int[] entries = prefetchRegistry.entries;
					int entryDistance = entries[entryIndex + 1];
					task.enabled = entryDistance <= viewVelocity;
					task.offsetX = viewVelocity;
					task.offsetY = entryDistance;
					task.recyclerView = view;
					task.scrollMode = entries[entryIndex];
					index++;
				}
			}
		}
		Collections.sort(prefetchTasks, taskComparator);

		for (int i = 0; i < prefetchTasks.size(); i++) {
			final ScrollState task = prefetchTasks.get(i);
			// Stops at the first task without a view; pooled tasks cleared on an earlier pass and
			// not refilled carry a null view.
			if (task.recyclerView == null) break;
			// Enabled tasks run with no time limit, and the rest must finish by the frame
			// deadline.
			final long taskDeadlineNs = task.enabled ? Long.MAX_VALUE : deadlineNs;
			androidx.recyclerview.widget.o viewHolder = prefetchPosition(task.recyclerView, task.scrollMode, taskDeadlineNs);

			// If the prefetched holder is bound and holds a nested RecyclerView, prefetch inside it as well.
			if (viewHolder != null && viewHolder.b != null
				&& viewHolder.f() && !viewHolder.g()) {
				RecyclerView nestedRecyclerView = (RecyclerView) viewHolder.b.get();
				if (nestedRecyclerView != null) {
					// When a0 is set and children are present, item animations are ended and the
					// layout manager's i0 and j0 and the recycler's clearing calls run before
					// nested positions are collected.
					if (nestedRecyclerView.a0 && nestedRecyclerView.h.m() != 0) {
						ListItemAnimator itemAnimator = nestedRecyclerView.j0;
						if (itemAnimator != null) {
							itemAnimator.endAllAnimations();
						}

						androidx.recyclerview.widget.k layoutManager = nestedRecyclerView.q;
						androidx.recyclerview.widget.l recycler = nestedRecyclerView.d;
						if (layoutManager != null) {
							layoutManager.i0(recycler);
							nestedRecyclerView.q.j0(recycler);
						}
						recycler.a.clear();
						recycler.f();
					}
					Prefetcher prefetchRegistry = nestedRecyclerView.A0;
					prefetchRegistry.collectPrefetchPositions(nestedRecyclerView, true);
					if (prefetchRegistry.flagMask2 != 0) {
						try {
							int i2 = TraceConstants.level;
							Trace.beginSection("RV Nested Prefetch");

							PrefetchState state = nestedRecyclerView.B0;
							androidx.recyclerview.widget.g adapter = nestedRecyclerView.p;
							// Prepares the nested view's state with its adapter's item count
							// before fetching; nested positions use the frame deadline even when
							// the outer task was enabled.
							state.mode = 1;
							state.itemCount = adapter.a();
							state.inPreLayout = false;
							state.trackOffscreen = false;
							state.dispatched = false;

							for (int nestedIndex = 0; nestedIndex < prefetchRegistry.flagMask2 * 2; nestedIndex += 2) {
								int nestedPosition = prefetchRegistry.entries[nestedIndex];
								prefetchPosition(nestedRecyclerView, nestedPosition, deadlineNs);
							}
						} finally {
							int i3 = TraceConstants.level;
							Trace.endSection();
						}
					}
				}
			}
			// Clear the task so it holds no reference to the view
			task.enabled = false;
			task.offsetX = 0;
			task.offsetY = 0;
			task.recyclerView = null;
			task.scrollMode = 0;
		}
	}

	/**
	 * Prefetch a position for this RecyclerView.
	 *
	 * @param view       View to prefetch into
	 * @param position   Position to prefetch
	 * @param deadlineNs Time by which the work must complete.
	 * @return The created ViewHolder, if one was created, otherwise null.
	 */
	public static androidx.recyclerview.widget.o prefetchPosition(RecyclerView view, int position, long deadlineNs) {
		// Skip positions that are already attached as children
		int childCount = view.h.m();
		for (int i = 0; i < childCount; i++) {
			androidx.recyclerview.widget.o attachedHolder = RecyclerView.J(view.h.l(i));
			if (attachedHolder.c == position && !attachedHolder.g()) {
				return null;
			}
		}

		androidx.recyclerview.widget.l recycler = view.d;
		androidx.recyclerview.widget.o viewHolder;
		try {
			// S() and T(false) bracket the fetch, and T sits in finally so it is reached even if
			// the recycler throws.
			view.S();
			viewHolder = recycler.k(position, deadlineNs);
			if (viewHolder != null) {
				// A holder with f() true and g() false goes back through h with its view; any
				// other holder goes through a(holder, false).
				if (viewHolder.f() && !viewHolder.g()) {
					recycler.h(viewHolder.a);
				} else {
					recycler.a(viewHolder, false);
				}
			}
		} finally {
			view.T(false);
		}
		return viewHolder;
	}

	public void addPosition(RecyclerView recyclerView, int position, int validScrollDistance){
		// Posting happens only when B is set and nothing is pending; L() supplies the time
		// recorded as postedTimeNs.
		if(recyclerView.B) {
			int[] nestedScrollOffsets = RecyclerView.S0;
			if (postedTimeNs == 0) {
				postedTimeNs = recyclerView.L();
				recyclerView.post(this);
			}
		}

		Prefetcher prefetchRegistry = recyclerView.A0;
		// Stored whether or not B is set; flushPrefetch reads these two as the scroll delta whose
		// absolute sum decides which entries are enabled.
		prefetchRegistry.setMask = position;
		prefetchRegistry.valueMask = validScrollDistance;
	}
}
