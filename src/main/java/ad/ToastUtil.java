/*
 * Shows a toast from any thread. make() ignores a null context or message, re-posts itself to the
 * main looper when it is called from another thread, and shows the text through the application
 * context. show() and toast() behave the same.
 */
package ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {
    public static void show(Context context, String msg) {
        make(context, msg, Toast.LENGTH_SHORT);
    }

    public static void toast(Context context, String msg) {
        make(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, String msg) {
        make(context, msg, Toast.LENGTH_LONG);
    }

    private static void make(Context context, String msg, int duration) {
        if (context == null || msg == null) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The re-posted call runs on the main looper, so the thread check passes and the toast
            // is shown there.
            new Handler(Looper.getMainLooper()).post(() -> make(context, msg, duration));
            return;
        }
        Toast.makeText(context.getApplicationContext(), msg, duration).show();
    }
}
