/*
 * Declares a one-method callback that delivers a typed value together with an int code chosen by
 * the caller.
 */
package callback;

/** Typed result callback. */
public interface ResultCallback<T> {
    void onResult(T value, int code);
}
