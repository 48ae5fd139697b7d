package in.selviza.bricksopenlauncher.repository;

import f.q.b.l;
import f.q.c.n;
import in.selviza.bricksopenlauncher.prefs.model.AppPackage;
import in.selviza.bricksopenlauncher.prefs.model.SelectionItem;
import in.selviza.bricksopenlauncher.prefs.model.Shortcut;

/**
 * Joins packages with saved pin and rank selections. Selections are keyed by shortcut label, and
 * createShortcut sets the label to the package id, so that key must stay consistent.
 */
public final class ShortcutRepository {
   private final PackageSource packageSource;
   private final SelectionStorage selectionStorage;

   public ShortcutRepository(PackageSource packages, SelectionStorage storage) {
      f.q.c.h_2.b(packages, "packages");
      f.q.c.h_2.b(storage, "storage");
      this.packageSource = packages;
      this.selectionStorage = storage;
   }

   /**
    * These static bridges let the inner and local classes below reach private members.
    */
   public static final d.b.h_2 storageUpdatedShortcutsOf(ShortcutRepository repository, d.b.h_2 upstream) {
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
   private final d.b.h_2<Shortcut> createStorageUpdatedShortcuts(d.b.h_2<AppPackage> upstream) {
      d.b.h_2 shortcuts = upstream.a(d.b.v.a_2.a()).d(new d.b.s.e_2() {
         public final d.b.e_2 apply(final AppPackage pkg) {
            f.q.c.h_2.b(pkg, "pkg");
            // The lookup key is pkgId, the same value createShortcut stores as the label and
            // saveShortcutSelection uses to find and save selections.
            return ShortcutRepository.storageOf(ShortcutRepository.this).getSelection(pkg.getPkgId()).c(new d.b.s.e_2() {
               public final Shortcut apply(SelectionItem selection) {
                  f.q.c.h_2.b(selection, "selection");
                  ShortcutRepository repository = ShortcutRepository.this;
                  AppPackage appPackage = pkg;
                  f.q.c.h_2.a(appPackage, "pkg");
                  return ShortcutRepository.selectedShortcutOf(repository, appPackage, selection);
               }

               // This untyped bridge routes the interface's apply(Object) to the typed overload;
               // any other argument type fails the cast.
               @Override
               public Object apply(Object value) {
                  return apply((SelectionItem) value);
               }
            }).a(ShortcutRepository.shortcutOf(ShortcutRepository.this, pkg));
         }

         @Override
         public Object apply(Object value) {
            return apply((AppPackage) value);
         }
      });
      f.q.c.h_2.a(shortcuts, "upstream\n               \u2026t(pkg))\n                }");
      return shortcuts;
   }

   /**
    * Starts from the default shortcut and overwrites only pin and rank from the stored item;
    * label, icon and intent always come from the package.
    */
   private final Shortcut createSelectedShortcut(AppPackage appPackage, SelectionItem selection) {
      Shortcut shortcut = this.createShortcut(appPackage);
      shortcut.setPinned(selection.isSelection());
      shortcut.setRank(selection.getPosition());
      return shortcut;
   }

   private final Shortcut createShortcut(AppPackage appPackage) {
      // Kotlin default-arguments constructor; mask 3 leaves both values at their defaults
      Shortcut shortcut = new Shortcut(false, 0, 3, null);
      // Saved state is found by this label, so storing anything other than the package id here
      // loses existing selections.
      shortcut.setLabel(appPackage.getPkgId());
      shortcut.setPackageName(appPackage.getTitle());
      shortcut.setIcon(appPackage.getIcon());
      shortcut.setIntent(appPackage.getLaunchIntent());
      return shortcut;
   }

   private final SelectionItem toSelection(Shortcut shortcut) {
      // Argument order is label as id, then rank as position, then pin state.
      return new SelectionItem(shortcut.getLabel(), shortcut.getRank(), shortcut.isPinned());
   }

   // Updates the stored selection, or creates one from the shortcut, and saves it
   public final d.b.a_2 saveShortcutSelection(Shortcut shortcut) {
      f.q.c.h_2.b(shortcut, "shortcut");
      // The fallback is built from the shortcut before the lookup runs. Either way the saved item
      // carries the shortcut's current state: label x, rank 3, pinned true gives update(true, 3)
      // on a stored item, or new SelectionItem("x", 3, true) when none exists.
      d.b.e_2 selection = this.selectionStorage.getSelection(shortcut.getLabel()).a(d.b.v.a_2.a()).c(new SelectionFiller<>(shortcut)).a(this.toSelection(shortcut));
      // Bound to the same storage the lookup read, so the save lands where later lookups will find
      // it.
      SelectionSaver saver = new SelectionSaver(this.selectionStorage);
      d.b.a_2 completable = selection.a(new FunctionAdapter(saver));
      f.q.c.h_2.a(completable, "storage.getSelection(sho\u2026e(storage::saveSelection)");
      return completable;
   }

   /**
    * The whole package stream goes through createStorageUpdatedShortcuts, wrapped as a function
    * object.
    */
   public final d.b.h_2<Shortcut> getShortcuts() {
      d.b.h_2 packages = this.packageSource.getAvailablePackages();
      // Function object for createStorageUpdatedShortcuts, bound to this repository; e, f and g
      // return its name, owning class and descriptor.
      final class StorageUpdateMapper extends f.q.c.g_2
              implements l<d.b.h_2<AppPackage>, d.b.h_2<Shortcut>> {
         StorageUpdateMapper(ShortcutRepository repository) {
            super(1, repository);
         }

         @Override
         public final d.b.h_2<Shortcut> a(d.b.h_2<AppPackage> upstream) {
            f.q.c.h_2.b(upstream, "p1");
            return ShortcutRepository.storageUpdatedShortcutsOf((ShortcutRepository) c, upstream);
         }

         @Override
         public final String e() {
            return "createStorageUpdatedShortcuts";
         }

         @Override
         public final f.s.c_2 f() {
            return n.a(ShortcutRepository.class);
         }

         @Override
         public final String g() {
            return "createStorageUpdatedShortcuts(Lio/reactivex/Observable;)Lio/reactivex/Observable;";
         }
      }
      StorageUpdateMapper mapper = new StorageUpdateMapper(this);
      d.b.h_2 shortcuts = packages.a(new SingleMapper(mapper));
      f.q.c.h_2.a(shortcuts, "packages.getAvailablePac\u2026eStorageUpdatedShortcuts)");
      return shortcuts;
   }

   /**
    * Same pipeline as getShortcuts, but it starts from the selected packages; no pin filtering
    * happens here.
    */
   public final d.b.h_2<Shortcut> getSelectedShortcuts() {
      d.b.h_2 packages = this.packageSource.getSelectedPackages();
      // Matches StorageUpdateMapper in getShortcuts; keep the two in step when either changes.
      final class PackageUpdateMapper extends f.q.c.g_2
              implements l<d.b.h_2<AppPackage>, d.b.h_2<Shortcut>> {
         PackageUpdateMapper(ShortcutRepository repository) {
            super(1, repository);
         }

         @Override
         public final d.b.h_2<Shortcut> a(d.b.h_2<AppPackage> upstream) {
            f.q.c.h_2.b(upstream, "p1");
            return ShortcutRepository.storageUpdatedShortcutsOf((ShortcutRepository) c, upstream);
         }

         @Override
         public final String e() {
            return "createStorageUpdatedShortcuts";
         }

         @Override
         public final f.s.c_2 f() {
            return n.a(ShortcutRepository.class);
         }

         @Override
         public final String g() {
            return "createStorageUpdatedShortcuts(Lio/reactivex/Observable;)Lio/reactivex/Observable;";
         }
      }
      PackageUpdateMapper mapper = new PackageUpdateMapper(this);
      d.b.h_2 shortcuts = packages.a(new SingleMapper(mapper));
      f.q.c.h_2.a(shortcuts, "packages.getAvailablePac\u2026eStorageUpdatedShortcuts)");
      return shortcuts;
   }
}
