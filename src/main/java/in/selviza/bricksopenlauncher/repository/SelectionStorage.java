/*
 * Stores selection records: saving returns a Completable, and lookup by id yields a Maybe that
 * completes empty when nothing is found.
 */
package in.selviza.bricksopenlauncher.repository;

import in.selviza.bricksopenlauncher.prefs.model.SelectionItem;

public interface SelectionStorage {
   io.reactivex.Completable saveSelection(SelectionItem selection);

   io.reactivex.Maybe<SelectionItem> getSelection(String id);
}
