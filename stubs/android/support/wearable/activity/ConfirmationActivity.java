// Stand-in for the wearable support library (not served): shows a short confirmation (done, opened
// on the phone, failed) as a coloured disc with a word, then closes itself.
package android.support.wearable.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class ConfirmationActivity extends Activity {
    public static final String EXTRA_ANIMATION_TYPE = "animation_type";
    public static final String EXTRA_MESSAGE = "message";
    public static final int SUCCESS_ANIMATION = 1;
    public static final int OPEN_ON_PHONE_ANIMATION = 2;
    public static final int FAILURE_ANIMATION = 3;
    private static final long DURATION_MS = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int type = getIntent().getIntExtra(EXTRA_ANIMATION_TYPE, SUCCESS_ANIMATION);
        String message = getIntent().getStringExtra(EXTRA_MESSAGE);
        ShapeDrawable disc = new ShapeDrawable(new OvalShape());
        disc.getPaint().setColor(type == FAILURE_ANIMATION ? Color.rgb(198, 40, 40) : type == OPEN_ON_PHONE_ANIMATION ? Color.rgb(21, 101, 192) : Color.rgb(46, 125, 50));
        TextView view = new TextView(this);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackground(disc);
        view.setText(message != null ? message : type == FAILURE_ANIMATION ? "Failed" : type == OPEN_ON_PHONE_ANIMATION ? "Opened on phone" : "Done");
        setContentView(view);
        view.postDelayed(this::finish, DURATION_MS);
    }
}
