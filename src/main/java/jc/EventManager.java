/*
 * Process-wide event bus. Listeners register and unregister here, and post() always delivers on
 * the main thread, in registration order.
 */
package jc;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** In-process event bus; listeners hear events on the main thread. */
public class EventManager {
    private static final EventManager INSTANCE = new EventManager();
    /**
     * Copy-on-write, so a listener can unregister itself or others while an event is being
     * delivered without breaking the loop.
     */
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();

    public static EventManager getInstance() {
        return INSTANCE;
    }

    public void register(EventListener listener) {
        // Null and duplicate registrations are ignored, so each listener hears an event at most
        // once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(EventListener listener) {
        listeners.remove(listener);
    }

    public void post(Event event) {
        // Posts from other threads are re-posted to the main looper and delivered later, not
        // before post() returns.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> post(event));
            return;
        }
        for (EventListener listener : listeners) {
            listener.onEvent(event);
        }
    }
}
