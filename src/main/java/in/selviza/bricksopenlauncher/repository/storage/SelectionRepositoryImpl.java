/*
 * Backs selection storage with a SelectionItemDao by forwarding each save to insert and each
 * lookup to findByTextKey. The DAO's Completable and Maybe are returned unchanged, so their timing
 * and empty results are the DAO's.
 */
package in.selviza.bricksopenlauncher.repository.storage;

import in.selviza.bricksopenlauncher.repository.SelectionStorage;
import in.selviza.bricksopenlauncher.prefs.model.SelectionItem;

import io.reactivex.Completable;
import io.reactivex.Maybe;

public final class SelectionRepositoryImpl implements SelectionStorage {
    private final SelectionItemDao dao;

    public SelectionRepositoryImpl(SelectionItemDao dao) {
        this.dao = dao;
    }

    @Override
    public Completable saveSelection(SelectionItem selectionItem) {
        return this.dao.insert(selectionItem);
    }

    @Override
    public Maybe<SelectionItem> getSelection(String textKey) {
        return this.dao.findByTextKey(textKey);
    }
}
