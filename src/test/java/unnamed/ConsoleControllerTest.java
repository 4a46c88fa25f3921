package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import com.brivavan.mobile.android.mediaconsole.PhoneHost;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConsoleControllerTest {
    @After
    public void end() {
        PhoneHost.end();
    }

    private static Dialog shown(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.show();
        return dialog;
    }

    @Test
    public void loadingDialogIsReplacedAndStoppingDismissesWhatIsShowing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConsoleController controller = new ConsoleController();

        // A share's loading dialog goes when the task ends (setLoadingDialog(null)).
        Dialog loading = shown(activity);
        controller.setLoadingDialog(loading);
        controller.setLoadingDialog(null);
        assertFalse(loading.isShowing());

        // onStop and configuration changes clear every dialog still showing.
        Dialog first = shown(activity);
        Dialog second = shown(activity);
        Dialog loadingAgain = shown(activity);
        controller.showDialog(first);
        controller.register(second);
        controller.setLoadingDialog(loadingAgain);
        assertTrue(first.isShowing());
        controller.clear();
        assertFalse(first.isShowing());
        assertFalse(second.isShowing());
        assertFalse(loadingAgain.isShowing());
    }
}
