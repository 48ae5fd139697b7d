/*
 * RxJava mapping function bound to one Shortcut. apply casts its input to SelectionItem, passes
 * the shortcut's pinned flag and rank to that item's update, and returns the same object rather
 * than a new one, so the record read from storage is the one later saved.
 */
package in.selviza.bricksopenlauncher.repository;

import in.selviza.bricksopenlauncher.prefs.model.SelectionItem;
import in.selviza.bricksopenlauncher.prefs.model.Shortcut;

// Copies the shortcut's selection state and rank into a stored selection
final class SelectionFiller<T, R> implements io.reactivex.functions.Function<T, R> {
   final Shortcut shortcut;

   SelectionFiller(Shortcut shortcut) {
      this.shortcut = shortcut;
   }

   public final SelectionItem fillSelection(SelectionItem selection) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(selection, "selection");
      selection.update(this.shortcut.isPinned(), this.shortcut.getRank());
      return selection;
   }

   @Override
   public Object apply(Object value) {
      SelectionItem selection = (SelectionItem) value;
      fillSelection(selection);
      return selection;
   }
}
