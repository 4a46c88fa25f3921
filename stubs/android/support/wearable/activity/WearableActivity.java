// Stand-in for the wearable support library (not served): an Activity that can stay on in ambient
// mode. Only the watch's system enters and leaves ambient mode, through these callbacks.
package android.support.wearable.activity;

import android.app.Activity;
import android.os.Bundle;

public class WearableActivity extends Activity {
    private boolean ambientEnabled;
    private boolean ambient;

    public void setAmbientEnabled() {
        ambientEnabled = true;
    }

    public boolean isAmbient() {
        return ambient;
    }

    public void onEnterAmbient(Bundle ambientDetails) {
        ambient = ambientEnabled;
    }

    public void onExitAmbient() {
        ambient = false;
    }
}
