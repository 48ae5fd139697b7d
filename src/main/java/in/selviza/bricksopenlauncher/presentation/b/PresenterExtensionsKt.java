package in.selviza.bricksopenlauncher.presentation.b;

import f.q.c.h_2;

public final class PresenterExtensionsKt {

    /**
     * Same as calling presenter.keepUntilUnbind(receiver), written with the receiver first.
     */
    public static final void bindUntilUnbind(d.b.q.b_2 receiver, ViewPresenter<?> presenter) {
        h_2.b(receiver, "$this$untilUnbind");
        h_2.b(presenter, "presenter");
        presenter.keepUntilUnbind(receiver);
    }

}
