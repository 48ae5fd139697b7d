package in.selviza.bricksopenlauncher.domain;

import f.q.b.l;

// Adapts a Kotlin boolean function to an Rx predicate
final class FunctionPredicate implements d.b.s.f_2 {
   private final l function;

   FunctionPredicate(l function) {
      this.function = function;
   }

   @Override
   public final boolean a(Object value) {
      Object result = this.function.a(value);
      f.q.c.h_2.a(result, "invoke(...)");
      // Anything other than a Boolean from the function fails this cast.
      return (Boolean) result;
   }
}
