package in.selviza.bricksopenlauncher.presentation.b;

import f.n;
import f.q.b.l;
import f.q.c.h_2;

import in.selviza.bricksopenlauncher.Presenter;

import java.lang.ref.WeakReference;

public abstract class ViewPresenter<VIEW> extends Presenter {

    /**
     * Held weakly, so the presenter never keeps a view alive. withView skips the action when no
     * view is attached or the view was collected.
     */
    private WeakReference<VIEW> weakViewRef = new WeakReference<>(null);

    public final void withView(l<? super VIEW, n> action) {
        h_2.b(action, "action");
        VIEW view = weakViewRef.get();
        if (view != null) {
            action.a(view);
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
