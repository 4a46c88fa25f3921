package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import com.brivavan.mobile.android.mediaconsole.Activity_Holder;
import com.brivavan.mobile.android.mediaconsole.NumberSelector;
import com.brivavan.mobile.android.mediaconsole.PhoneHost;
import com.brivavan.mobile.android.mediaconsole.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The audio settings screen: with audio boost on, stepping the boost level saves the new level. */
@RunWith(RobolectricTestRunner.class)
public class AudioBoostLevelTest {
    @After
    public void end() {
        PhoneHost.end();
    }

    @Test
    public void plusSavesTheNextBoostLevel() {
        PhoneHost.start();
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("OMC", Context.MODE_PRIVATE).edit().putBoolean("audioBoostEnabled", true).commit();
        Activity_Holder holder = Robolectric.buildActivity(Activity_Holder.class,
                new Intent(app, Activity_Holder.class).putExtra("navType", ScreenType.AudioSettings)).setup().get();
        ShadowLooper.idleMainLooper();
        NumberSelector selector = holder.findViewById(R.id.audioBoostSelector);
        assertEquals("2", selector.valueField.getText().toString());
        selector.plusButton.performClick();
        assertEquals(3, app.getSharedPreferences("OMC", Context.MODE_PRIVATE).getInt("audioBoost", 0));
    }
}
