/*
 * Sits between callers and ShortcutRepository. Saves go straight to the repository with error
 * logging added, the selected-package stream is narrowed to pinned shortcuts, and the full
 * shortcut stream is forwarded unchanged.
 */
package in.selviza.bricksopenlauncher.domain;

import in.selviza.bricksopenlauncher.repository.ShortcutRepository;
import in.selviza.bricksopenlauncher.prefs.model.Shortcut;

public final class ShortcutInteractor {
   private final ShortcutRepository repository;

   public ShortcutInteractor(ShortcutRepository shortcutsRepository) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(shortcutsRepository, "shortcutsRepository");
      this.repository = shortcutsRepository;
   }

   public final io.reactivex.Completable updateShortcut(Shortcut shortcut) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(shortcut, "shortcut");
      io.reactivex.Completable update = this.repository.saveShortcutSelection(shortcut);
      // doOnError only logs through Timber.d; the error still reaches whoever subscribes to the
      // returned Completable.
      io.reactivex.Completable result = update.doOnError(new FunctionConsumer(ErrorLogger.INSTANCE));
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(result, "shortcutsRepository.upda\u2026    .doOnError(Timber::d)");
      return result;
   }

   public final io.reactivex.Observable<Shortcut> getSelectedShortcuts() {
      io.reactivex.Observable<Shortcut> shortcuts = this.repository.getSelectedShortcuts();
      // Keeps only shortcuts whose isPinned is true, so a selected package whose stored selection
      // is unpinned is dropped from this stream.
      io.reactivex.Observable<Shortcut> selected = shortcuts.filter(new FunctionPredicate(SelectedProperty.INSTANCE));
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(selected, "shortcutsRepository.getS\u2026ilter(Shortcut::pinned)");
      return selected;
   }

   public final io.reactivex.Observable<Shortcut> getShortcuts() {
      return this.repository.getShortcuts();
   }
}
