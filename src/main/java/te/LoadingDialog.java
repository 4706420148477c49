/*
 * Keeps at most one progress dialog for the whole app in a static field. show finds the Activity
 * behind a context. showDialog replaces any dialog owned by another screen. hold makes the current
 * dialog ignore the back key. dismiss closes it from any thread.
 */
package te;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.widget.ProgressBar;

/** One app-wide progress dialog. */
public class LoadingDialog {
    private static Dialog dialog;

    public static void show(Context context) {
        // Unwraps wrapper contexts until an Activity is found; an application context ends the
        // loop without one and nothing is shown.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            showDialog((Activity) context);
        }
    }

    public static void showDialog(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // A dialog already showing on this activity is reused, so repeated calls do not stack
        // dialogs.
        if (dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == activity) {
            return;
        }
        // Drops a dialog owned by another activity before creating the new one.
        dismiss();
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(activity));
        dialog.setOwnerActivity(activity);
        // Outside touches cannot cancel it, but the back key still can until hold() is called.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /** Keeps the current dialog up against back presses until dismiss() (e.g. across an authorisation). */
    public static void hold() {
        if (dialog != null) {
            dialog.setCancelable(false);
        }
    }

    public static void dismiss() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Dismissing from another thread is re-posted to the main looper, so the dialog is
            // still up when the call returns.
            new Handler(Looper.getMainLooper()).post(LoadingDialog::dismiss);
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            try {
                // Can throw once the owner window is gone; the static field is cleared either way
                // below.
                dialog.dismiss();
            } catch (RuntimeException ignored) {
                // the owner window is already gone
            }
        }
        dialog = null;
    }
}
