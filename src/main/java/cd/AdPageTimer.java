/*
 * Keeps a list of penalty stages and one countdown driven by a main-looper Handler. startPenalty()
 * picks the stage for the current penalty count, sets the remaining seconds and schedules a tick
 * that decrements, reports and reschedules itself until it reaches zero. canRequest() and
 * getRemainingSeconds() read that shared counter, and reset() cancels the tick and rewinds to the
 * first stage. The first report from startPenalty() runs on the caller's thread; later ticks run
 * on the main thread.
 */
package cd;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Escalating wait after reward-ad failures: each startPenalty() runs the next stage's countdown,
 * during which canRequest() is false and the listener hears every second on the main looper.
 */
public class AdPageTimer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * setItems stores the given list itself, so later changes to that list change the stages.
     */
    private List<AdPageItem> items = new ArrayList<>();
    private TimerStateListener listener;
    /**
     * Counts the penalties started; it only grows until reset(), so each call selects a later
     * stage.
     */
    private int nextStage;
    private AdPageItem current;
    private long remaining;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Example: a 3-second stage reports 3 from startPenalty(), then 2 and 1 from ticks;
            // the third tick reaches 0 and calls onFinish() with no onTick for 0.
            remaining--;
            if (remaining > 0) {
                if (listener != null) {
                    listener.onTick(current, remaining);
                }
                handler.postDelayed(this, 1000);
            } else {
                // Clamping to 0 makes canRequest() true. It also covers a stage of 0 seconds or
                // fewer, whose first tick would otherwise go below zero.
                remaining = 0;
                if (listener != null) {
                    listener.onFinish();
                }
            }
        }
    };

    public void setItems(List<AdPageItem> items) {
        this.items = items == null ? new ArrayList<>() : items;
    }

    public void setOnTimerStateListener(TimerStateListener listener) {
        this.listener = listener;
    }

    public boolean canRequest() {
        return remaining <= 0;
    }

    public long getRemainingSeconds() {
        return remaining;
    }

    /** Starts the next stage (the last one repeats) and reports its first second at once. */
    public void startPenalty() {
        if (items.isEmpty()) {
            return;
        }
        // Past the end of the list, the last stage is used again; with 3 stages, the fourth and
        // later penalties all use index 2.
        current = items.get(Math.min(nextStage, items.size() - 1));
        nextStage++;
        remaining = current.getSeconds();
        // Cancelling first keeps a single tick chain when a penalty starts during a countdown; two
        // chains would each take a second off remaining every second.
        handler.removeCallbacks(tick);
        if (listener != null) {
            listener.onTick(current, remaining);
        }
        handler.postDelayed(tick, 1000);
    }

    public void reset() {
        // reset() does not call onFinish(), so a listener waiting for it is not told that the wait
        // ended.
        handler.removeCallbacks(tick);
        nextStage = 0;
        remaining = 0;
    }

    public void destroy() {
        reset();
        // After destroy(), startPenalty() still counts down but reports to no one until a new
        // listener is set.
        listener = null;
    }

    /**
     * Holds one stage: its wait in seconds, plus a level and a tip that the timer only passes back
     * to the listener.
     */
    public static class AdPageItem {
        private final int level;
        private final long seconds;
        private final String tip;

        public AdPageItem(int level, long seconds, String tip) {
            this.level = level;
            this.seconds = seconds;
            this.tip = tip;
        }

        public int getLevel() {
            return level;
        }

        public long getSeconds() {
            return seconds;
        }

        public String getTip() {
            return tip;
        }
    }

    /**
     * Both callbacks default to doing nothing, so a subclass overrides only the ones it needs.
     */
    public abstract static class TimerStateListener {
        public void onTick(AdPageItem item, long remainingSeconds) {
        }

        public void onFinish() {
        }
    }
}
