package in.selviza.bricksopenlauncher.domain;

import in.selviza.bricksopenlauncher.repository.ShortcutRepository;

/**
 * Every get() builds a new ShortcutInteractor around whatever repository the provider returns at
 * that moment.
 */
public final class ShortcutInteractorFactory implements c.b.c_2<ShortcutInteractor> {
   private final e.a.a_2<ShortcutRepository> repositoryProvider;

   public ShortcutInteractorFactory(e.a.a_2<ShortcutRepository> repositoryProvider) {
      this.repositoryProvider = repositoryProvider;
   }

   public static ShortcutInteractorFactory create(e.a.a_2<ShortcutRepository> repositoryProvider) {
      return new ShortcutInteractorFactory(repositoryProvider);
   }

   @Override
   public ShortcutInteractor get() {
      return new ShortcutInteractor(this.repositoryProvider.get());
   }
}
