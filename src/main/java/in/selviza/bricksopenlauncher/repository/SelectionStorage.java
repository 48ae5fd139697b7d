package in.selviza.bricksopenlauncher.repository;

import in.selviza.bricksopenlauncher.prefs.model.SelectionItem;

public interface SelectionStorage {
   d.b.a_2 saveSelection(SelectionItem selection);

   /**
    * The id is a shortcut label. ShortcutRepository supplies a fallback when nothing is stored
    * under it.
    */
   d.b.e_2<SelectionItem> getSelection(String id);
}
