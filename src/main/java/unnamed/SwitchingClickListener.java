/*
 * A single View.OnClickListener shared by many screens: the kind passed at construction picks a
 * branch in onClick, and target is cast to the type that branch expects, so a kind paired with the
 * wrong target fails with ClassCastException at click time. The branches route clicks by view id
 * to audio playback controls, library searches by creator, publisher, series or imprint, account
 * sign-in and sign-out, setup vendor choices, and popup menus for bookmarks and bookshelf titles.
 * Others post a Handler message, open title details with shared-element transitions, select a tab,
 * or drive video playback. Kinds 8 and 11 do nothing, and any value below 0 or above 11 reaches
 * the video controls.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.PopupWindow;

import com.google.android.exoplayer2.ui.TrackSelectionView;
import com.brivavan.mobile.android.mediaconsole.Activity_Holder;
import com.brivavan.mobile.android.mediaconsole.Activity_Library_SearchResult;
import com.brivavan.mobile.android.mediaconsole.Activity_Library_TitleDetails;
import com.brivavan.mobile.android.mediaconsole.Activity_SetupOverDrive;
import com.brivavan.mobile.android.mediaconsole.Fragment_AudioPlayer;
import com.brivavan.mobile.android.mediaconsole.Fragment_LibraryTitleDetails;
import com.brivavan.mobile.android.mediaconsole.OmcApplication;
import com.brivavan.mobile.android.mediaconsole.R;
import com.brivavan.mobile.android.mediaconsole.SlidingTabLayout;
import com.brivavan.mobile.android.mediaconsole.framework.BookmarkNugget;
import com.brivavan.mobile.android.mediaconsole.framework.BookshelfNugget;
import com.brivavan.mobile.android.mediaconsole.framework.MediaNugget;
import com.brivavan.mobile.android.mediaconsole.framework.OmcActivity;
import com.brivavan.mobile.android.mediaconsole.framework.SourceNugget;
import com.brivavan.mobile.android.mediaconsole.thunder.framework.Library;
import com.brivavan.mobile.android.mediaconsole.thunder.framework.MediaCreator;
import com.brivavan.mobile.android.mediaconsole.thunder.framework.MediaItem;
import com.brivavan.mobile.android.video.VideoPlayerControls;

import java.net.URLEncoder;
import java.util.HashMap;

public final class SwitchingClickListener implements View.OnClickListener {
    // Selects which kind of target handles the click.
    public final int kind;
    /**
     * The object the selected branch acts on; its runtime type must match kind, for example a
     * Fragment_AudioPlayer for 0 or a VideoPlayerControls for the default branch.
     */
    public final Object target;

    public SwitchingClickListener(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(final View v) {
        final Object t = this.target;
        switch (this.kind) {
            case 0: {
                final Fragment_AudioPlayer fragment = (Fragment_AudioPlayer)t;

                // Every control below calls through the service, so clicks are ignored until the
                // fragment has one.
                if (fragment.service == null || v == null) {
                    return;
                }

                // Any exception from the service or the dialogs is swallowed, so a failed control
                // leaves the screen unchanged instead of crashing.
                try {
                    final OmcActivity a = (OmcActivity) fragment.getActivity();
                    switch (v.getId()) {
                        case R.id.previousMarker:
                            fragment.service.previousMarker();
                            break;

                        case R.id.skipBack:
                            fragment.service.skipBack();
                            break;

                        case R.id.skipAhead:
                            fragment.service.skipForward();
                            break;

                        case R.id.nextMarker:
                            fragment.service.nextMarker();
                            break;

                        case R.id.playPause:
                            if (fragment.service.isPlayerPlaying()) {
                                fragment.service.pausePlayback();
                            } else {
                                // Starting playback first hides the conflict message view, then
                                // calls seekToPart(true) rather than a plain play call.
                                fragment.conflictMessageHolder.setVisibility(View.GONE);
                                fragment.seekToPart(true);
                            }
                            break;

                        case R.id.sleepTimer:
                            // The dialogs need the OmcActivity, so sleep timer and speed clicks
                            // return early when getActivity gives null.
                            if (a == null) {
                                return;
                            }

                            // The dialog is handed to the activity's sessionState to show rather
                            // than shown directly.
                            a.sessionState.show(DialogParcelUtils.showSleepTimerDialog(a, fragment.service));
                            break;

                        case R.id.volumeBoost:
                            fragment.toggleVolumeBoost();
                            break;

                        case R.id.speed:
                            if (a == null) {
                                return;
                            }

                            a.sessionState.show(DialogParcelUtils.showSpeedDialog(a, fragment.service));
                            break;

                    }
                } catch (Exception e) {}

                break;
            }

            case 1: {
                // The intent is built before the id check, so clicks on other views create it and
                // drop it without starting anything.
                final Intent search = new Intent();
                final Fragment_LibraryTitleDetails fragment = (Fragment_LibraryTitleDetails) t;
                search.setClass(fragment.getActivity(), Activity_Library_SearchResult.class);
                search.setAction(Intent.ACTION_SEARCH);
                search.putExtra("library", fragment.library);
                switch (v.getId()) {
                    case R.id.creator:
                        // getClass acts as a null check: with no mediaItem it throws
                        // NullPointerException, which nothing in this branch catches.
                        fragment.mediaItem.getClass();
                        // The titles of this title's author.
                        final MediaCreator creator = new MediaCreator();
                        // The author's id is turned into a String for the MediaCreator, which
                        // reaches the search screen under the "creatorId" extra.
                        creator.id = String.valueOf(fragment.mediaItem.author.id);
                        creator.name = fragment.mediaItem.author.name;
                        search.putExtra("creatorId", creator);
                        fragment.startActivity(search);
                        break;
                }
                break;
            }

            case 2: {
                final Intent search = new Intent();
                final DetailsFragment fragment = (DetailsFragment) t;
                search.setClass(fragment.getActivity(), Activity_Library_SearchResult.class);
                search.setAction(Intent.ACTION_SEARCH);
                search.putExtra("library", fragment.library);
                // Each recognised id adds exactly one criterion from titleInfo, so a search runs
                // by publisher, series or imprint alone, always within the same library.
                switch (v.getId()) {
                    case R.id.publisher:
                        search.putExtra("publisherId", fragment.titleInfo.publisherId);
                        fragment.startActivity(search);
                        break;
                    case R.id.series:
                        search.putExtra("series", fragment.titleInfo.series);
                        fragment.startActivity(search);
                        break;
                    case R.id.imprint:
                        search.putExtra("imprintId", fragment.titleInfo.imprintId);
                        fragment.startActivity(search);
                        break;
                    default:
                        break;
                }

                break;
            }
            case 3: {
                final OneSignInFragment fragment = (OneSignInFragment) t;
                final OmcActivity activity = (OmcActivity) fragment.getActivity();

                // When isActivityUsable returns false, the click is ignored entirely.
                if (!CryptoUtils.isActivityUsable(activity)) {
                    return;
                }

                switch (v.getId()) {
                    case R.id.oneSignIn:
                        // With a stored token this button signs out; without one it opens the
                        // authorize URL so the user can sign in.
                        if (AppUtils.getOneToken(fragment.getActivity()) != null) {
                            try {
                                // The sign-out steps run in order: null-check the fragment's
                                // service, clear the saved access token, the id and the name,
                                // remove all cookies, sync, then show the disconnected message;
                                // the first exception silently skips the rest.
                                fragment.service.getClass();
                                OmcApplication.instance.saveAccessToken(null);
                                AppUtils.setAId(activity, null);
                                AppUtils.setOneName(activity, null);

                                final CookieManager cookieManager = CookieManager.getInstance();
                                final CookieSyncManager syncManager = CookieSyncManager.createInstance(activity);
                                cookieManager.removeAllCookie();
                                syncManager.sync();
                                ActivationStore.showMessage(activity, activity.getString(R.string.od_one_disconnected), Boolean.FALSE);
                            } catch (Exception e) {}

                            // Runs whether or not sign-out finished, so the account view reflects
                            // whatever state was reached.
                            fragment.refreshAccountView();
                        } else {
                            ActivationStore.openAccountPage(activity, false, OverDriveOAuthApi.buildAuthorizeUrl(activity));
                        }
                        break;
                    case R.id.oneCreateAcct:
                        try {
                            // The authorize URL is URL-encoded so it survives as the value of the
                            // ReturnUrl query parameter; if building or encoding throws, the click
                            // does nothing.
                            final String url = URLEncoder.encode(OverDriveOAuthApi.buildAuthorizeUrl(activity), "UTF-8");
                            ActivationStore.openAccountPage(activity, false, OverDriveOAuthApi.signUpUrl + "?ReturnUrl=" + url);
                        } catch (Throwable ignore) {}
                        break;
                    case R.id.oneManageAcct:
                        ActivationStore.openAccountPage(activity, false, OverDriveOAuthApi.accountSettingsUrl);
                        break;
                    default:
                        break;
                }
                break;
            }

            case 4: {
                final SetupVendorChoiceFragment fragment = (SetupVendorChoiceFragment)t;
                if (!CryptoUtils.isActivityUsable(fragment.omcActivity)) {
                    return;
                }

                switch (v.getId()) {
                    case R.id.vendorButton:
                        // With a token, the cloud sync task launches only while omcActivity is
                        // non-null, not finishing and usable. Without one, a present setup
                        // activity marks first run complete, and otherwise the account page opens
                        // with true as its flag.
                        if (AppUtils.getOneToken(fragment.getActivity()) != null) {
                            if (fragment.omcActivity != null && !fragment.omcActivity.isFinishing() && CryptoUtils.isActivityUsable(fragment.omcActivity)) {
                                CloudSyncHelper.launchTask(fragment.omcActivity, fragment.omcService, false);
                            }
                        } else if (fragment.setupActivity != null) {
                            final Bundle b = new Bundle();
                            b.putBoolean("ODsignin", true);
                            ((Activity_SetupOverDrive)fragment.setupActivity).markFirstRunComplete();
                        } else {
                            ActivationStore.openAccountPage(fragment.getActivity(), true, null);
                        }
                        break;
                    case R.id.adobeButton:
                        // Inside setup this also just marks first run complete; outside setup it
                        // opens the holder screen with the matching ScreenType as navType.
                        if (fragment.setupActivity != null) {
                            ((Activity_SetupOverDrive)fragment.setupActivity).markFirstRunComplete();
                        } else {
                            final Activity activity = fragment.omcActivity;
                            final Intent intent = new Intent(activity, Activity_Holder.class);
                            intent.putExtra("navType", ScreenType.Adobe);
                            activity.startActivity(intent);
                        }
                        break;
                    case R.id.childButton:
                        // The child button goes straight to startAuthorization with true, using
                        // the fragment's current activity.
                        SetupVendorChoiceFragment.startAuthorization(fragment, (OmcActivity) fragment.getActivity(), true);
                        break;
                    default:
                        break;
                }
                break;
            }

            case 5:
                // Only the bookmarkMenu view opens the popup; other views bound to this kind are
                // ignored.
                if (v.getId() == R.id.bookmarkMenu) {
                    final BookmarkAdapter a = (BookmarkAdapter)t;
                    // The tapped menu view carries its BookmarkNugget as its tag, and both popup
                    // buttons get the same tag, so their BookmarkMenuListener, built with 0 for
                    // delete and 1 for rename, can find the bookmark.
                    final BookmarkNugget bookmark = (BookmarkNugget)v.getTag();
                    final OmcActivity activity = a.activity;
                    final PopupWindow popup = new PopupWindow(activity);
                    popup.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    popup.setOutsideTouchable(true);
                    popup.setFocusable(true);
                    final View contentView = a.inflater.inflate(R.layout.bookmark_actions, null);

                    final View deleteButton = (Button) contentView.findViewById(R.id.deleteBookmark);
                    deleteButton.setOnClickListener(new BookmarkMenuListener(a, popup, 0));
                    deleteButton.setTag(bookmark);

                    final View renameButton = (Button) contentView.findViewById(R.id.renameBookmark);
                    renameButton.setOnClickListener(new BookmarkMenuListener(a, popup, 1));
                    renameButton.setTag(bookmark);

                    popup.setContentView(contentView);

                    // The popup is placed from the row's bookmarkPosition view, not from the
                    // tapped button: with that view at (300, 500) on screen and dpToPx giving -40
                    // and 40, it opens at (260, 540).
                    final View row = (View) v.getParent();
                    final View anchor = row.findViewById(R.id.bookmarkPosition);
                    final int[] coords = new int[2];
                    anchor.getLocationOnScreen(coords);
                    final int width = CryptoUtils.dpToPx(activity, -20) + coords[0];
                    final int height = CryptoUtils.dpToPx(activity, 20) + coords[1];
                    popup.showAtLocation(v, Gravity.NO_GRAVITY, width, height);
                }
                break;

            case 6:
                if (v.getId() == R.id.titleMenu) {
                    // Only the titleMenu view opens the popup; other views in the cell are
                    // ignored.
                    final BookshelfGridAdapter a = (BookshelfGridAdapter) t;
                    // The tag holds the item's index into the adapter's items list as an Integer,
                    // which is unboxed here.
                    final int i = (int)v.getTag();
                    final MediaNugget media = (MediaNugget) a.items.get(i);

                    final Context context = a.context;
                    // BookshelfNugget entries count as playable even when isPlayable is false;
                    // playable items show early return and hide delete, and all others show delete
                    // and hide early return.
                    final boolean isPlayable = media.isPlayable(context) || media.getClass().equals(BookshelfNugget.class);
                    final PopupWindow popup = new PopupWindow(context);
                    popup.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    popup.setOutsideTouchable(true);
                    popup.setFocusable(true);
                    final View contentView = a.inflater.inflate(R.layout.title_actions, null);
                    // One TitleMenuListener instance, holding the media item and the popup, serves
                    // all four buttons.
                    final TitleMenuListener listener = new TitleMenuListener(a, media, popup);

                    final View deleteButton = (Button) contentView.findViewById(R.id.deleteButton);
                    deleteButton.setVisibility(isPlayable ? View.GONE : View.VISIBLE);
                    deleteButton.setOnClickListener(listener);


                    final View earlyReturnButton = (Button) contentView.findViewById(R.id.earlyReturnButton);
                    earlyReturnButton.setVisibility(isPlayable ? View.VISIBLE : View.GONE);
                    earlyReturnButton.setOnClickListener(listener);


                    final View shareButton = (Button) contentView.findViewById(R.id.shareButton);
                    shareButton.setOnClickListener(listener);

                    final View titleDetailsButton = contentView.findViewById(R.id.titleDetailsButton);
                    titleDetailsButton.setOnClickListener(listener);

                    popup.setContentView(contentView);

                    // The menu is placed from the sibling coverHolder rather than the tapped
                    // button: with the cover at (50, 200) and dpToPx giving 26 and 296, it opens
                    // at (76, 496).
                    final View thumbnail = ((View)v.getParent()).findViewById(R.id.coverHolder);
                    final int[] coords = new int[2];
                    thumbnail.getLocationOnScreen(coords);
                    final int width = CryptoUtils.dpToPx(context, 13) + coords[0];
                    final int height = CryptoUtils.dpToPx(context, 148) + coords[1];

                    popup.showAtLocation(v, Gravity.NO_GRAVITY, width, height);
                }
                break;

            case 7: {
                // Without a Handler listener the click does nothing.
                final Object listener = ((MediaAdapter) t).listener;
                if (((Handler) listener) == null) {
                    return;
                }

                final SourceNugget itemValues = (SourceNugget) v.getTag();

                // The clicked view's SourceNugget tag travels as obj of a Message whose what is
                // 8880011; sendMessage queues it for the handler rather than running it now.
                final Message msg = new Message();
                msg.what = 8880011;
                msg.obj = itemValues;

                ((Handler) listener).sendMessage(msg);
                break;
            }

            case 8: {
                // The date picker's day/year toggle, merged from inside the served calendar; nothing
                // in the program makes this kind, and the served calendar keeps its selector and its
                // setter private, so the given lines stay as they were, unused:
                // final com.google.android.material.datepicker.l wrapper = (com.google.android.material.datepicker.l)t;
                // // A value of 2 calls with 1, and a value of 1 calls with 2. Any other value
                // // changes nothing.
                // if (wrapper.j == 2) {
                //     wrapper.k(1);
                // } else if (wrapper.j == 1) {
                //     wrapper.k(2);
                // }
                break;
            }

            case 9: {
                final Context context = v.getContext();
                final LibraryItemViewHolder viewHolder = (LibraryItemViewHolder)t;
                final Library library = viewHolder.library;
                final MediaItem mediaItem = viewHolder.mediaItem;

                // Rows without a mediaItem ignore clicks; the view's context is cast to Activity,
                // so the row must be shown in an Activity context.
                if (mediaItem != null){
                    final Activity activity = (Activity)context;

                    Pair[] pairs = new Pair[6];

                    // Each pair links a row view to a transition name, and the details screen must
                    // use the same names for the shared-element animation to match views.
                    pairs[0] = Pair.create(v.findViewById(R.id.thumbnail), "detail:header:image");
                    pairs[1] = Pair.create(v.findViewById(R.id.title), "detail:header:title");
                    pairs[2] = Pair.create(v.findViewById(R.id.creator), "detail:header:creator");
                    pairs[3] = Pair.create(v.findViewById(R.id.statusText), "detail:header:status");
                    pairs[4] = Pair.create(v.findViewById(R.id.formatIcon), "detail:header:formaticon");
                    pairs[5] = Pair.create(v.findViewById(R.id.format), "detail:header:format");

                    final ActivityOptions options = TransitionCompat.makeOptions(activity, pairs);
                    final Intent intent = new Intent(context, Activity_Library_TitleDetails.class);
                    // Only the library and the mediaId are passed on, not the MediaItem itself.
                    intent.putExtra("library", library);
                    intent.putExtra("mediaId", mediaItem.mediaId);
                    activity.startActivity(intent, options.toBundle());
                }
                break;
            }

            case 10:
                // The clicked view's index among the tabStrip's children becomes the pager page;
                // the inner break stops at the first match, and a view not found there changes
                // nothing.
                for (int i = 0; i < ((SlidingTabLayout) t).tabStrip.getChildCount(); ++i) {
                    if (v == ((SlidingTabLayout) t).tabStrip.getChildAt(i)) {
                        ((SlidingTabLayout) t).viewPager.setCurrentItem(i);
                        break;
                    }
                }
                break;

            case 11:
                // The track list's click handling, merged from inside the served track selection
                // view; nothing in the program makes this kind, and the served view keeps these
                // fields private, so the given lines stay as they were, unused:
                // final TrackSelectionView self = (TrackSelectionView) t;
                // final CheckedTextView defaultView = self.c;
                // final HashMap overrides = self.d;
                // final CheckedTextView disableView = self.a;
                // if (v == disableView) {
                //     self.e = true;
                //     overrides.clear();
                // } else if (v == defaultView) {
                //     self.e = false;
                //     overrides.clear();
                // } else {
                //     self.e = false;
                //     final Object tag = v.getTag();
                //     tag.getClass();
                //     CursorUtils.castViewTag(tag);
                //     throw null;
                // }
                // disableView.setChecked(self.e);
                // defaultView.setChecked(!self.e && overrides.size() == 0);
                // throw null;
                break;
            default:
                // A null view is ignored; otherwise the click acts on the target's videoView.
                if (v != null) {
                    final VideoPlayerControls controls = (VideoPlayerControls) t;
                    try {
                        switch (v.getId()) {
                            case R.id.playPause:
                                if (controls.videoView.isPlaying()) {
                                    // Toggles between pause and start based on whether the video
                                    // is currently playing.
                                    controls.videoView.pause();
                                } else {
                                    controls.videoView.start();
                                }
                                break;

                            case R.id.skipForward:
                                // After a skip, progress is updated by hand only while the video
                                // is paused, using the new current position.
                                VideoPlayerControls.skip(controls, true);
                                if (!controls.videoView.isPlaying()) {
                                    controls.updateProgress(controls.videoView.getCurrentPositionLong());
                                }
                                break;

                            case R.id.skipBack:
                                VideoPlayerControls.skip(controls, false);
                                if (!controls.videoView.isPlaying()) {
                                    controls.updateProgress(controls.videoView.getCurrentPositionLong());
                                }
                                break;

                            default:
                                break;
                        }

                        // The hide timer is reset after any click that completes without throwing,
                        // including ids with no case; a throwable from skipping or from the video
                        // view skips the reset and is discarded.
                        controls.resetHideTimer();
                    } catch (Throwable ignore) {}
                }
                break;
        }
    }
}
