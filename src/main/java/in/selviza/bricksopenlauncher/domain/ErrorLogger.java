/*
 * Wraps Timber's debug logging of a throwable as a shared Kotlin one-argument function. invoke
 * casts its argument to Throwable, logs it through logError and returns Unit, so callers such as
 * FunctionConsumer can use INSTANCE wherever a Function1 is expected.
 */
package in.selviza.bricksopenlauncher.domain;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Function reference to Timber's d(Throwable)
final class ErrorLogger extends kotlin.jvm.internal.FunctionReference implements Function1 {
   public static final ErrorLogger INSTANCE = new ErrorLogger();

   ErrorLogger() {
      super(1);
   }

   @Override
   public Unit invoke(Object throwable) {
      this.logError((Throwable) throwable);
      return Unit.INSTANCE;
   }

   @Override
   public final String getName() {
      return "d";
   }

   @Override
   public final kotlin.reflect.KDeclarationContainer getOwner() {
      return kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(timber.log.Timber.class);
   }

   @Override
   public final String getSignature() {
      // JVM descriptor of Timber.d taking one Throwable and returning void.
      return "d(Ljava/lang/Throwable;)V";
   }

   public final void logError(Throwable throwable) {
      timber.log.Timber.d(throwable);
   }
}
