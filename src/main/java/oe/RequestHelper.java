/*
 * Holds the callback type for AppServiceHolder requests. An empty anonymous subclass is valid and
 * ignores every outcome. A subclass that overrides onResult instead of onSuccess replaces the
 * forwarding, so its onSuccess is never called.
 */
package oe;

/** Holder of the request callback used by AppServiceHolder. */
public class RequestHelper {

    /**
     * Result of an AppServiceHolder request, delivered on the main thread. The holder calls
     * onResult(fromLocal, data) on success (fromLocal is false for an answer from the server) and
     * onError(e) on failure. Each pair is one method under two names: onResult forwards to
     * onSuccess and onError forwards to onFailure, so whichever a caller overrides runs.
     */
    public abstract static class RequestCallback<T> {
        public void onResult(boolean fromLocal, T data) {
            onSuccess(fromLocal, data);
        }

        public void onSuccess(boolean isFromLocal, T data) {
        }

        public void onError(Exception e) {
            onFailure(e);
        }

        public void onFailure(Exception e) {
        }
    }
}
