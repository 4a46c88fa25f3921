/*
 * Runs one of many small jobs chosen by an integer kind, each casting the shared target object to
 * the type that kind expects, so a runnable built with a target of the wrong type fails with a
 * ClassCastException when run. Most kinds are one-shot UI updates posted to a handler or view.
 * Kind 3 reposts itself every animation frame until its scroller goes inactive. Kind 24
 * reschedules its owner's progress updater every second. Kinds 8 and 9 are blocking loops that
 * sleep on the target's monitor until work is due and return only when nothing is left to watch.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;
import android.support.wearable.complications.rendering.ComplicationDrawable;
import android.support.wearable.view.DismissOverlayView;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.activity.ComponentActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.liulishuo.filedownloader.message.MessageSnapshot;
import com.liulishuo.filedownloader.util.FileDownloadHelper;
import com.brivavan.mobile.android.epub.EpubPager;
import com.brivavan.mobile.android.mediaconsole.Activity_SetupOverDrive;
import com.brivavan.mobile.android.mediaconsole.Activity_Splash;
import com.brivavan.mobile.android.mediaconsole.Fragment_AudioPlayer;
import com.brivavan.mobile.android.mediaconsole.Fragment_BookshelfGrid;
import com.brivavan.mobile.android.mediaconsole.Fragment_SetupOverDrive;
import com.brivavan.mobile.android.mediaconsole.OmcApplication;
import com.brivavan.mobile.android.mediaconsole.OmcService;
import com.brivavan.mobile.android.mediaconsole.R;
import com.brivavan.mobile.android.mediaconsole.framework.BookmarkNugget;
import com.brivavan.mobile.android.mediaconsole.framework.MediaNugget;
import com.brivavan.mobile.android.mediaconsole.framework.OmcActivity;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public final class SplashRunnable implements Runnable {
	/**
	 * Selects which branch of run() executes; any value without its own case, including negatives,
	 * falls to the bookmark-list refresh in the default branch.
	 */
	public final int kind;
	/**
	 * Holds the single object the chosen job works on; its runtime type must match what that
	 * kind's branch casts it to.
	 */
	public final Object target;
	public SplashRunnable(final int input, final Object input2) {
		this.kind = input;
		this.target = input2;
	}

	/**
	 * Loops until the queue is empty. Under the queue's lock it collects entries to close; closing
	 * happens after the lock is released, so each entry's task closes without blocking other users
	 * of the queue.
	 */
	private void drainExpiredTasks() {
		for (;;) {
			List<PendingEntry> expired = null;
			synchronized (((TaskQueue)target)) {
				if (((TaskQueue)target).entries.isEmpty()) {
					return;
				}
				expired = new ArrayList<PendingEntry>();
				long now = System.nanoTime();
				// Starts at the full timeout, so a wait is never longer than one timeout even when
				// no entry is counted as ready.
				long waitNanos = ((TaskQueue)target).timeoutNanos;
				int ready = 0;
				// Walks from the tail toward the head, so the eviction pass below removes entries
				// from the tail end first.
				for (ListIterator<PendingEntry> i = ((TaskQueue)target).entries.listIterator(((TaskQueue)target).entries.size()); i.hasPrevious();) {
					PendingEntry candidate = (PendingEntry)i.previous();
					long remaining;
					// An entry without a timed target expires one timeout after its base time; one
					// with a timed target expires one timeout after that target's expiry time,
					// read under the target's own lock.
					if (candidate.timedTarget == null) {
						long waitedAt = candidate.baseTime;
						long runAt = waitedAt + ((TaskQueue)target).timeoutNanos;
						remaining = runAt - now;
					} else {
						synchronized (candidate.timedTarget) {
							remaining = candidate.timedTarget.expiryTime + ((TaskQueue)target).timeoutNanos - now;
						}
					}
					// Expired entries and entries whose isAlive() is false are removed and closed,
					// and they are not counted as ready.
					if ((remaining <= 0) || (candidate.isAlive() == false)) {
						i.remove();
						expired.add(candidate);
						continue;
					}
					if (candidate.timedTarget != null) {
						boolean canTimeOut;
						synchronized (candidate.timedTarget) {
							// An expiry of Long.MAX_VALUE marks an entry that never times out; it
							// is neither counted as ready nor shortens the wait.
							canTimeOut = candidate.timedTarget.expiryTime != Long.MAX_VALUE;
						}
						if (canTimeOut == false) {
							continue;
						}
					}
					ready++;
					waitNanos = Math.min(waitNanos, remaining);
				}
				// Trims ready entries down to maxReady. For example, with maxReady 2 and 5 ready
				// entries, three entries that can time out are removed from the tail end and
				// closed even though they have not expired.
				for (ListIterator<PendingEntry> i = ((TaskQueue)target).entries.listIterator(((TaskQueue)target).entries.size()); i.hasPrevious();) {
					if (ready <= ((TaskQueue)target).maxReady) {
						break;
					}
					PendingEntry candidate = (PendingEntry)i.previous();
					if (candidate.timedTarget != null) {
						boolean canTimeOut;
						synchronized (candidate.timedTarget) {
							canTimeOut = candidate.timedTarget.expiryTime != Long.MAX_VALUE;
						}
						if (canTimeOut == false) {
							continue;
						}
					}
					expired.add(candidate);
					i.remove();
					ready--;
				}
				// Sleeps only when nothing was collected. A nanosecond wait is split for
				// Object.wait, e.g. 2,500,000 ns becomes 2 ms and 500,000 ns; after waking the
				// scan repeats, and an interrupt also ends the wait and leads to a fresh scan.
				if (expired.isEmpty()) {
					try {
						long ms = waitNanos / 1000000;
						int ns = (int)(waitNanos - (ms * 1000000));
						((TaskQueue)target).wait(ms, ns);
						continue;
					} catch (InterruptedException e) {
					}
				}
			}
			for (int i = 0, size = expired.size(); i < size; i++) {
				PendingEntry expiredTask = (PendingEntry) expired.get(i);
				Closer.closeQuietly(expiredTask.task);
			}
		}
	}

	@Override
	public boolean equals(final Object input) {
		switch (kind)
		{
			// A kind-21 runnable also equals its own DownloadLaunchTask, so a lookup by the task finds
			// this runnable.
			case 21: {
						return super.equals(input) || (input == ((DownloadLaunchTask)target));
					 }
			default: {
						return super.equals(input);
					 }
		}
	}

	/**
	 * Refreshes the bookshelf grid fragment held in the background task's payload. It returns
	 * early when the fragment has no activity or its grid view does not exist yet.
	 */
	private void updateBookshelfView() {
		Fragment_BookshelfGrid nested = ((Fragment_BookshelfGrid)((BackgroundTask)target).payload);
		MessageHandler handler = Fragment_BookshelfGrid.handler;
		Activity activity = nested.getActivity();
		if ((activity == null) || (nested.gridView == null)) {
			return;
		}
		// Sets up the toolbar's source spinner once per load. Any failure is swallowed and
		// loadPending is still cleared, so a failed setup is not retried on the next refresh.
		if (nested.loadPending) {
			try {
				OmcActivity activity_toolbar = (OmcActivity)nested.getActivity();
				if (nested.actionBar == null) {
					nested.actionBar = activity_toolbar.getSupportActionBar();
					nested.actionBar.setDisplayShowTitleEnabled(false);
				}
				if ((nested.actionBar != null) && (nested.nuggets != null)) {
					List nuggets = nested.nuggets;
					SourceSpinnerAdapter sources = new SourceSpinnerAdapter(activity_toolbar, nuggets);
					int collectionIndex = 0;
					// Picks the spinner row whose item id equals the collection filter, else row
					// 0; e.g. ids [-1, 3, 7] with filter 7 select row 2.
					for (int i = 0; i < sources.items.size(); i++) {
						if ((nested.collectionFilter != null) && (sources.getItemId(i) == nested.collectionFilter.intValue())) {
							collectionIndex = i;
							break;
						}
					}
					Spinner sourceSpinner = (Spinner)activity_toolbar.toolbar.findViewById(R.id.spinner);
					sourceSpinner.setAdapter(sources);
					sourceSpinner.setSelection(collectionIndex);
					sourceSpinner.setOnItemSelectedListener(nested);
					sourceSpinner.setVisibility(View.VISIBLE);
				}
			} catch (Throwable e) {
			}
			nested.loadPending = false;
		}
		try {
			nested.gridView.setNumColumns(-1);
			nested.gridView.setStretchMode(3);
			
			// Creates the adapter on the first refresh only; later refreshes hand the same adapter
			// the new list and notify it so the grid keeps its scroll state.
			if (nested.adapter == null) {
				ArrayList<MediaNugget> nuggets = nested.mediaNuggets;
				OmcService service = nested.service;
				int panelWidth = nested.gridView.getWidth();
				MessageHandler handler2 = Fragment_BookshelfGrid.handler;
				nested.adapter = new BookshelfGridAdapter((OmcActivity) activity, nuggets, service, handler2);
				nested.gridView.setAdapter(nested.adapter);
			} else {
				nested.adapter.setItems(nested.mediaNuggets);
				nested.adapter.notifyDataSetChanged();
			}

			// Pull-to-overscroll is enabled only while the application holds an access token.
			nested.gridView.overscrollEnabled = OmcApplication.instance.hasAccessToken();
		} catch (Exception e) {
		}
		nested.gridView.setVisibility((nested.mediaNuggets.size() > 0) ? View.VISIBLE : View.GONE);
		
		String emptyString = "";
		// A null filter or the filter -1 means the full collection is shown, so an empty grid
		// reads as an empty collection; any other filter reads as no results.
		if ((nested.collectionFilter == null) || (nested.collectionFilter.intValue() == -1)) {
			emptyString = activity.getString(R.string.media_collection_empty);
		} else {
			emptyString = activity.getString(R.string.no_results);
		}
		
		nested.emptyText.setText(emptyString);
		nested.emptyText.setVisibility(nested.mediaNuggets.size() == 0 ? View.VISIBLE : View.GONE);
		nested.loadingView.setVisibility(View.GONE);
		View gridContainer = nested.gridView;
		gridContainer.animate().alpha(1.0f);
		
		Intent activityIntent = nested.getActivity().getIntent();
		// The alternate-view extra is consumed: it is reset to false and written back to the
		// activity's intent, so the alternate view opens on this refresh only and not on later
		// ones.
		boolean showAlternate = activityIntent.getBooleanExtra("com.brivavan.mobile.android.mediaconsole.showAlternateView", false);
		if (showAlternate) {
			activityIntent.putExtra("com.brivavan.mobile.android.mediaconsole.showAlternateView", false);
			nested.getActivity().setIntent(activityIntent);
			ActivationStore.showAlternateView(nested.getActivity());
		}
	}

	/**
	 * Rebuilds the sources list with a new adapter on each call, using getAllMediaList(true); an
	 * empty result hides the list and shows the empty-sources text. Any Throwable is printed and
	 * ignored.
	 */
	private void updateSourcesList() {
		final ConnectivityReceiverTask mActivity = (ConnectivityReceiverTask) target;
		try {
			final OmcActivity activity = (OmcActivity) mActivity.getActivity();
			if (mActivity.sourceList != null) {
				final List sources = mActivity.service.getAllMediaList(true);
				if (sources.size() > 0) {
					final MessageHandler handler = ConnectivityReceiverTask.handler;
					final RecyclerAdapter sourceAdapter = new RecyclerAdapter(1);
					sourceAdapter.clickListener = new ItemClickListener(7, sourceAdapter);
					sourceAdapter.inflater = LayoutInflater.from(activity);
					sourceAdapter.items = sources;
					sourceAdapter.handler = handler;
					mActivity.sourceList.setVisibility(View.VISIBLE);
					mActivity.sourceList.setAdapter(sourceAdapter);
					mActivity.emptyText.setVisibility(View.GONE);
				} else {
					mActivity.sourceList.setVisibility(View.GONE);
					mActivity.emptyText.setText(R.string.sources_empty);
					mActivity.emptyText.setVisibility(View.VISIBLE);
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the no-connection dialog over the setup fragment's activity; the fragment's static
	 * callback handler receives the dialog's result.
	 */
	private void startSetupActivity() {
		final Fragment_SetupOverDrive fragment = (Fragment_SetupOverDrive)((SetupHolder) target).fragment;
		DialogParcelUtils.showNoConnectionDialog(fragment.getActivity(), Fragment_SetupOverDrive.callbackHandler);
	}

	@Override
	public final void run() {
		final int running = kind;
		switch (running)
		{
			// Clears the owner's first-run flag by setting its value to FALSE.
			case 0: {
						((ConfigHolder) target).owner.firstRun.setValue(Boolean.FALSE);
					}
			return;
			// Routes away from the splash screen once no dialog is showing, a service is bound and
			// no import is running; otherwise it retries after 500 ms through the activity's
			// import dialog listener.
			case 1: {
						final Activity_Splash mActivity = (Activity_Splash) target;
						try {
							if ((isShowingDialog(mActivity.sessionState) == false) && (mActivity.service2 != null) && (mActivity.service2.importInProgress == false)) {
								// Playback already running takes priority: the current audiobook
								// opens, falling back to the main screen if that fails, and the
								// splash activity finishes.
								if (mActivity.service2.isPlayerPlaying()) {
									try {
										ActivationStore.openAudiobook(mActivity, mActivity.service2.getCurrentMedia(), mActivity.service2);
									} catch (Exception e) {
										ActivationStore.openMainScreen(mActivity, false);
									}
									mActivity.finish();
									return;
								}
								// First run opens the setup activity with CLEAR_TOP; unlike the
								// other routes, this branch leaves the splash activity to finish
								// itself.
								if (mActivity.firstRun) {
									final Intent intent = new Intent(mActivity, Activity_SetupOverDrive.class);
									intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									mActivity.startActivity(intent);
									return;
								}
								mActivity.exitToMain();
								return;
							}
							Activity_Splash.handler.postDelayed(mActivity.importDialogListener, 500L);
						} catch (Exception e) {
							mActivity.exitToMain();
						}
					}
			return;
			case 2: {
						// Shows the activation dialog through the session state, which is also
						// what isShowingDialog checks, so case 1 keeps waiting while this dialog
						// is up.
						final Activity_Splash mActivity = (Activity_Splash) ((TaskThread) target).host;
						mActivity.sessionState.showDialog(DialogParcelUtils.showActivationDialog(mActivity, Boolean.TRUE));
					}
			return;
			// Performs one frame of an auto-scroll and reposts itself at the end, so it runs every
			// frame until active is cleared.
			case 3: {
						final SmoothScroller smoothScroller = (SmoothScroller)target;
						if (smoothScroller.active == false) {
							return;
						}
						final ScrollCurve curve = smoothScroller.curve;
						// The first frame after a start stamps the curve's start time, clears the
						// stop time and sets the stop value, so the delta math below has a valid
						// lastDeltaTime.
						if (smoothScroller.needsStart) {
							smoothScroller.needsStart = false;
							curve.startTime = AnimationUtils.currentAnimationTimeMillis();
							curve.stopTime = -1L;
							curve.lastDeltaTime = curve.startTime;
							curve.stopValue = 0.5f;
						}
						// Stops once the ramp-down after a set stop time has passed, or as soon as
						// the list cannot scroll any further.
						if (((curve.stopTime > 0) && (AnimationUtils.currentAnimationTimeMillis() > curve.stopTime + curve.rampDownDuration)) || (smoothScroller.canScroll() == false)) {
							smoothScroller.active = false;
							return;
						}
						
						// Sends a single ACTION_CANCEL to the target view so its own touch
						// handling ends before the list starts moving.
						if (smoothScroller.needsCancel) {
							smoothScroller.needsCancel = false;
							long now = SystemClock.uptimeMillis();
							MotionEvent cancelEvent = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);
							smoothScroller.targetView.onTouchEvent(cancelEvent);
							cancelEvent.recycle();
						}
						
						if (curve.lastDeltaTime == 0) {
							throw new RuntimeException("Cannot compute scroll delta before calling start()");
						}
						long currentTime = AnimationUtils.currentAnimationTimeMillis();
						float value = curve.valueAt(currentTime);
						// The factor 4v - 4v² peaks at 1 for v = 0.5. With 16 ms elapsed, v = 0.25
						// and velocity 2, the factor is 0.75 and the list scrolls by 24 pixels.
						long elapsed = currentTime - curve.lastDeltaTime;
						curve.lastDeltaTime = currentTime;
						// Eased as 4v - 4v^2 and scaled by the curve's velocity
						int delta = (int)(elapsed * (value * 4.0f + -4.0f * value * value) * curve.velocity);
						smoothScroller.listView.scrollListBy(delta);
						smoothScroller.targetView.postOnAnimation(this);
					}
			return;
			case 4: {
						// Clears the pending flag first so a new settle can be scheduled. While
						// the drag helper is still animating it dispatches the settle again;
						// otherwise it applies the stored state only when the behavior's state
						// equals 2.
						final SheetCallbackHolder mThis = (SheetCallbackHolder) target;
						mThis.pending = false;
						SheetState dragHelper = ((SheetBehaviorState)mThis.behavior).dragHelper;
						if ((dragHelper != null) && (dragHelper.isRunning() == true)) {
							mThis.dispatchSettle(mThis.state);
						} else if (((SheetBehaviorState)mThis.behavior).state == 2) {
								((SheetBehaviorState)mThis.behavior).setStateInternal(mThis.state);
						}
					}
			return;
			case 5: {
						// Turns off the pressed highlight and invalidates so the complication
						// redraws unhighlighted.
						final ComplicationDrawable mDrawable = (ComplicationDrawable) target;
						mDrawable.setIsHighlighted(false);
						mDrawable.invalidateSelf();
					}
			return;
			case 6: {
						final ComponentActivity mActivity = (ComponentActivity)target;
						// Swallows only an IllegalStateException and a NullPointerException whose
						// messages match these exact texts; any other exception from finishing is
						// rethrown.
						try {
							mActivity.finishAfterTransition();
						}
						catch (IllegalStateException e) {
							  if (!TextUtils.equals(e.getMessage(),"Can not perform this action after onSaveInstanceState")) 
							  {
								throw e;
							  }
						}
						catch (NullPointerException e2) {
							if (!TextUtils.equals(e2.getMessage(),"Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
								throw e2;
							}
						}
					}
			return;
			case 7: {
						final FadeViewHolder holder = (FadeViewHolder) target;
						// Fades the view out; the listener built with mode 1 handles what happens
						// when the animation ends.
						Animation animation = AnimationUtils.loadAnimation(holder.view.getContext(), android.R.anim.fade_out);
						animation.setAnimationListener(new AnimationEndListener(holder, 1));
						holder.view.startAnimation(animation);
					}
			return;
			case 8: {
						// Cleanup loop for a connection pool. It leaves only through return, so it
						// never falls through into case 9.
						for (;;) {
							ConnectionPool pool = (ConnectionPool)target;
							long now = System.nanoTime();
							long waitNanos;
							findWait: {
								DelayedTask longestIdle;
								synchronized (pool) {
									long longestIdleNanos = Long.MIN_VALUE;
									longestIdle = null;
									int idleCount = 0;
									int inUseCount = 0;
									for (DelayedTask connection : (ArrayDeque<DelayedTask>) pool.connections) {
										// Connections for which pruneLeakedConnections reports a
										// count above 0 are in use; every other connection is
										// idle, and the one idle the longest is remembered.
										if (pool.pruneLeakedConnections(connection, now) > 0) {
											inUseCount++;
											continue;
										}
										idleCount++;
										long idleNanos = now - connection.idleSince;
										if (idleNanos > longestIdleNanos) {
											longestIdleNanos = idleNanos;
											longestIdle = connection;
										}
									}
									waitNanos = pool.keepAliveNanos;
									// With nothing past keep-alive and no more idle connections
									// than allowed, it sleeps until the oldest idle one reaches
									// keep-alive, e.g. 300 s keep-alive and 120 s idle give a 180
									// s wait. With only in-use connections it waits a full
									// keep-alive, and with no connections it clears cleanupRunning
									// and returns -1 to end the loop.
									if ((longestIdleNanos < waitNanos) && (idleCount <= pool.maxIdleConnections)) {
										if (idleCount > 0) {
											waitNanos -= longestIdleNanos;
											break findWait;
										}
										if (inUseCount > 0) {
											break findWait;
										}
										pool.cleanupRunning = false;
										waitNanos = -1;
										break findWait;
									}
									// Evict the connection that has been idle the longest
									pool.connections.remove(longestIdle);
								}
								// The evicted connection's socket is closed after the pool lock is
								// released, and a zero wait makes the loop rescan at once for more
								// to evict.
								StreamUtils.closeQuietly(longestIdle.socket);
								waitNanos = 0;
							}
							if (waitNanos == -1) {
								return;
							}
							if (waitNanos > 0) {
								long ms = waitNanos / 1000000;
								waitNanos -= (ms * 1000000);
								synchronized (((ConnectionPool)target)) {
									try {
										((ConnectionPool)target).wait(ms, (int)waitNanos);
									} catch (InterruptedException e) {}
								}
							}
						}
					}
			case 9: {
						drainExpiredTasks();
					}
			return;
			case 10: {
						 // Marks the ThreadLocal only for the thread that runs this runnable.
						 final CollectionContext ignoredResponse = (CollectionContext)target;
						 ((ThreadLocal) (ignoredResponse.threadLocal)).set(Boolean.TRUE);
					 }
			return;
			case 11: {
						 // Ends the view transition on the parent before calling the finisher, so
						 // the child is no longer held as transitioning when the finisher runs.
						 final TransitionHolder mThis = (TransitionHolder) target;
						 mThis.parent.endViewTransition(mThis.child);
						 mThis.finisher.finish();
					 }
			return;
			case 12: {
						 // Passes the target list to ListUtils.limitSize with a limit of 4.
						 ListUtils.limitSize((ArrayList)target, 4);
					 }
			return;
			case 13: {
						 androidx.fragment.app.DialogFragment mDialogFragment = (androidx.fragment.app.DialogFragment)target;
						 // Calls the fragment's onDismiss directly with its current dialog.
						 mDialogFragment.onDismiss(mDialogFragment.getDialog());
					 }
			return;
			case 14:  {
						  // Periodic flush of the store, done under the store's monitor, and only
						  // while it is writable and not closing.
						  final TaskStore mThis = (TaskStore)target;
						  synchronized (mThis) {
							  if (((mThis.writable == false) || (mThis.closing) == true)) {
							  }
							  else {
								  try {
									  mThis.flush();
								  } catch (IOException e) {
									  ((TaskStore)target).hasError = true;
								  }
								  try {
									  // When needsFlush reports true the store emits and resets
									  // its count. A failed emit sets hasWriteError and swaps in a
									  // BufferWriter over a DiscardingSink, so later writes no
									  // longer go to the writer that failed.
									  if (((TaskStore)target).needsFlush()) {
										  ((TaskStore)target).emit();
										  ((TaskStore)target).count = 0;
									  }
								  } catch (IOException ioe) {
									  ((TaskStore)target).hasWriteError = true;
									  (((TaskStore)target).writer) = new BufferWriter(new DiscardingSink());
								  }
							  }
						  }
					  }
			return;
			case 15: {
						 DismissOverlayView dismissOverlayView = (DismissOverlayView) target;
						 // Hides the overlay and restores full alpha so the next time it is shown
						 // it starts opaque.
						 dismissOverlayView.setVisibility(View.GONE);
						 dismissOverlayView.setAlpha(1f);
					 }
			return;
			case 16: {
						 DrawerPeekState mThis = (DrawerPeekState) target;
						 // Peeks the drawer on the edge in mThis.gravity, where 3 and 5 are the
						 // values of Gravity.LEFT and Gravity.RIGHT, sliding it so that an
						 // edge-size strip shows.
						 int minDrawerMargin = mThis.dragger.getEdgeSize();
						 final boolean leftEdgeDraggable = (mThis.gravity == 3);
						 final DrawerLayout mDrawerLayout = mThis.drawerLayout;
						 View toCapture;
						 int childLeft;
						 if (leftEdgeDraggable) {
							 toCapture = mThis.findDrawerWithGravity(3);
							 // Left peek target is minus the drawer width plus the edge size, e.g.
							 // a 300 px drawer with a 20 px edge gives -280. Right peek target is
							 // the layout width minus the edge size, e.g. 1080 - 20 = 1060.
							 childLeft = (toCapture != null ? -toCapture.getWidth() : 0) + minDrawerMargin;
						 } else {
							 toCapture = mThis.findDrawerWithGravity(5);
							 childLeft = mDrawerLayout.getWidth() - minDrawerMargin;
						 }
						 // Slides only when the drawer is hidden further than the peek position
						 // and its lock mode is 0, which is DrawerLayout.LOCK_MODE_UNLOCKED.
						 if ((toCapture != null) && ((leftEdgeDraggable && (toCapture.getLeft() < childLeft))
										 || (!leftEdgeDraggable && (toCapture.getLeft() > childLeft))) && 
									 (mDrawerLayout.getDrawerLockMode(toCapture) == 0)) {
							 mThis.dragger.smoothSlideViewTo(toCapture, childLeft, toCapture.getTop());
							 mThis.peeking = true;
							 mDrawerLayout.invalidate();
							 // Closes the drawer on the opposite edge so only one drawer is
							 // visible while peeking.
							 View currentlyOpen = null;
							 if (leftEdgeDraggable == true) {
								 currentlyOpen = mThis.findDrawerWithGravity(5);
								 if (currentlyOpen != null) {
									 mDrawerLayout.closeDrawer(currentlyOpen);
								 }
							 } else {
								 currentlyOpen = mThis.findDrawerWithGravity(3);
								 if (currentlyOpen != null) {
									 mDrawerLayout.closeDrawer(currentlyOpen);
								 }
							 }
							 // The childrenCanceledTouch flag keeps the cancel event from being
							 // sent again on later peeks.
							 if (mThis.childrenCanceledTouch == false) {
								 // Cancel touches on all children once
								 final long now = SystemClock.uptimeMillis();
								 final MotionEvent cancelEvent = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);
								 for (int i = 0, count = mDrawerLayout.getChildCount(); i < count; i++) {
									 mDrawerLayout.getChildAt(i).dispatchTouchEvent(cancelEvent);
								 }
								 cancelEvent.recycle();
								 mThis.childrenCanceledTouch = true;
							 }
						 }
					 }
			return;
			case 17: {
						 ((EpubPager)target).setKeepScreenOn(false);
					 }
			return;
			case 18: {
						 // Restores the reading position in the pager from the background task's
						 // payload once its pages have been laid out.
						 EpubPager nested = (EpubPager)((BackgroundTask)target).payload;
						 nested.dismissPopups();
						 int pageCount = nested.getPageCount();
						 boolean bookmarkAtEnd = false;
						 // A bookmark for this same media and spine part overrides the stored
						 // scale, and its atEnd flag decides the page offset below.
						 if ((pageCount > 1) && (nested.bookmark != null) && (nested.bookmark.position > -1) && nested.bookmark.mediaId.equals(nested.media.sequence) && (nested.bookmark.partNumber.intValue() == nested.spineIndex)) {
							 nested.scale = nested.bookmark.position;
							 bookmarkAtEnd = nested.bookmark.atEnd;
						 }
						 if ((pageCount > 1) && (nested.scale > 0f)) {
							 int delta = 0;
							 if (bookmarkAtEnd == false) {
								 delta = 1;
							 }
							 // The page is the rounded page count times the scale, plus 1 unless
							 // the bookmark is at the end, and capped at the page count. For
							 // example, 40 pages at 0.5 give page 21, and 40 pages at 1.0 give 41,
							 // which is capped to 40.
							 int marker = Math.round((float)(pageCount * nested.scale)) + delta;
							 if (marker > pageCount) {
								 marker = pageCount;
							 }
							 nested.scrollToPage(marker, false);
							 nested.sendPageNumber(marker);
						 } else if ((nested.navPoint != null) && nested.navPoint.contentSrc.contains("#")) {
								 nested.scrollToAnchor();
						 } else {
								 nested.scrollToPage(0, false);
								 nested.sendPageNumber(0);
							 }
						 nested.resetFocus();
					 }
			return;
			case 19: {
						 final ScrollbarFader holder = (ScrollbarFader) target;
						 // State 1 cancels the running animator and falls through into state 2,
						 // which fades the value from its current level to 0 over 500 ms and sets
						 // state 3. Any other state does nothing.
						 switch (holder.state) {
							 case 1: {
										 holder.animator.cancel();

									 }
							 case 2: {
										 holder.state = 3;
										 holder.animator.setFloatValues(((Float)holder.animator.getAnimatedValue()).floatValue(), 0.0f);
										 holder.animator.setDuration(500);
										 holder.animator.start();
									 }
							 return;
						 }
					 }
			return;
			case 20: {
						 Dispatcher mThis = (Dispatcher)target;
						 mThis.drain();
					 }
			return;

			case 21: {
						 // Launches a queued download only while its status is 10, which the
						 // warning text calls toLaunchPool.
						 DownloadLaunchTask mThis = (DownloadLaunchTask)target;
						 if (mThis.status != 10) {
							 IsoDateUtils.warn(mThis, "High concurrent cause, this task %d will not start, because the of status isn't toLaunchPool: %d", mThis.getId(), mThis.status);
							 return;
						 }
						 final DownloadInfo info = mThis.info;
						 final ServiceConnector fileDownloadServiceProxy = DeviceUtils.instance.getServiceConnector();
						 try {
							 if (fileDownloadServiceProxy.isRunning(info) == false) {
								 // The status is checked again under the task lock before it moves
								 // to 11, because another thread may have changed it after the
								 // first check.
								 synchronized (mThis.lock) {
									 if (mThis.status != 10) {
										 IsoDateUtils.warn(mThis, "High concurrent cause, this task %d will not start, the status can't assign to toFileDownloadService, because the status isn't toLaunchPool: %d", mThis.getId(), mThis.status);
										 return;
									 }
									 mThis.status = 11;
								 }
								 ServiceHolder.taskList.add(info);
								 final int downloadId = info.getId();
								 String targetFilePath = info.path;
								 final boolean isDir = info.pathAsDirectory;
								 final String filename = info.filename;
								 // For a path that is a directory, the file name is joined onto
								 // it; a directory with no file name leaves the target path null.
								 if (targetFilePath != null) {
									 if (isDir == true) {
										 if (filename != null) {
											 targetFilePath = FileNameUtils.combine(targetFilePath, filename);
										 } else {
											 targetFilePath = null;
										 }
									 }
								 }
								 // If the helper reports the file as already downloaded, nothing
								 // is started.
								 if (FileDownloadHelper.inspectAndInflowDownloaded(downloadId, targetFilePath, false, true)) {
									 return;
								 }
								 final TaggedDelegate download = Downloader.dispatcher;
								 final boolean opened = ((ConnectionFactory)download.delegate).open(info.url, info.path, info.retries, mThis.info.header, info.forceRedownload);
								 // A pause (status -2) that arrived while the connection was
								 // opening wins: an opened connection is stopped and the launch
								 // ends.
								 if (mThis.status == -2) {
									 IsoDateUtils.warn(mThis, "High concurrent cause, this task %d will be paused,because of the status is paused, so the pause action must be applied", mThis.getId());
									 if (opened) {
										 download.isStopped(mThis.getId());
									 }
									 return;
								 }
								 // When opening fails and the service is not running the info, the
								 // info is started and added unless it is already pending, then
								 // the task is failed with an error snapshot.
								 if (opened == false) {
									 if (fileDownloadServiceProxy.isRunning(info) == false) {
										 final MessageSnapshot errorSnapshot = mThis.toSnapshot(new RuntimeException("Occur Unknown Error, when request to start maybe some problem in binder, maybe the process was killed in unexpected."));
										 final ArrayList<DownloadInfo> downloadInfos = ServiceHolder.taskList.pending;
										 if ((downloadInfos.isEmpty() == false) && downloadInfos.contains(info)) {
										 } else {
											 fileDownloadServiceProxy.start(info);
											 ServiceHolder.taskList.add(info);
										 }
										 ServiceHolder.taskList.fail(info, errorSnapshot);
									 }
									 return;
								 }
								 fileDownloadServiceProxy.start(info);
							 }

						 } catch (Throwable e) {
							 e.printStackTrace();
							 final MessageSnapshot errorSnapshot = mThis.toSnapshot(e);
							 ServiceHolder.taskList.fail(info, errorSnapshot);
						 }
					 }
			return;
			case 22: {
						 final androidx.fragment.app.Fragment mThis = (androidx.fragment.app.Fragment)target;
						 mThis.startPostponedEnterTransition();
					 }
			return;
			case 23: {
						 ((androidx.fragment.app.FragmentManager)target).executePendingTransactions();
					 }
			return;
			case 24: {
						 // One progress tick for the audio player. It reschedules itself every
						 // 1000 ms while a service is bound; an exception before the repost ends
						 // the ticking.
						 final Fragment_AudioPlayer mThis = (Fragment_AudioPlayer)target;
						 try {
							 if (mThis.service != null) {
								 int remaining = mThis.service.getSleepTimerRemaining();
								 mThis.sleepTimerRemaining.setVisibility(remaining > 0 ? View.VISIBLE : View.INVISIBLE);
								 // The remaining sleep time is in milliseconds; dividing by 1000
								 // gives the seconds that formatElapsedTime expects.
								 mThis.sleepTimerRemaining.setText(DateUtils.formatElapsedTime(remaining / 1000));
								 if (remaining > 0) {
									 final RelativeLayout.LayoutParams remainingParams = (RelativeLayout.LayoutParams)mThis.sleepTimerRemaining.getLayoutParams();
									 // When the timer label's top is above the play button's
									 // bottom, the label moves to the left of the play holder;
									 // otherwise it is centered horizontally.
									 if (mThis.sleepTimerRemaining.getTop() < mThis.playPause.getBottom()) {
										 remainingParams.addRule(RelativeLayout.LEFT_OF, R.id.playPauseHolder);
										 remainingParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
									 } else {
										 remainingParams.addRule(RelativeLayout.LEFT_OF, 0);
										 remainingParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
									 }
									 mThis.sleepTimerRemaining.setLayoutParams(remainingParams);
								 }
								 mThis.updateSpeedLabel();
								 final boolean isPlaying = mThis.service.isPlayerPlaying();
								 mThis.timeline.setEnabled(isPlaying);
								 mThis.skipBack.setEnabled(isPlaying);
								 // Controls that are disabled because playback is stopped are
								 // dimmed to the seekFraction alpha. Next-marker also requires a
								 // part index above 0.
								 mThis.skipBack.setAlpha(isPlaying ? 1.0F : mThis.seekFraction);
								 mThis.skipAhead.setEnabled(isPlaying);
								 mThis.skipAhead.setAlpha(isPlaying ? 1.0F : mThis.seekFraction);
								 mThis.previousMarker.setEnabled(isPlaying);
								 mThis.previousMarker.setAlpha(isPlaying ? 1.0F : mThis.seekFraction);
								 mThis.nextMarker.setEnabled(isPlaying && (mThis.partIndex > 0));
								 mThis.nextMarker.setAlpha(mThis.nextMarker.isEnabled() ? 1.0F : mThis.seekFraction);
								 mThis.playPause.setImageResource((isPlaying == true) ? R.drawable.mediaplayer_button_pause : R.drawable.mediaplayer_button_play);
								 final int position = mThis.service.getCurrentPosition();
								 final int duration = mThis.service.getDuration();
								 if (mThis.streaming == false) {
									 // Local playback uses millisecond positions, and the right
									 // label shows the time remaining. For example, position 65000
									 // and duration 200000 show 1:05 and 2:15.
									 if ((position <= duration) && (position > 0)) {
										 mThis.currentPosition.setText(DateUtils.formatElapsedTime(position / 1000));
										 mThis.maxPosition.setText(DateUtils.formatElapsedTime((duration - position) / 1000));
										 mThis.timeline.setMax(duration);
										 mThis.timeline.setProgress(position);
									 }
								 } else {
									 // Streaming uses elapsed seconds within the part; a position
									 // of 0 forces 0, so the labels keep their old values.
									 final int absolute = position != 0 ? mThis.service.getElapsedSeconds() : 0;
									 final int total = mThis.service.getPartDuration(mThis.media.sequence, mThis.media.rating);
									 if ((absolute <= total) && (absolute > 0)) {
										 mThis.currentPosition.setText(DateUtils.formatElapsedTime(absolute));
										 mThis.maxPosition.setText(DateUtils.formatElapsedTime(total - absolute));
										 mThis.bookProgress.setMax(total);
										 mThis.bookProgress.setProgress(absolute);
									 }
								 }
								 mThis.updateMarkerName();
								 final Handler uiHandler = Fragment_AudioPlayer.uiHandler;
								 if (uiHandler != null) {
									 uiHandler.postDelayed(mThis.progressUpdater, 1000L);
								 }
							 }
						 } catch (Exception e) {}
					 }
			return;
			case 25: {
						 updateBookshelfView();
					 }
			return;
			case 26: {
						 final Fragment mThis = (ThunderSetupFragment)((AuthWorkerThread) target).target;
						 try {
							 // Removes every WebView cookie and syncs the removal; any failure is
							 // ignored.
							 final CookieManager cookieManager = CookieManager.getInstance();
							 final CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(mThis.getActivity());
							 cookieManager.removeAllCookie();
							 cookieSyncManager.sync();
						 } catch (Throwable e) {}
					 }
			return;
			case 27: {
						 updateSourcesList();
					 }
			return;
			case 28: {
						 startSetupActivity();
					 }
			return;
			default: {
						 // Refreshes the bookmark list for the current media with a new adapter on
						 // each run, or shows the empty-bookmarks text when there are none.
						 final ServiceTaskHolder mThis = (ServiceTaskHolder) target;
						 try {
							 final OmcActivity activity = (OmcActivity)mThis.getActivity();
							 if (mThis.listView != null) {
								 final ArrayList<BookmarkNugget> bookmarks = mThis.service.loadBookmarks(mThis.media.sequence, false);
								 final MediaNugget media = mThis.media;
								 final OmcService service = mThis.service;
								 final BookmarkAdapter adapter = new BookmarkAdapter();
								 adapter.items = null;
								 adapter.media = null;
								 adapter.clickListener = new SwitchingClickListener(5, adapter);
								 adapter.activity = activity;
								 adapter.inflater = LayoutInflater.from(activity);
								 adapter.media = media;
								 adapter.items = bookmarks;
								 adapter.service = service;
								 if (bookmarks.size() > 0) {
									 mThis.listView.setVisibility(View.VISIBLE);
									 mThis.listView.setAdapter(adapter);
									 mThis.emptyText.setVisibility(View.GONE);
								 } else {
									 mThis.listView.setVisibility(View.GONE);
									 mThis.emptyText.setText(R.string.bookmarks_empty);
									 mThis.emptyText.setVisibility(View.VISIBLE);
								 }
							 }
						 } catch (Throwable e) {
							 e.printStackTrace();
						 }
					 }
		}
	}

	/** True while one of the activity's dialogs, such as the activation prompt, still shows. */
	private static boolean isShowingDialog(ConsoleController dialogs) {
		// Returns true at the first dialog that is showing; an empty dialog list gives false.
		for (android.app.Dialog dialog : dialogs.dialogs) {
			if (dialog.isShowing()) {
				return true;
			}
		}
		return false;
	}
}
