/*
 * Binds SelectionStorage.saveSelection to one storage instance as a Kotlin one-argument function.
 * The storage is kept as the reference's receiver and cast back in invoke, which rejects a null
 * argument, casts it to SelectionItem and returns the Completable from saveSelection. getName,
 * getOwner and getSignature describe that target method for Kotlin reflection.
 */
package in.selviza.bricksopenlauncher.repository;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;
import in.selviza.bricksopenlauncher.prefs.model.SelectionItem;

// Function reference to SelectionStorage::saveSelection
final class SelectionSaver extends kotlin.jvm.internal.FunctionReference implements Function1 {
   SelectionSaver(SelectionStorage storage) {
      super(1, storage);
   }

   @Override
   public final String getName() {
      return "saveSelection";
   }

   @Override
   public final kotlin.reflect.KDeclarationContainer getOwner() {
      return Reflection.getOrCreateKotlinClass(SelectionStorage.class);
   }

   @Override
   public final String getSignature() {
      return "saveSelection(Lin/selviza/bricksopenlauncher/prefs/model/SelectionItem;)Lio/reactivex/Completable;";
   }

   @Override
   public final io.reactivex.Completable invoke(Object selection) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(selection, "p1");
      return ((SelectionStorage) this.receiver).saveSelection((SelectionItem) selection);
   }
}
