package in.selviza.bricksopenlauncher.repository;

import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import kotlin.jvm.functions.Function1;

// Lets a Kotlin function stand in for the ObservableTransformer interface.
final class SingleMapper implements ObservableTransformer {

    /**
     * The cast fails at runtime if the function returns anything that is not an ObservableSource.
     */
    private final Function1 function;

    SingleMapper(Function1 function) {
        this.function = function;
    }

    @Override
    public final ObservableSource apply(io.reactivex.Observable source) {
        return (ObservableSource)this.function.invoke(source);
    }
}
