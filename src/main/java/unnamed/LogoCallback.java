/*
 * Applies a loaded logo bitmap to the action bar of one of three library activities, chosen by
 * type. Each branch wraps the bitmap in a BitmapDrawable, sets the activity title to an empty
 * string, and sets the logo on the support action bar.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.brivavan.mobile.android.mediaconsole.Activity_Library;
import com.brivavan.mobile.android.mediaconsole.Activity_Library_SearchResult;
import com.brivavan.mobile.android.mediaconsole.Activity_Library_TitleDetails;
import com.brivavan.mobile.android.mediaconsole.framework.OmcActivity;

public final class LogoCallback
{
    /**
     * 0 expects Activity_Library, 1 Activity_Library_SearchResult and any other value
     * Activity_Library_TitleDetails; a mismatch throws ClassCastException.
     */
    public final int type;
    public final OmcActivity activity;

    public LogoCallback(OmcActivity activity, int i) {
        this.type = i;
        this.activity = activity;
    }

    public final void onLogoLoaded(Bitmap logo) {
        switch (this.type) {
            case 0:
                // This constructor takes no Resources, so the bitmap is not scaled for the display
                // density.
                BitmapDrawable bitmapDrawable = new BitmapDrawable(logo);
                Activity_Library library = (Activity_Library) this.activity;
                library.setTitle("");
                // Logo display must be enabled for the logo to appear in place of the icon.
                library.getSupportActionBar().setDisplayUseLogoEnabled(true);
                library.getSupportActionBar().setLogo(bitmapDrawable);
                return;
            case 1:
                BitmapDrawable bitmapDrawable2 = new BitmapDrawable(logo);
                Activity_Library_SearchResult searchResultActivity = (Activity_Library_SearchResult) this.activity;
                searchResultActivity.setTitle("");
                searchResultActivity.getSupportActionBar().setDisplayUseLogoEnabled(true);
                searchResultActivity.getSupportActionBar().setLogo(bitmapDrawable2);
                return;
            default:
                BitmapDrawable bitmapDrawable3 = new BitmapDrawable(logo);
                Activity_Library_TitleDetails titleDetailsActivity = (Activity_Library_TitleDetails) this.activity;
                titleDetailsActivity.setTitle("");
                // Unlike types 0 and 1, this branch leaves display options unchanged, so the logo
                // shows only if the action bar already uses logos.
                titleDetailsActivity.getSupportActionBar().setLogo(bitmapDrawable3);
                return;
        }
    }
}
