// Stand-in for the wearable support library (not served): a dialog that asks the user to accept or
// deny; the builder's fields keep the names ParcelCreators fills them by.
package android.support.wearable.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

public class AcceptDenyDialogFragment extends DialogFragment {
    public static class Builder {
        public String a;        // title
        public String c;        // message
        public int d;           // icon resource
        public Boolean e;       // shows the accept button
        public Boolean g;       // shows the deny button
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity()).create();
    }
}
