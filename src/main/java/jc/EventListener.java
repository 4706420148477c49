/*
 * Receives every event that EventManager posts while registered.
 */
package jc;

public interface EventListener {
    void onEvent(Event event);
}
