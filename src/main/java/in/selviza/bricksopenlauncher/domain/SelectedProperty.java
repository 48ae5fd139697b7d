package in.selviza.bricksopenlauncher.domain;

import in.selviza.bricksopenlauncher.prefs.model.Shortcut;
import f.q.c.k;
import f.q.c.n;

// Property reference to Shortcut::selected
final class SelectedProperty extends k {
   public static final f.s.f_2 INSTANCE = new SelectedProperty();

   SelectedProperty() {
   }

   @Override
   public String e() {
      return "selected";
   }

   @Override
   public f.s.c_2 f() {
      return n.a(Shortcut.class);
   }

   @Override
   public String g() {
      return "getSelected()Z";
   }

   @Override
   public Object get(Object shortcut) {
      // The value is a boxed Boolean from isPinned. FunctionPredicate casts it to Boolean, so the
      // type must stay.
      return ((Shortcut) shortcut).isPinned();
   }
}
