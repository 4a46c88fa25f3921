package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.Switch;
import com.brivavan.mobile.android.mediaconsole.Activity_Holder;
import com.brivavan.mobile.android.mediaconsole.R;
import com.brivavan.mobile.android.mediaconsole.PhoneHost;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The drawer's Settings destination shows the settings and a toggle writes its preference; its Help opens the help page. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
    @After
    public void end() {
        PhoneHost.end();
    }

    @Test
    public void autoDownloadToggleWritesItsPreference() {
        PhoneHost.start();
        Context app = RuntimeEnvironment.getApplication();
        Activity_Holder holder = Robolectric.buildActivity(Activity_Holder.class,
                new Intent(app, Activity_Holder.class).putExtra("navType", ScreenType.Settings)).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(holder.currentFragment instanceof AppSettingsFragment);
        Switch toggle = holder.findViewById(R.id.autoDownloadCheckBox);
        assertTrue(toggle.isChecked());
        toggle.performClick();
        assertFalse(app.getSharedPreferences("OMC", Context.MODE_PRIVATE).getBoolean("autoDownload", true));

        LayoutManagerState drawer = (LayoutManagerState) holder.drawerList.getAdapter();
        holder.drawerList.findViewHolderForAdapterPosition(drawer.destinations.indexOf(ScreenType.Help)).itemView.performClick();
        Intent help = shadowOf(holder).getNextStartedActivity();
        assertEquals(ScreenType.Help, help.getSerializableExtra("navType"));
        assertEquals(app.getString(R.string.url_help), help.getStringExtra("url"));
    }
}
