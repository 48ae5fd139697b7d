/*
 * Adapts a Kotlin one-argument function to an RxJava Consumer, passing each accepted value to the
 * function and dropping its return value.
 */
package in.selviza.bricksopenlauncher.repository.storage;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

final class FunctionConsumer<T> implements Consumer<T> {
    private final Function1 function;

    FunctionConsumer(Function1 function) {
        this.function = function;
    }

    @Override
    public final void accept(T t) {
        this.function.invoke(t);
    }
}
