/*
 * Handles taps on a bookmark list shown by a ChapterListFragment, which is read from host.payload,
 * and sends the tapped BookmarkNugget either to playback or to a part-download dialog. A position
 * above -1 plays at once. Otherwise the adapter, which must be a TocAdapter, supplies the parts,
 * and the first part whose partNumber equals the bookmark's partId, and for which
 * StringUtils.isEqual(codec, 2) is false, is offered for download. Kind 0 first checks expiry and
 * authorization; other kinds skip those checks and can open the bookmark in a video player. Any
 * exception is swallowed, so a failed cast or lookup drops the click silently.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.brivavan.mobile.android.mediaconsole.Activity_VideoPlayer;
import com.brivavan.mobile.android.mediaconsole.OmcService;
import com.brivavan.mobile.android.mediaconsole.framework.BookmarkNugget;
import com.brivavan.mobile.android.mediaconsole.framework.OmcActivity;
import com.brivavan.mobile.android.mediaconsole.framework.PartNugget;

import java.util.ArrayList;
import java.util.Iterator;

public final class BookmarkClickListener
    implements AdapterView.OnItemClickListener
{

    public final int kind;
    public final DispatchRunnable host;
    public final BaseAdapter adapter;

    public BookmarkClickListener(DispatchRunnable host, BaseAdapter adapter, int kind)
    {
        this.kind = kind;
        this.host = host;
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id)
    {
        // Both branches read the tapped item through the AdapterView, so the position is taken as
        // the adapter reports it.
        switch (kind)
        {
        case 0:
        {
            BookmarkNugget bookmark = (BookmarkNugget) adapterView.getItemAtPosition(position);
            try
            {
                ChapterListFragment fragment = (ChapterListFragment) host.payload;
                OmcActivity activity = (OmcActivity) fragment.getActivity();
                // Expiry is tested before authorization, so media that is both expired and
                // unauthorized shows the expired dialog.
                if (fragment.media.isExpired())
                {
                    activity.sessionState.showDialog(DialogParcelUtils.showExpiredDialog(activity, fragment.media, fragment.service, false, false));
                } else
                if (!fragment.media.isAuthorized(activity))
                {
                    activity.sessionState.showDialog(DialogParcelUtils.showInvalidDialog(activity, fragment.media));
                } else
                if (bookmark.position > -1F)
                {
                    // Plays the part by the bookmark's id through the service's player; if the
                    // service has no player, the tap does nothing.
                    OmcService service = fragment.service;
                    int bookmarkId = bookmark.id;
                    AudioPlayer controller = service.mediaPlayer;
                    if (controller != null)
                    {
                        controller.playPart(bookmarkId);
                    }
                } else
                {
                    // A null part list ends the click without a dialog.
                    ArrayList parts = ((TocAdapter) adapter).sectionLabels;
                    if (parts != null)
                    {
                        Iterator iterator = parts.iterator();
                        PartNugget partnugget;
                        do
                        {
                            if (!iterator.hasNext())
                            {
                                return;
                            }
                            // The loop keeps going while the partId differs or the codec test
                            // holds, and returns silently when the parts run out; only the first
                            // qualifying part gets a dialog.
                            partnugget = (PartNugget) iterator.next();
                        } while (!bookmark.partId.equals(partnugget.partNumber) || StringUtils.isEqual(partnugget.codec, 2));
                        ((OmcActivity) fragment.getActivity()).sessionState.showDialog(DialogParcelUtils.showDownloadPartDialog(fragment.getActivity(), fragment.media, partnugget, fragment.service, false, false));
                    }
                }
            }
            catch (Throwable ignored)
            {
            }
            return;
        }
        default:
        {
            BookmarkNugget bookmark = (BookmarkNugget) adapterView.getItemAtPosition(position);
            try
            {
                if (bookmark.position > -1F)
                {
                    // This is an exact class comparison, not instanceof, so a subclass of
                    // Activity_VideoPlayer takes the ActivationStore.openBookmark path instead.
                    boolean flag = ((ChapterListFragment) host.payload).getActivity().getClass().equals(Activity_VideoPlayer.class);
                    ChapterListFragment chapterlistfragment = (ChapterListFragment) host.payload;
                    if (flag)
                    {
                        ((Activity_VideoPlayer) chapterlistfragment.getActivity()).playBookmark(bookmark);
                    } else
                    {
                        ActivationStore.openBookmark(chapterlistfragment.getActivity(), chapterlistfragment.media, bookmark, chapterlistfragment.service);
                    }
                    return;
                }
                // From here on the part search and dialog work as in kind 0, but without the
                // expiry and authorization checks.
                ArrayList arraylist = ((TocAdapter) adapter).sectionLabels;
                if (arraylist == null)
                {
                    return;
                }
                Iterator iterator = arraylist.iterator();
                PartNugget partnugget;
                do
                {
                    if (!iterator.hasNext())
                    {
                        return;
                    }
                    partnugget = (PartNugget) iterator.next();
                } while (!bookmark.partId.equals(partnugget.partNumber) || StringUtils.isEqual(partnugget.codec, 2));
                ChapterListFragment fragment = (ChapterListFragment) host.payload;
                ((OmcActivity) fragment.getActivity()).sessionState.showDialog(DialogParcelUtils.showDownloadPartDialog(fragment.getActivity(), fragment.media, partnugget, fragment.service, false, false));
            }
            catch (Throwable ignored)
            {
            }
            return;
        }
        }
    }
}
