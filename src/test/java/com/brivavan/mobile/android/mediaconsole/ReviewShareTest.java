package com.brivavan.mobile.android.mediaconsole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Spinner;

import com.brivavan.mobile.android.mediaconsole.framework.MediaNugget;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServerRule;
import unnamed.DialogParcelUtils;
import unnamed.MediaType;
import unnamed.ScreenType;

/** The share dialog's review button signs in to the review site, posts a rating and review, and finds them kept; its other buttons share title and author. */
@RunWith(RobolectricTestRunner.class)
public class ReviewShareTest {
    @After
    public void end() {
        PhoneHost.end();
    }

    @ClassRule
    public static final StubServerRule hosts = new StubServerRule();

    /** Opens the share dialog as the player's menu does and presses its review button. */
    static AlertDialog share(Activity_Holder activity, MediaNugget media) {
        AlertDialog share = DialogParcelUtils.showShareDialog(media, activity, null);
        share.findViewById(R.id.btnGoodReads).performClick();
        return share;
    }

    static AlertDialog reviewForm(AlertDialog before) throws InterruptedException {
        LibraryCatalogueTest.await(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void reviewIsPostedAndKept() throws Exception {
        PhoneHost.start();
        Activity_Holder activity = Robolectric.buildActivity(Activity_Holder.class,
                new Intent(RuntimeEnvironment.getApplication(), Activity_Holder.class).putExtra("navType", ScreenType.values()[10])).setup().get();
        MediaNugget media = new MediaNugget();
        media.title = "The Lantern Keeper";
        media.author = "Mara Quill";
        media.kind = MediaType.Audiobook;
        AlertDialog share = share(activity, media);
        // the sign-in dialog's web view: the site's page (a user signs in) leads to the app's callback
        LibraryCatalogueTest.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.webview) != null);
        WebView web = ShadowDialog.getLatestDialog().findViewById(R.id.webview);
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl() + "&user=Ann").openConnection();
        page.setInstanceFollowRedirects(false);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, page.getHeaderField("Location")));
        AlertDialog form = reviewForm(share);
        LinearLayout fields = (LinearLayout) shadowOf(form).getView();
        ((RatingBar) fields.getChildAt(0)).setRating(4);
        ((EditText) fields.getChildAt(1)).setText("Warm and salty.");
        ((Spinner) fields.getChildAt(2)).setSelection(1);
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LibraryCatalogueTest.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Done", ShadowToast.getTextOfLatestToast());
        // sharing again uses the kept sign-in and shows the review the site kept
        fields = (LinearLayout) shadowOf(reviewForm(share(activity, media))).getView();
        assertEquals(4f, ((RatingBar) fields.getChildAt(0)).getRating(), 0f);
        assertEquals("Warm and salty.", ((EditText) fields.getChildAt(1)).getText().toString());
        assertEquals("currently-reading", ((Spinner) fields.getChildAt(2)).getSelectedItem());
        // "More" and e-mail share the title with its author (the first creator, as an imported EPUB has it)
        media.author = "";
        media.hash = "Mara Quill";
        DialogParcelUtils.showShareDialog(media, activity, null).findViewById(R.id.btnMore).performClick();
        Intent more = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("The Lantern Keeper - Mara Quill", more.getStringExtra(Intent.EXTRA_TEXT));
        DialogParcelUtils.showShareDialog(media, activity, null).findViewById(R.id.btnEmail).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("The Lantern Keeper\nMara Quill", mail.getStringExtra(Intent.EXTRA_TEXT));
    }
}
