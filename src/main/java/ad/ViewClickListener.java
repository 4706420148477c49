/*
 * Debounces clicks: the final onClick() passes a click to onViewClick() only when at least 500 ms
 * of elapsed realtime have passed since the last click it passed on.
 */
package ad;

import android.os.SystemClock;
import android.view.View;

/** Ignores a second click within 500 ms. */
public abstract class ViewClickListener implements View.OnClickListener {
    /**
     * Starting at -500 lets the first click through even when elapsed realtime is near 0 right
     * after boot.
     */
    private long lastClick = -500;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick < 500) {
            return;
        }
        // Ignored clicks do not move this stamp, so taps every 300 ms at 0, 300, 600 and 900 pass
        // on only those at 0 and 600.
        lastClick = now;
        onViewClick(v);
    }

    public abstract void onViewClick(View v);
}
