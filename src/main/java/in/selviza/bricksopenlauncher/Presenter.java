package in.selviza.bricksopenlauncher;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Keeps the subscriptions of a presenter until clear() disposes them all.
 */
public abstract class Presenter {

    private final CompositeDisposable disposables = new CompositeDisposable();

    public final void keepUntilUnbind(Disposable disposable) {
        disposables.add(disposable);
    }

    public final void clear() {
        disposables.clear();
    }
}
