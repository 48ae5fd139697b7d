/*
 * Dagger factory producing a fresh ShortcutInteractor on every get, each built around whatever
 * ShortcutRepository the held provider returns at that call, so the repository is resolved lazily
 * rather than at construction.
 */
package in.selviza.bricksopenlauncher.domain;

import in.selviza.bricksopenlauncher.repository.ShortcutRepository;

public final class ShortcutInteractorFactory implements dagger.internal.Factory<ShortcutInteractor> {
   private final javax.inject.Provider<ShortcutRepository> repositoryProvider;

   public ShortcutInteractorFactory(javax.inject.Provider<ShortcutRepository> repositoryProvider) {
      this.repositoryProvider = repositoryProvider;
   }

   public static ShortcutInteractorFactory create(javax.inject.Provider<ShortcutRepository> repositoryProvider) {
      return new ShortcutInteractorFactory(repositoryProvider);
   }

   @Override
   public ShortcutInteractor get() {
      return new ShortcutInteractor(this.repositoryProvider.get());
   }
}
