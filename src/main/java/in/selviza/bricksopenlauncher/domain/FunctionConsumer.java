/*
 * Lets a Kotlin function serve as an RxJava Consumer: accept passes each value on, and a null
 * result from the function throws before the result is discarded.
 */
package in.selviza.bricksopenlauncher.domain;

import kotlin.jvm.functions.Function1;

// Adapts a Kotlin function to an Rx consumer
final class FunctionConsumer implements io.reactivex.functions.Consumer {
   private final Function1 function;

   FunctionConsumer(Function1 function) {
      this.function = function;
   }

   @Override
   public final void accept(Object value) {
      Object result = this.function.invoke(value);
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(result, "invoke(...)");
   }
}
