package in.selviza.bricksopenlauncher.repository;

import kotlin.jvm.functions.Function1;

// Lets a Kotlin function stand in for the Rx Function interface.
final class FunctionAdapter implements io.reactivex.functions.Function {

    private final Function1 function;

    FunctionAdapter(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object value) {
        // The argument is passed straight through, with no cast or check here.
        return this.function.invoke(value);
    }
}
