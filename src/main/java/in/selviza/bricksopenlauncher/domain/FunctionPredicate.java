/*
 * Lets a Kotlin function serve as an RxJava Predicate: test invokes it, throws on a null result,
 * and unboxes the result as the keep-or-drop decision.
 */
package in.selviza.bricksopenlauncher.domain;

import kotlin.jvm.functions.Function1;

// Adapts a Kotlin boolean function to an Rx predicate
final class FunctionPredicate implements io.reactivex.functions.Predicate {
   private final Function1 function;

   FunctionPredicate(Function1 function) {
      this.function = function;
   }

   @Override
   public final boolean test(Object value) {
      Object result = this.function.invoke(value);
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(result, "invoke(...)");
      return (Boolean) result;
   }
}
