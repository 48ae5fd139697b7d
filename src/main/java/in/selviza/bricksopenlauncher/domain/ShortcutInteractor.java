package in.selviza.bricksopenlauncher.domain;

import in.selviza.bricksopenlauncher.repository.ShortcutRepository;
import in.selviza.bricksopenlauncher.prefs.model.Shortcut;

public final class ShortcutInteractor {
   private final ShortcutRepository repository;

   public ShortcutInteractor(ShortcutRepository shortcutsRepository) {
      f.q.c.h_2.b(shortcutsRepository, "shortcutsRepository");
      this.repository = shortcutsRepository;
   }

   /**
    * The repository merges the shortcut into any stored selection and saves it; failures are
    * passed to ErrorLogger.
    */
   public final d.b.a_2 updateShortcut(Shortcut shortcut) {
      f.q.c.h_2.b(shortcut, "shortcut");
      d.b.a_2 update = this.repository.saveShortcutSelection(shortcut);
      Object onError = ErrorLogger.INSTANCE;
      if (onError != null) {
         onError = new FunctionConsumer(ErrorLogger.INSTANCE);
      }

      d.b.a_2 result = update.a((d.b.s.d_2) onError);
      f.q.c.h_2.a(result, "shortcutsRepository.upda\u2026    .doOnError(Timber::d)");
      return result;
   }

   /**
    * The repository already starts from the selected packages; this step also drops every shortcut
    * whose isPinned is false.
    */
   public final d.b.h_2<Shortcut> getSelectedShortcuts() {
      d.b.h_2<Shortcut> shortcuts = this.repository.getSelectedShortcuts();
      Object filter = SelectedProperty.INSTANCE;
      if (filter != null) {
         filter = new FunctionPredicate(SelectedProperty.INSTANCE);
      }

      d.b.h_2<Shortcut> selected = shortcuts.a((d.b.s.f_2) filter);
      f.q.c.h_2.a(selected, "shortcutsRepository.getS\u2026ilter(Shortcut::selected)");
      return selected;
   }

   /**
    * Covers all available packages, pinned or not, each merged with its stored selection.
    */
   public final d.b.h_2<Shortcut> getShortcuts() {
      return this.repository.getShortcuts();
   }
}
