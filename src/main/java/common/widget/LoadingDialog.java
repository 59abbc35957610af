package common.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * The app's one dialog helper. At most one dialog is shown at a time: showing another dismisses
 * the current one.
 */
public class LoadingDialog {

    /**
     * The dialog on screen, or null.
     */
    public static Dialog dialog;

    /**
     * Shows a progress spinner that the back key does not close.
     */
    public static void show(Activity activity) {
        show(activity, new ProgressBar(activity), false);
    }

    public static Dialog show(Context context, View view, boolean cancelable) {
        // The previous dialog is dismissed first so it is not left on screen with no reference to
        // it.
        dismiss();
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        // The static field keeps the dialog, and through it its context, until dismiss is called.
        dialog.show();
        return dialog;
    }

    public static void dismiss() {
        // A dialog already closed, for example by the back key, is not dismissed again.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when it was not showing, so a second dismiss does nothing.
        dialog = null;
    }
}
