/*
 * Declares reactive storage for selection items: a deferred insert, and a lookup of at most one
 * item by text key.
 */
package in.selviza.bricksopenlauncher.repository.storage;

import in.selviza.bricksopenlauncher.prefs.model.SelectionItem;

import io.reactivex.Completable;
import io.reactivex.Maybe;

public interface SelectionItemDao {
    Completable insert(SelectionItem selectionItem);

    Maybe<SelectionItem> findByTextKey(String textKey);
}
