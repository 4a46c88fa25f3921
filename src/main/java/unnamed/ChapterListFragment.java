/*
 * Fragment that shows a media item's table of contents in a list and keeps the highlighted row in
 * step with playback. onResume registers two broadcast receivers, and onPause unregisters them and
 * discards the static handler, so updates arrive only while the fragment is resumed.
 * updateEmptyState either shows an unavailable message or posts refreshTask on the shared handler.
 * updateSelection finds the current chapter or part, stores it on the list's TocAdapter, redraws
 * the list and may call scrollToBookmark. The public media and service fields are never assigned
 * here apart from media's initial null.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brivavan.mobile.android.mediaconsole.OmcService;
import com.brivavan.mobile.android.mediaconsole.R;
import com.brivavan.mobile.android.mediaconsole.framework.BookmarkNugget;
import com.brivavan.mobile.android.mediaconsole.framework.MediaNugget;

import java.lang.ref.WeakReference;

public class ChapterListFragment extends Fragment
{
	public MediaNugget media;
	public ListView listView;
	public OmcService service;
	public View rootView;
	public TextView emptyView;

	public static MessageHandler sharedHandler;

	public ChapterListFragment()
	{
		this.media = null;
	}

	public final void updateEmptyState()
	{
		// Returns early until both the service and the view exist; onCreateView calls this again
		// after inflating if the service is already set.
		if (this.service == null
				|| this.emptyView == null)
		{
			return;
		}

		// Requires media to be non-null once service and emptyView are present.
		if (!this.media.isAuthorized(getActivity())
				&& StringUtils.matches(this.media.state, 5))
		{
			this.emptyView.setText(R.string.error_toc_unavailable);
			this.emptyView.setVisibility(View.VISIBLE);
		}
		else
		{
			this.emptyView.setText("");
			this.emptyView.setVisibility(View.GONE);

			// The handler is static and shared by every instance; onPause clears it, so the first
			// update after each resume creates it again.
			if (sharedHandler == null)
			{
				MessageHandler handler = new MessageHandler(2);
				new WeakReference<>(this);
				sharedHandler = handler;
			}

			sharedHandler.post(this.refreshTask);
		}
	}

	public final ChapterListRunnable refreshTask = new ChapterListRunnable(0, this);

	public final void scrollToBookmark()
	{
		try
		{
			// Only kind ordinal 0 has bookmark rows to scroll to; every other kind leaves the list
			// where it is.
			if (this.listView != null
					&& this.media != null
					&& this.isVisible()
					&& this.media.kind.ordinal() == 0)
			{
				TocAdapter adapter = (TocAdapter) this.listView.getAdapter();
				// A nowPlayingId of 0 or less means there is no row to find, so the selection is
				// recomputed instead. updateSelection calls back here only for a positive id, so
				// the two methods never recurse endlessly.
				if (adapter.nowPlayingId > 0)
				{
					// Linear search by id: the first matching row is selected and any later
					// duplicates are ignored.
					for (int j = 0; j < adapter.getCount(); j++)
					{
						BookmarkNugget entry = (BookmarkNugget) adapter.getItem(j);
						if (entry != null
								&& entry.id.intValue() == adapter.nowPlayingId)
						{
							this.listView.setSelection(j);
							break;
						}
					}
				}
				else
				{
					this.updateSelection(null);
				}
			}
		}
		catch (Throwable e)
		{
			// Errors while moving the selection are ignored.
		}
	}

	/**
	 * playbackEvent is read only for kind ordinal 6, where it carries the part index; for ordinal
	 * 0 the state comes from the service, so null is fine.
	 */
	public final void updateSelection(Intent playbackEvent)
	{
		try
		{
			if (this.listView == null
					|| this.service == null
					|| this.media == null)
			{
				return;
			}

			int selectedId = -1;
			switch (this.media.kind.ordinal())
			{
			case 0:
				boolean isPlaying = this.service.isPlayerPlaying();
				// Integer.MIN_VALUE means nothing is playing and -1 means no marker was found;
				// both are non-positive, so neither triggers a scroll.
				int nowPlayingId = Integer.MIN_VALUE;
				if (isPlaying)
				{
					AudioPlayer player = this.service.mediaPlayer;
					if (player != null)
					{
						// The chapter playing is the part's last marker that starts at the playhead or before it.
						int index = player.findBookmarkIndex();
						nowPlayingId = index > -1 ? ((BookmarkNugget) player.getPlaylist().get(index)).id.intValue() : -1;
					}
				}

				// Only the Audiobook kind stores the id on the adapter; the id still becomes
				// selectedId for the other ordinal-0 kinds.
				if (this.media.kind == MediaType.Audiobook)
				{
					TocAdapter adapter = (TocAdapter) this.listView.getAdapter();
					adapter.nowPlayingId = nowPlayingId;
				}

				selectedId = nowPlayingId;
				break;
			case 6:
				if (playbackEvent != null)
				{
					// A missing extra gives -1, which the adapter receives as its selection.
					int partIndex = playbackEvent.getIntExtra("partIndex", -1);

					TocAdapter adapter = (TocAdapter) this.listView.getAdapter();
					adapter.selectedIndex = partIndex;
					selectedId = partIndex;
				}
				break;
			}

			// Redraws the rows so that the adapter's new highlight shows even when no scroll
			// follows.
			this.listView.invalidateViews();

			// scrollToBookmark acts only for kind ordinal 0, so for parts this call does nothing.
			// Ids of 0 or below never reach it.
			if (selectedId > 0
					&& this.isVisible())
			{
				this.scrollToBookmark();
			}
		}
		catch (Throwable e)
		{
			// Errors while refreshing the selection are ignored.
		}
	}

	/**
	 * onResume subscribes this receiver to the marker, play/pause and video change actions, and
	 * partStatusReceiver to the part status action.
	 */
	public final ChapterListReceiver markerReceiver = new ChapterListReceiver(this, 1);

	public final ChapterListReceiver partStatusReceiver = new ChapterListReceiver(this, 0);

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
	{
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		this.rootView = inflater.inflate(R.layout.fragment_panel_listview, container, false);
		this.emptyView = (TextView) this.rootView.findViewById(R.id.emptyText);
		if (this.service != null)
		{
			this.updateEmptyState();
		}
		return this.rootView;
	}

	@Override
	public void onPause()
	{
		if (sharedHandler != null)
		{
			// Dropping pending callbacks stops refreshTask from running against a paused fragment.
			sharedHandler.removeCallbacksAndMessages(null);
			sharedHandler = null;
		}

		StreamUtils.unregister(this.getActivity(), this.markerReceiver);
		StreamUtils.unregister(this.getActivity(), this.partStatusReceiver);
		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		IntentFilter filter = new IntentFilter("com.brivavan.mobile.android.mediaconsole.MarkerChangeEvent");
		filter.addAction("com.brivavan.mobile.android.mediaconsole.MediaPlayPause");
		filter.addAction("com.brivavan.mobile.android.mediaconsole.VideoChangeEvent");
		ReceiverCompat.register(this.getContext(), this.markerReceiver, filter, 2);

		filter = new IntentFilter("com.brivavan.mobile.android.mediaconsole.PartStatusChangeEvent");
		ReceiverCompat.register(this.getContext(), this.partStatusReceiver, filter, 2);

	}
}
