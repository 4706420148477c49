/*
 * Converter for Observable.as(...) that wraps a stream with a LifecycleOwner; the work is done in
 * RxObservable.subscribe.
 */
package rd;

import androidx.lifecycle.LifecycleOwner;

import io.reactivex.ObservableConverter;

/** For Observable.as(...): the subscription is disposed when the owner is destroyed. */
public class RxLifecycle {
    public static <T> ObservableConverter<T, RxObservable<T>> bind(LifecycleOwner owner) {
        return upstream -> new RxObservable<>(upstream, owner);
    }
}
