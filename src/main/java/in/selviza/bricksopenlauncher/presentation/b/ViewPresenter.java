/*
 * Base presenter that holds its view only through a WeakReference, so the presenter never keeps
 * the view alive; attach sets it, withView runs an action only while the view is still reachable,
 * and detach calls clear() and then drops it.
 */
package in.selviza.bricksopenlauncher.presentation.b;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import in.selviza.bricksopenlauncher.Presenter;

import java.lang.ref.WeakReference;

public abstract class ViewPresenter<VIEW> extends Presenter {

    /**
     * Empty until attach, so withView does nothing before then.
     */
    private WeakReference<VIEW> weakViewRef = new WeakReference<>(null);

    public final void withView(Function1<? super VIEW, Unit> action) {
        Intrinsics.checkNotNullParameter(action, "action");
        VIEW view = weakViewRef.get();
        if (view != null) {
            action.invoke(view);
        }
    }

    public void attach(VIEW view) {
        this.weakViewRef = new WeakReference<>(view);
    }

    public void detach() {
        clear();
        this.weakViewRef.clear();
    }
}
