package in.selviza.bricksopenlauncher.domain;

import f.n;
import f.q.b.l;

// Function reference to Timber's d(Throwable)
final class ErrorLogger extends f.q.c.g_2 implements l<Throwable, n> {
   /**
    * Holds no state, so one shared instance serves every call.
    */
   public static final ErrorLogger INSTANCE = new ErrorLogger();

   ErrorLogger() {
      super(1);
   }

   /**
    * Logs and returns a fixed value, which FunctionConsumer discards.
    */
   @Override
   public n a(Throwable throwable) {
      this.logError(throwable);
      return n.a;
   }

   @Override
   public final String e() {
      return "d";
   }

   @Override
   public final f.s.c_2 f() {
      return f.q.c.n.a(h.a.a_2.class);
   }

   @Override
   public final String g() {
      return "d(Ljava/lang/Throwable;)V";
   }

   public final void logError(Throwable throwable) {
      h.a.a_2.a(throwable);
   }
}
