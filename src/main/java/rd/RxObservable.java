/*
 * Subscribes an upstream Observable and ties the subscription to its LifecycleOwner, disposing it
 * when ON_DESTROY arrives.
 */
package rd;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class RxObservable<T> {
    private final Observable<T> upstream;
    private final LifecycleOwner owner;

    RxObservable(Observable<T> upstream, LifecycleOwner owner) {
        this.upstream = upstream;
        this.owner = owner;
    }

    public Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        Lifecycle lifecycle = owner.getLifecycle();
        // An owner that is already destroyed never subscribes upstream; the caller gets the
        // disposable of an empty stream instead.
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            return Observable.<T>empty().subscribe();
        }
        Disposable disposable = upstream.subscribe(onNext, onError);
        // The observer is added after subscribing, so an onNext delivered during subscribe happens
        // before any lifecycle tracking.
        lifecycle.addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    disposable.dispose();
                    // Removes itself after disposing, so the owner does not keep this observer or
                    // the disposable.
                    source.getLifecycle().removeObserver(this);
                }
            }
        });
        return disposable;
    }
}
