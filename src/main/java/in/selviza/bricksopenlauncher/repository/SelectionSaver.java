package in.selviza.bricksopenlauncher.repository;

import f.q.b.l;
import f.q.c.n;
import in.selviza.bricksopenlauncher.prefs.model.SelectionItem;

// Function reference to SelectionStorage::saveSelection
final class SelectionSaver extends f.q.c.g_2 implements l<SelectionItem, d.b.a_2> {
   /**
    * Bound to a single storage instance, and every call saves into that one.
    */
   SelectionSaver(SelectionStorage storage) {
      super(1, storage);
   }

   @Override
   public final String e() {
      return "saveSelection";
   }

   @Override
   public final f.s.c_2 f() {
      return n.a(SelectionStorage.class);
   }

   @Override
   public final String g() {
      return "saveSelection(Lin/selviza/bricksopenlauncher/repository/entities/SelectionItem;)Lio/reactivex/Completable;";
   }

   /**
    * Returns the storage's result unchanged, so the save's outcome, including failures, reaches
    * saveShortcutSelection's caller.
    */
   @Override
   public final d.b.a_2 a(SelectionItem selection) {
      f.q.c.h_2.b(selection, "p1");
      return ((SelectionStorage) this.c).saveSelection(selection);
   }
}
