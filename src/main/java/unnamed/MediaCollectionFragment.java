/*
 * Shows one of two views in a single list: the media titles from OmcService, or the parts of one
 * chosen title with download and delete buttons. Clicks on title rows open the parts view, and
 * clicks on part rows flip a part's complete flag. updateSelection turns those flags into two
 * lists of part numbers, and updateHeader uses the lists to label the buttons. While the fragment
 * is started it is bound to the service, and any call that needs the service returns early while
 * it is null. Between onResume and onPause, three broadcast receivers and a static handler feed
 * updates back in.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.fragment.app.Fragment;

import com.brivavan.mobile.android.mediaconsole.OmcService;
import com.brivavan.mobile.android.mediaconsole.R;
import com.brivavan.mobile.android.mediaconsole.framework.MediaNugget;
import com.brivavan.mobile.android.mediaconsole.framework.OmcActivity;
import com.brivavan.mobile.android.mediaconsole.framework.PartNugget;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class MediaCollectionFragment extends Fragment implements AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener  {
    /**
     * Static, so all instances share it. onResume creates it with a weak reference to this
     * fragment, onPause clears it, and it is passed to the mobile-data dialogs.
     */
    public static MessageHandler handler;

    public OmcService service;
    public ListView fileList;
    public TextView emptyText;
    public Switch downloadQueueSwitch;
    public FrameLayout titleHolder;
    public View partEditButtons;
    public View rootView;
    public Button deleteButton;
    public Button downloadButton;
    /**
     * The title shown or last clicked. showMedia reloads it from the service only when its
     * sequence differs from the requested id.
     */
    public MediaNugget currentMedia = null;
    public ArrayList mediaList;
    /**
     * Null while the title list is shown and a list while one title's parts are shown.
     * updateHeader and updatePartFromIntent use this to decide whether to handle parts at all.
     */
    public ArrayList parts;
    /**
     * Both selection lists hold Integer part numbers. updateSelection rebuilds them from the
     * parts' flags and statuses.
     */
    public ArrayList selectedDownloadIds = new ArrayList();
    public ArrayList selectedDeleteIds = new ArrayList();
    public OmcActivity activity;
    public PartListAdapter partAdapter = null;

    /**
     * The same fragment is passed to each receiver and click listener, and the int given to each
     * constructor tells them apart.
     */
    public final OmcServiceConnection serviceConnection = new OmcServiceConnection(13, this);
    public final DownloadProgressReceiver progressReceiver = new DownloadProgressReceiver(this, 2);
    public final DownloadProgressReceiver partStatusReceiver = new DownloadProgressReceiver(this, 1);
    public final DownloadProgressReceiver collectionReceiver = new DownloadProgressReceiver(this, 0);
    public final PartsClickListener deleteClickListener = new PartsClickListener(this, 0);
    public final PartsClickListener downloadClickListener = new PartsClickListener(this, 1);

    /**
     * Applies one part-status broadcast to the matching part and then rebuilds the selection. Part
     * numbers are treated as unique, so the scan stops at the first part whose number equals the
     * intent's partId.
     */
    public static void updatePartFromIntent(MediaCollectionFragment fragment, Intent intent) {
        // Nothing to do in the title-list view or for intents without a part id.
        if (fragment.parts == null || !intent.hasExtra("partId")) {
            return;
        }
        Integer partId = Integer.valueOf(intent.getExtras().getInt("partId"));
        Iterator it = fragment.parts.iterator();
        while (it.hasNext()) {
            PartNugget nugget = (PartNugget) it.next();
            if (nugget.partNumber.equals(partId)) {
                int status = PartStatusParser.parseStatus(intent.getExtras().getString("partStatus"));
                if (nugget.complete) {
                    int previousStatus = nugget.codec;
                    // A selected part whose status moves into or out of 3 is unselected.
                    // updateSelection files parts of status 3 under downloads and all others under
                    // deletes, so a kept mark would silently switch lists. For example, a previous
                    // status of 3 and a new status of 1 clears the mark.
                    if ((previousStatus == 3 && status != 3) || (previousStatus != 3 && status == 3)) {
                        nugget.complete = false;
                    }
                }
                // The percent, the parsed status and the path are stored in bitrate, codec and
                // partHash. The rest of this class reads codec as the part's status.
                nugget.bitrate = intent.getIntExtra("percentDownloaded", 0);
                nugget.codec = status;
                nugget.partHash = intent.getExtras().getString("fullPath");
                break;
            }
        }
        // Runs even when no part matched, so the lists and header are always redrawn from the
        // current flags.
        fragment.updateSelection();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be an OmcActivity or this cast throws. If the service is already set, the
        // title list is drawn right away.
        this.activity = (OmcActivity) activity;
        if (this.service != null) {
            showCollection();
        }
    }

    /**
     * Switches to the parts view of the given title. Selections and parts are reset first so ids
     * from the previous title never carry over. If the title cannot be loaded, the list keeps its
     * old adapter, but the empty text is still hidden and the edit buttons shown. Any throwable is
     * swallowed, leaving the view as far as it got.
     */
    public final void showMedia(int mediaId) {
        try {
            if (this.service == null) {
                return;
            }
            updateQueueSwitch();
            // This call runs before the new title is loaded, so it draws the header from whatever
            // title is still held. The call after loading redraws it.
            updateHeader();
            this.selectedDownloadIds = new ArrayList();
            this.selectedDeleteIds = new ArrayList();
            this.parts = new ArrayList();
            MediaNugget mediaNugget = this.currentMedia;
            if (mediaNugget == null || mediaNugget.sequence.intValue() != mediaId) {
                this.currentMedia = this.service.loadMedia(mediaId);
            }
            MediaNugget mediaNugget2 = this.currentMedia;
            if (mediaNugget2 != null) {
                this.parts = this.service.loadParts(mediaId);
                this.partAdapter = new PartListAdapter(getActivity(), this.parts, this.service);
                this.fileList.setAdapter(this.partAdapter);
                updateHeader();
            }
            // 8 and 0 are View.GONE and View.VISIBLE.
            this.emptyText.setVisibility(8);
            this.partEditButtons.setVisibility(0);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Switches back to the title list. parts is nulled so that part handling elsewhere is skipped.
     * The selection lists are dropped only when a parts adapter existed, and the title card is
     * hidden. Titles are fetched from the service, re-sorted and shown, and then the drawer and
     * empty message are set from the result.
     */
    public final void showCollection() {
        OmcService omcService = this.service;
        if (omcService == null) {
            return;
        }
        this.parts = null;
        if (this.partAdapter != null) {
            this.selectedDownloadIds = null;
            this.selectedDeleteIds = null;
            this.partAdapter = null;
        }
        // Starts empty so the size checks at the end still work if the fetch below fails or is
        // skipped.
        this.mediaList = new ArrayList();
        ViewGroup viewGroup = this.titleHolder;
        if (viewGroup != null) {
            viewGroup.removeAllViews();
            this.titleHolder.setVisibility(8);
        }
        if (this.service != null && this.fileList != null) {
            // Any exception here is swallowed. If it comes before the fetch, mediaList stays empty
            // and the empty-collection message is shown.
            try {
                updateQueueSwitch();
                int downloadingMediaId = omcService.getDownloadingMediaId();
                this.mediaList = this.service.getAllMedia("Title", false);
                // The comparator is given the id of the title now downloading.
                Collections.sort(this.mediaList, new MediaTitleComparator(downloadingMediaId));
                this.fileList.setAdapter(new MediaListAdapter(getActivity(), this.mediaList, this.service));
            } catch (Exception ignored) {
            }
        }
        this.activity.getSupportActionBar().setTitle(getString(R.string.menu_files));
        // Creates the drawer toggle on first use, then shows its indicator and sets lock mode 0,
        // which is unlocked. updateHeader hides the indicator and locks the drawer while a title
        // is open.
        if (this.activity.drawerToggle == null) {
            this.activity.setupDrawer(false);
        }
        ActionBarDrawerToggle actionBarDrawerToggle = this.activity.drawerToggle;
        if (actionBarDrawerToggle != null) {
            actionBarDrawerToggle.setDrawerIndicatorEnabled(true);
            this.activity.drawerLayout.setDrawerLockMode(0);
        }
        this.emptyText.setText(this.mediaList.size() > 0 ? "" : getResources().getText(R.string.media_collection_empty).toString());
        this.emptyText.setVisibility(this.mediaList.size() > 0 ? 8 : 0);
        // The edit buttons act only on parts, so they are hidden in this view.
        this.partEditButtons.setVisibility(8);
    }

    /**
     * One listener serves both views and tells them apart by the clicked item's class: a
     * MediaNugget means a title row, and anything else means a part row. Expired titles get the
     * expired dialog, unauthorized titles the invalid dialog, and streaming titles a toast.
     * Otherwise a title opens its parts, and a part flips its complete flag.
     */
    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        OmcActivity omcActivity = (OmcActivity) getActivity();
        Object itemAtPosition = adapterView.getItemAtPosition(position);
        // This is an exact class match, so a subclass of MediaNugget would be handled as a part
        // row.
        boolean equals = itemAtPosition.getClass().equals(MediaNugget.class);
        if (equals) {
            this.currentMedia = (MediaNugget) itemAtPosition;
        }
        // For a part row, these checks run against the title held since that title was opened.
        if (this.currentMedia.isExpired()) {
            omcActivity.sessionState.showDialog(DialogParcelUtils.showExpiredDialog(omcActivity, this.currentMedia, this.service, false, false));
        } else if (!this.currentMedia.isAuthorized(omcActivity)) {
            omcActivity.sessionState.showDialog(DialogParcelUtils.showInvalidDialog(omcActivity, this.currentMedia));
        } else if (this.currentMedia.kind == MediaType.VideoStreaming) {
            Toast makeText = Toast.makeText(getActivity(), omcActivity.getString(R.string.stream_no_download), 0);
            // 17 is Gravity.CENTER, moved 100 pixels on the y axis.
            makeText.setGravity(17, 0, 100);
            makeText.show();
        } else if (equals) {
            showMedia(this.currentMedia.sequence.intValue());
        } else {
            // Rows follow the parts list the adapter was built from, so the position indexes parts
            // directly.
            PartNugget partNugget = (PartNugget) this.parts.get(position);
            partNugget.complete = !partNugget.complete;
            updateSelection();
        }
    }

    /**
     * Queues downloads on the service: the selected part numbers if any are selected, else every
     * part of the title. Expired or unauthorized titles queue nothing and get the matching dialog
     * instead. Exceptions are printed and dropped.
     */
    public final void startDownload() {
        try {
            OmcActivity omcActivity = (OmcActivity) getActivity();
            if (!this.currentMedia.isExpired() && this.currentMedia.isAuthorized(omcActivity)) {
                if (this.selectedDownloadIds.size() == 0) {
                    Iterator it = this.parts.iterator();
                    while (it.hasNext()) {
                        this.service.queueDownload(((PartNugget) it.next()).partNumber.intValue());
                    }
                } else {
                    Iterator it2 = this.selectedDownloadIds.iterator();
                    while (it2.hasNext()) {
                        this.service.queueDownload(((Integer) it2.next()).intValue());
                    }
                }
                // The queue is already filled before this check, so the dialog does not stop the
                // queueing. The static handler passed here is null between onPause and onResume.
                if (this.service.onMeteredNetwork && !AppUtils.getMobileData(omcActivity)) {
                    omcActivity.sessionState.showDialog(DialogParcelUtils.showMobileDataDialog(omcActivity, null, handler));
                }
            } else if (this.currentMedia.isExpired()) {
                omcActivity.sessionState.showDialog(DialogParcelUtils.showExpiredDialog(omcActivity, this.currentMedia, this.service, false, false));
            } else {
                omcActivity.sessionState.showDialog(DialogParcelUtils.showInvalidDialog(omcActivity, this.currentMedia));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds both selection lists from each part's complete flag and status. A part whose status
     * matches 3 may only be in the download list, and any other part only in the delete list. A
     * flagged part is added once, and an unflagged part is removed. For example, a flagged part
     * numbered 5 with status 3 ends up in selectedDownloadIds and out of selectedDeleteIds. The
     * method also recounts the title's downloads, then redraws the rows and the header.
     */
    public final void updateSelection() {
        // Reset before the loop so that the count of parts matching status 2 is rebuilt rather
        // than added to.
        this.currentMedia.downloads = 0;
        Iterator it = this.parts.iterator();
        while (it.hasNext()) {
            PartNugget partNugget = (PartNugget) it.next();
            if (StringUtils.matchesStatus(partNugget.codec, 2)) {
                this.currentMedia.downloads = Integer.valueOf(this.currentMedia.downloads.intValue() + 1);
            }
            if (StringUtils.matchesStatus(partNugget.codec, 3)) {
                // partNumber is an Integer, so this calls remove(Object) and removes by value, not
                // by index.
                this.selectedDeleteIds.remove(partNugget.partNumber);
                if (partNugget.complete && !this.selectedDownloadIds.contains(partNugget.partNumber)) {
                    this.selectedDownloadIds.add(partNugget.partNumber);
                } else if (!partNugget.complete && this.selectedDownloadIds.contains(partNugget.partNumber)) {
                    this.selectedDownloadIds.remove(partNugget.partNumber);
                }
            } else {
                this.selectedDownloadIds.remove(partNugget.partNumber);
                if (partNugget.complete && !this.selectedDeleteIds.contains(partNugget.partNumber)) {
                    this.selectedDeleteIds.add(partNugget.partNumber);
                } else if (!partNugget.complete && this.selectedDeleteIds.contains(partNugget.partNumber)) {
                    this.selectedDeleteIds.remove(partNugget.partNumber);
                }
            }
        }
        this.fileList.invalidateViews();
        updateHeader();
    }

    /**
     * Labels the switch with the queue size, so a count of 4 appends " (4)", and checks it when
     * the queue is not paused. This fragment is the switch's listener, so a state change here also
     * runs onCheckedChanged, which may resume or pause the queue or show the mobile-data dialog.
     * Errors leave the switch as it was.
     */
    public final void updateQueueSwitch() {
        if (this.service != null) {
            try {
                int downloadQueueCount = this.service.countDownloadQueue();
                this.downloadQueueSwitch.setText(getActivity().getString(R.string.menu_downloadQueue) + " (" + downloadQueueCount + ")");
                this.downloadQueueSwitch.setChecked(true ^ this.service.downloadQueuePaused);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Refreshes the parts-view chrome, then the queue switch. When parts is set, parts of status 3
     * count as downloadable and all others as deletable, and each button is enabled only if its
     * count is above zero. After that it rebuilds the title card and locks the drawer. Any failure
     * there, such as having no current title, is swallowed.
     */
    public final void updateHeader() {
        if (this.parts != null) {
            int downloadable = 0;
            int deletable = 0;
            Iterator it = this.parts.iterator();
            while (it.hasNext()) {
                if (StringUtils.matchesStatus(((PartNugget) it.next()).codec, 3)) {
                    downloadable++;
                } else {
                    deletable++;
                }
            }
            this.downloadButton.setEnabled(downloadable > 0);
            // For example, two selected downloads give the download label followed by " (2)",
            // while none gives the download-all label.
            if (this.selectedDownloadIds.size() > 0) {
                this.downloadButton.setText(getResources().getText(R.string.downloadBtn) + " (" + this.selectedDownloadIds.size() + ")");
            } else {
                this.downloadButton.setText(getResources().getText(R.string.downloadAllBtn));
            }
            this.deleteButton.setEnabled(deletable > 0);
            if (this.selectedDeleteIds.size() > 0) {
                this.deleteButton.setText(getResources().getText(R.string.deleteBtn) + " (" + this.selectedDeleteIds.size() + ")");
            } else {
                this.deleteButton.setText(getResources().getText(R.string.deleteAllBtn));
            }
        }
        if (this.titleHolder != null) {
            try {
                this.titleHolder.removeAllViews();
                View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_filemanager_parts_title, null);
                ImageView imageView = (ImageView) inflate.findViewById(R.id.partTitleDetailsThumbnail);
                imageView.setImageResource(R.drawable.default_cover);
                // The cover file path is folder and series joined as they are, with no separator
                // inserted between them.
                ImageRequest load = ImageLoader.getInstance().load(new File(this.currentMedia.folder + this.currentMedia.series));
                load.prepare();
                load.into(imageView, null);
                // The title is parsed as HTML, and the spanned result is reused in the action bar
                // title below.
                Spanned parseHtml = CryptoUtils.parseHtml(this.currentMedia.title);
                ((TextView) inflate.findViewById(R.id.partTitleDetailsTitle)).setText(parseHtml);
                ((TextView) inflate.findViewById(R.id.partTitleDetailsCreator)).setText(this.currentMedia.hash);
                TextView textView = (TextView) inflate.findViewById(R.id.partTitleDetailsSubtitle);
                textView.setText(this.currentMedia.author);
                textView.setVisibility((this.currentMedia.author == null || this.currentMedia.author.length() <= 0) ? 8 : 0);
                Integer num = this.currentMedia.rating;
                ((TextView) inflate.findViewById(R.id.partTitleDetailsPartTotal)).setText(num + " " + getString(R.string.tab_parts));
                ((TextView) inflate.findViewById(R.id.partTitleDetailsDownloadTotal)).setText(String.format(getString(R.string.filemanager_downloaded), this.currentMedia.downloads, this.currentMedia.rating));
                this.activity.getSupportActionBar().setTitle(String.format("%s - %s", getString(R.string.menu_files), parseHtml));
                this.activity.drawerToggle.setDrawerIndicatorEnabled(false);
                // Lock mode 1 keeps the drawer locked closed while a title is open. showCollection
                // re-enables the indicator and unlocks the drawer.
                this.activity.drawerLayout.setDrawerLockMode(1);
                this.titleHolder.addView(inflate);
                this.titleHolder.setVisibility(0);
            } catch (Throwable ignored) {
            }
        }
        updateQueueSwitch();
    }

    /**
     * Turning the switch on resumes the queue, unless a mobile-data prompt is needed. In that case
     * only the dialog is shown and the queue is left as it is. Turning it off pauses the queue.
     */
    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        boolean needsMobileDataPrompt;
        if (this.service != null) {
            try {
                OmcActivity omcActivity = (OmcActivity) getActivity();
                try {
                    // A failure while checking the network counts as no prompt needed, so the
                    // resume still goes ahead.
                    needsMobileDataPrompt = (!this.service.onMeteredNetwork || AppUtils.getMobileData(omcActivity)) ? false : true;
                } catch (Throwable ignored) {
                    needsMobileDataPrompt = false;
                }
                if (isChecked && needsMobileDataPrompt) {
                    omcActivity.sessionState.showDialog(DialogParcelUtils.showMobileDataDialog(omcActivity, null, handler));
                } else if (isChecked) {
                    this.service.resumeDownloadQueue();
                } else {
                    this.service.pauseDownloadQueue();
                }
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Inflates the layout, keeps its views in fields and wires this fragment as the listener for
     * the list and the switch. The two PartsClickListeners go on the buttons. showMedia,
     * showCollection and updateHeader use these views, so this must run before them.
     */
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        onCreate(bundle);
        this.rootView = layoutInflater.inflate(R.layout.fragment_filemanager, null);
        this.fileList = (ListView) this.rootView.findViewById(R.id.fileManagerList);
        this.fileList.setOnItemClickListener(this);
        this.emptyText = (TextView) this.rootView.findViewById(R.id.emptyText);
        this.partEditButtons = this.rootView.findViewById(R.id.partEditButtons);
        this.titleHolder = (FrameLayout) this.rootView.findViewById(R.id.titleHolder);
        this.deleteButton = (Button) this.rootView.findViewById(R.id.delete);
        this.deleteButton.setOnClickListener(this.deleteClickListener);
        this.downloadButton = (Button) this.rootView.findViewById(R.id.download);
        this.downloadButton.setOnClickListener(this.downloadClickListener);
        this.downloadQueueSwitch = (Switch) this.rootView.findViewById(R.id.downloadQueueSwitch);
        this.downloadQueueSwitch.setOnCheckedChangeListener(this);
        return this.rootView;
    }

    @Override
    public final void onPause() {
        // Drops pending messages on the static handler and clears it, then passes the three
        // receivers registered in onResume to StreamUtils.unregisterReceiver.
        Handler handler2 = handler;
        if (handler2 != null) {
            handler2.removeCallbacksAndMessages(null);
            handler = null;
        }
        StreamUtils.unregisterReceiver(getActivity(), this.collectionReceiver);
        StreamUtils.unregisterReceiver(getActivity(), this.progressReceiver);
        StreamUtils.unregisterReceiver(getActivity(), this.partStatusReceiver);
        super.onPause();
    }

    @Override
    public final void onResume() {
        try {
            super.onResume();
            // The weak reference lets a queued message point at this fragment without keeping it
            // alive.
            MessageHandler messageHandler = new MessageHandler(6);
            messageHandler.target = new WeakReference(this);
            handler = messageHandler;
            // Registers receivers for collection changes and download progress, plus one receiver
            // for both part-status and download-pause events. If one registration fails, the later
            // ones are skipped and the error is printed.
            ReceiverCompat.registerReceiver(getContext(), this.collectionReceiver, new IntentFilter("com.brivavan.mobile.android.mediaconsole.CollectionChangeEvent"), 2);
            ReceiverCompat.registerReceiver(getContext(), this.progressReceiver, new IntentFilter("com.brivavan.mobile.android.mediaconsole.DownloadProgressChangeEvent"), 2);
            IntentFilter intentFilter = new IntentFilter("com.brivavan.mobile.android.mediaconsole.PartStatusChangeEvent");
            intentFilter.addAction("com.brivavan.mobile.android.mediaconsole.DownloadsPausedChangeEvent");
            ReceiverCompat.registerReceiver(getContext(), this.partStatusReceiver, intentFilter, 2);
            ((OmcActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.menu_files));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        Intent intent = new Intent();
        intent.setClass(getActivity(), OmcService.class);
        // Flag 1 is Context.BIND_AUTO_CREATE, which creates the service if needed. The binding is
        // released by the unbind in onStop.
        getActivity().bindService(intent, this.serviceConnection, 1);
    }

    @Override
    public final void onStop() {
        StreamUtils.unbind(getActivity(), this.serviceConnection);
        super.onStop();
    }
}
