/*
 * Hands an Rx Disposable to the given ViewPresenter's keepUntilUnbind after checking that both
 * arguments are non-null.
 */
package in.selviza.bricksopenlauncher.presentation.b;

import kotlin.jvm.internal.Intrinsics;

public final class PresenterExtensionsKt {

    public static final void bindUntilUnbind(io.reactivex.disposables.Disposable receiver, ViewPresenter<?> presenter) {
        Intrinsics.checkNotNullParameter(receiver, "$this$untilUnbind");
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        presenter.keepUntilUnbind(receiver);
    }

}
