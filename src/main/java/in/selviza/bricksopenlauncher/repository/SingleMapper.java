package in.selviza.bricksopenlauncher.repository;

import d.b.i;
import d.b.j;

import kotlin.jvm.functions.Function1;

// Lets a Kotlin function stand in for the j interface.
final class SingleMapper implements j {

    /**
     * The cast fails at runtime if the function returns anything that is not an i.
     */
    private final Function1 function;

    SingleMapper(Function1 function) {
        this.function = function;
    }

    @Override
    public final i a(d.b.h_2 source) {
        return (i)this.function.invoke(source);
    }
}
