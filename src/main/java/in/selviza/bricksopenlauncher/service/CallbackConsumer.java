/*
 * Adapts a Kotlin one-argument function to an RxJava Consumer, calling it with each accepted value
 * and ignoring its result.
 */
package in.selviza.bricksopenlauncher.service;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

final class CallbackConsumer<T> implements Consumer<T> {
    private final Function1 action;

    CallbackConsumer(Function1 action) {
        this.action = action;
    }

    @Override
    public final void accept(T t) {
        this.action.invoke(t);
    }
}
