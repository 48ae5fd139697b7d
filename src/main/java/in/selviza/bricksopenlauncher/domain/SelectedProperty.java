/*
 * Exposes Shortcut's pinned flag as a Kotlin property reference. get casts its argument to
 * Shortcut and returns isPinned boxed, so the shared INSTANCE can be passed as a Function1, as
 * ShortcutInteractor does with FunctionPredicate.
 */
package in.selviza.bricksopenlauncher.domain;

import in.selviza.bricksopenlauncher.prefs.model.Shortcut;
import kotlin.jvm.internal.PropertyReference1;
import kotlin.jvm.internal.Reflection;

// Property reference to Shortcut::pinned
final class SelectedProperty extends PropertyReference1 {
   public static final kotlin.reflect.KProperty1 INSTANCE = new SelectedProperty();

   SelectedProperty() {
   }

   @Override
   public String getName() {
      return "pinned";
   }

   @Override
   public kotlin.reflect.KDeclarationContainer getOwner() {
      return Reflection.getOrCreateKotlinClass(Shortcut.class);
   }

   @Override
   public String getSignature() {
      // JVM descriptor of the getter: no arguments, boolean result.
      return "isPinned()Z";
   }

   @Override
   public Object get(Object shortcut) {
      return ((Shortcut) shortcut).isPinned();
   }
}
