/*
 * One-method callback taking an untyped result and an int code.
 */
package ne;

/** Untyped result callback (Kotlin callers implement it without type arguments); o is a Boolean. */
public interface ResultCallback {
    void onResult(Object o, int code);
}
