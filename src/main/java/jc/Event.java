package jc;

/** Marker for events sent through EventManager. */
public interface Event {
}
