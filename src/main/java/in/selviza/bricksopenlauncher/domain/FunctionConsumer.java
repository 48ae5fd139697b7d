package in.selviza.bricksopenlauncher.domain;

import f.q.b.l;

// Adapts a Kotlin function to an Rx consumer
final class FunctionConsumer implements d.b.s.d_2 {
   private final l function;

   FunctionConsumer(l function) {
      this.function = function;
   }

   @Override
   public final void a(Object value) {
      // The result is discarded; only the function's side effect matters here.
      Object result = this.function.a(value);
      f.q.c.h_2.a(result, "invoke(...)");
   }
}
