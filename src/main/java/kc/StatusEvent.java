/*
 * Event carrying whether the content SDK started and is reachable.
 */
package kc;

import jc.Event;

/** The content SDK's state: success = started and reachable. */
public class StatusEvent implements Event {
    public final boolean success;

    public StatusEvent(boolean success) {
        this.success = success;
    }
}
