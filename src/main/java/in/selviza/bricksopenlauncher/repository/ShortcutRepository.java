/*
 * Builds launcher shortcuts by joining packages from a PackageSource with per-package selection
 * records in a SelectionStorage, and writes selection changes back. getShortcuts and
 * getSelectedShortcuts pass their package stream to compose with a SingleMapper built from a
 * reference to createStorageUpdatedShortcuts. That method looks up each package's record and
 * applies its pinned flag and rank, or falls back to a plain shortcut. saveShortcutSelection reads
 * the record under the shortcut's label, updates it or builds a new one, then saves it.
 */
package in.selviza.bricksopenlauncher.repository;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;
import in.selviza.bricksopenlauncher.prefs.model.AppPackage;
import in.selviza.bricksopenlauncher.prefs.model.SelectionItem;
import in.selviza.bricksopenlauncher.prefs.model.Shortcut;

public final class ShortcutRepository {
   private final PackageSource packageSource;
   private final SelectionStorage selectionStorage;

   public ShortcutRepository(PackageSource packages, SelectionStorage storage) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(packages, "packages");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(storage, "storage");
      this.packageSource = packages;
      this.selectionStorage = storage;
   }

   /**
    * Static bridges that let the anonymous and local classes below reach private members; each
    * only forwards its arguments.
    */
   public static final io.reactivex.Observable storageUpdatedShortcutsOf(ShortcutRepository repository, io.reactivex.Observable upstream) {
      return repository.createStorageUpdatedShortcuts(upstream);
   }

   public static final SelectionStorage storageOf(ShortcutRepository repository) {
      return repository.selectionStorage;
   }

   public static final Shortcut shortcutOf(ShortcutRepository repository, AppPackage appPackage) {
      return repository.createShortcut(appPackage);
   }

   public static final Shortcut selectedShortcutOf(ShortcutRepository repository, AppPackage appPackage, SelectionItem selection) {
      return repository.createSelectedShortcut(appPackage, selection);
   }

   // Turns each package into a shortcut, applying its stored selection when there is one
   private final io.reactivex.Observable<Shortcut> createStorageUpdatedShortcuts(io.reactivex.Observable<AppPackage> upstream) {
      // The package stream is subscribed on the io scheduler. flatMapMaybe merges lookups as they
      // finish, so output order can differ from package order, and an error from any lookup ends
      // the whole stream.
      io.reactivex.Observable shortcuts = upstream.subscribeOn(io.reactivex.schedulers.Schedulers.io()).flatMapMaybe(new io.reactivex.functions.Function() {
         public final io.reactivex.Maybe apply(final AppPackage pkg) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pkg, "pkg");
            // A found record becomes a shortcut with its pinned flag and rank. An empty Maybe
            // yields the createShortcut fallback, which is built for every package when apply
            // runs, whether or not a record exists.
            return ShortcutRepository.storageOf(ShortcutRepository.this).getSelection(pkg.getPkgId()).map(new io.reactivex.functions.Function() {
               public final Shortcut apply(SelectionItem selection) {
                  kotlin.jvm.internal.Intrinsics.checkNotNullParameter(selection, "selection");
                  kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(pkg, "pkg");
                  return ShortcutRepository.selectedShortcutOf(ShortcutRepository.this, pkg, selection);
               }

               @Override
               public Object apply(Object value) {
                  return apply((SelectionItem) value);
               }
            }).defaultIfEmpty(ShortcutRepository.shortcutOf(ShortcutRepository.this, pkg));
         }

         @Override
         public Object apply(Object value) {
            return apply((AppPackage) value);
         }
      });
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(shortcuts, "upstream\n               \u2026t(pkg))\n                }");
      return shortcuts;
   }

   /**
    * Starts from the plain shortcut, then takes pinned from the record's selection flag and rank
    * from its position.
    */
   private final Shortcut createSelectedShortcut(AppPackage appPackage, SelectionItem selection) {
      Shortcut shortcut = this.createShortcut(appPackage);
      shortcut.setPinned(selection.isSelection());
      shortcut.setRank(selection.getPosition());
      return shortcut;
   }

   private final Shortcut createShortcut(AppPackage appPackage) {
      // Both values at their defaults
      Shortcut shortcut = new Shortcut();
      // The label holds the package id, the key getSelection uses above; saveShortcutSelection and
      // toSelection read it back through getLabel, so reads and writes use the same key.
      shortcut.setLabel(appPackage.getPkgId());
      shortcut.setPackageName(appPackage.getTitle());
      shortcut.setIcon(appPackage.getIcon());
      shortcut.setIntent(appPackage.getLaunchIntent());
      return shortcut;
   }

   /**
    * Builds a fresh record from the shortcut's label, rank and pinned flag, for when storage has
    * none under that label.
    */
   private final SelectionItem toSelection(Shortcut shortcut) {
      return new SelectionItem(shortcut.getLabel(), shortcut.getRank(), shortcut.isPinned());
   }

   // Updates the stored selection, or creates one from the shortcut, and saves it
   public final io.reactivex.Completable saveShortcutSelection(Shortcut shortcut) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(shortcut, "shortcut");
      // The fallback record is built on every call. Example: for a shortcut labelled p with rank 3
      // and pinned true, a stored record for p gets update(true, 3); with none stored, new
      // SelectionItem(p, 3, true) is used.
      io.reactivex.Maybe selection = this.selectionStorage.getSelection(shortcut.getLabel()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).map(new SelectionFiller<>(shortcut)).defaultIfEmpty(this.toSelection(shortcut));
      SelectionSaver saver = new SelectionSaver(this.selectionStorage);
      // flatMapCompletable chains the save after the lookup, so it runs only once a record is
      // produced and the returned Completable is subscribed.
      io.reactivex.Completable completable = selection.flatMapCompletable(new FunctionAdapter(saver));
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(completable, "storage.getSelection(sho\u2026e(storage::saveSelection)");
      return completable;
   }

   public final io.reactivex.Observable<Shortcut> getShortcuts() {
      // Every available package runs through createStorageUpdatedShortcuts, so each result carries
      // its stored selection when one exists.
      io.reactivex.Observable packages = this.packageSource.getAvailablePackages();
      // Function object for createStorageUpdatedShortcuts, bound to this repository; getName, getOwner and getSignature
      // return its name, owning class and descriptor.
      final class StorageUpdateMapper extends kotlin.jvm.internal.FunctionReference
              implements Function1 {
         StorageUpdateMapper(ShortcutRepository repository) {
            super(1, repository);
         }

         @Override
         public final io.reactivex.Observable<Shortcut> invoke(Object upstream) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(upstream, "p1");
            return ShortcutRepository.storageUpdatedShortcutsOf((ShortcutRepository) receiver, (io.reactivex.Observable) upstream);
         }

         @Override
         public final String getName() {
            return "createStorageUpdatedShortcuts";
         }

         @Override
         public final kotlin.reflect.KDeclarationContainer getOwner() {
            return Reflection.getOrCreateKotlinClass(ShortcutRepository.class);
         }

         @Override
         public final String getSignature() {
            return "createStorageUpdatedShortcuts(Lio/reactivex/Observable;)Lio/reactivex/Observable;";
         }
      }
      StorageUpdateMapper mapper = new StorageUpdateMapper(this);
      io.reactivex.Observable shortcuts = packages.compose(new SingleMapper(mapper));
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(shortcuts, "packages.getAvailablePac\u2026eStorageUpdatedShortcuts)");
      return shortcuts;
   }

   public final io.reactivex.Observable<Shortcut> getSelectedShortcuts() {
      // Only selected packages enter the same lookup path; one without a stored record still comes
      // out as a plain shortcut.
      io.reactivex.Observable packages = this.packageSource.getSelectedPackages();
      // Repeats StorageUpdateMapper from getShortcuts, because a local class is visible only
      // inside the method declaring it.
      final class PackageUpdateMapper extends kotlin.jvm.internal.FunctionReference
              implements Function1 {
         PackageUpdateMapper(ShortcutRepository repository) {
            super(1, repository);
         }

         @Override
         public final io.reactivex.Observable<Shortcut> invoke(Object upstream) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(upstream, "p1");
            return ShortcutRepository.storageUpdatedShortcutsOf((ShortcutRepository) receiver, (io.reactivex.Observable) upstream);
         }

         @Override
         public final String getName() {
            return "createStorageUpdatedShortcuts";
         }

         @Override
         public final kotlin.reflect.KDeclarationContainer getOwner() {
            return Reflection.getOrCreateKotlinClass(ShortcutRepository.class);
         }

         @Override
         public final String getSignature() {
            return "createStorageUpdatedShortcuts(Lio/reactivex/Observable;)Lio/reactivex/Observable;";
         }
      }
      PackageUpdateMapper mapper = new PackageUpdateMapper(this);
      io.reactivex.Observable shortcuts = packages.compose(new SingleMapper(mapper));
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(shortcuts, "packages.getAvailablePac\u2026eStorageUpdatedShortcuts)");
      return shortcuts;
   }
}
