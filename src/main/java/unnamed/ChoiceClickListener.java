package unnamed;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.brivavan.mobile.android.mediaconsole.Activity_EpubReader;

/**
 * A choice in one of the reader's option lists: the chosen row is stored as the reader setting
 * of that kind (0 colour scheme, 1 font family, 2 landscape layout, 3 line spacing, 4 margins,
 * 5 screen orientation), the list closes and the prepared message makes the reader apply it.
 */
public final class ChoiceClickListener implements AdapterView.OnItemClickListener {
    public final Activity_EpubReader activity;
    public final AlertDialog dialog;
    public final Message message;
    public final int kind;

    public ChoiceClickListener(Activity_EpubReader activity, AlertDialog dialog, Message message, int kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.message = message;
        this.kind = kind;
    }

    public ChoiceClickListener(AlertDialog dialog, Activity_EpubReader activity, Message message, int kind) {
        this(activity, dialog, message, kind);
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppUtils.initPreferences(this.activity);
        SharedPreferences.Editor editor = AppUtils.preferences.edit();
        switch (this.kind) {
            case 0:
                editor.putInt("epubColorScheme", position);
                break;
            case 1:
                editor.putString("epubFontFamily", FontFamily.values()[position].name());
                break;
            case 2:
                editor.putInt("epubLandscapelayout", position);
                break;
            case 3:
                editor.putInt("epubLineSpacing", position);
                break;
            case 4:
                editor.putInt("screenMargins", position);
                break;
            default:
                editor.putInt("screenOrientation", ((SelectionHolder) parent.getAdapter()).values[position]);
        }
        editor.apply();
        this.dialog.dismiss();
        if (this.message != null && this.message.getTarget() != null) {
            Message.obtain(this.message).sendToTarget();
        }
    }
}
