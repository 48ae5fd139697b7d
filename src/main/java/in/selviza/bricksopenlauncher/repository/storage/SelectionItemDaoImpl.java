/*
 * Implements the selection item store on a Room database with hand-written SQL. The constructor
 * prepares an adapter that binds an item's fields to an insert-or-replace statement, and insert
 * runs it inside a transaction once the returned Completable is subscribed. findByTextKey binds
 * the key to a one-row query up front, then reads the first matching row into a SelectionItem on
 * subscription, and completes empty when no row matches.
 */
package in.selviza.bricksopenlauncher.repository.storage;

import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import in.selviza.bricksopenlauncher.prefs.model.SelectionItem;

import io.reactivex.Completable;
import io.reactivex.Maybe;

import java.util.concurrent.Callable;

public final class SelectionItemDaoImpl implements SelectionItemDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<SelectionItem> insertionAdapter;

    public SelectionItemDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<SelectionItem>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, SelectionItem entity) {
                // Bind order follows the column list in createQuery: anchor goes to id, then
                // text_key and position, and selection is stored as 1 or 0.
                statement.bindLong(1, entity.getAnchor());
                if (entity.getTextKey() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getTextKey());
                }
                statement.bindLong(3, entity.getPosition());
                statement.bindLong(4, entity.isSelection() ? 1 : 0);
            }

            @Override
            public String createQuery() {
                // nullif(?, 0) turns an anchor of 0 into NULL, so such an item is inserted without
                // an explicit id. A nonzero anchor makes OR REPLACE overwrite the row with that
                // id.
                return "INSERT OR REPLACE INTO `selection_item` (`id`,`text_key`,`position`,`selection`) VALUES (nullif(?, 0),?,?,?)";
            }
        };
    }

    @Override
    public Completable insert(final SelectionItem selectionItem) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                SelectionItemDaoImpl.this.database.beginTransaction();
                try {
                    SelectionItemDaoImpl.this.insertionAdapter.insert(selectionItem);
                    // Skipped if the insert throws, so endTransaction rolls back and the exception
                    // reaches the Completable's onError.
                    SelectionItemDaoImpl.this.database.setTransactionSuccessful();
                } finally {
                    SelectionItemDaoImpl.this.database.endTransaction();
                }
                return null;
            }
        });
    }

    @Override
    public Maybe<SelectionItem> findByTextKey(String textKey) {
        // The statement is acquired and bound when findByTextKey is called, not on subscription,
        // so each subscription runs the same bound query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM selection_item WHERE text_key = ? LIMIT 1", 1);
        // A null key binds NULL, and text_key = NULL is never true in SQL, so that lookup
        // completes empty.
        if (textKey == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, textKey);
        }
        return Maybe.fromCallable(new Callable<SelectionItem>() {
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public SelectionItem call() {
                Cursor _cursor = DBUtil.query(SelectionItemDaoImpl.this.database, _statement, false, null);
                try {
                    // Columns are found by name, so a missing column throws instead of reading the
                    // wrong field.
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfTextKey = CursorUtil.getColumnIndexOrThrow(_cursor, "text_key");
                    int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
                    int _cursorIndexOfSelection = CursorUtil.getColumnIndexOrThrow(_cursor, "selection");
                    SelectionItem _selectionItem = null;
                    if (_cursor.moveToFirst()) {
                        // Any nonzero selection value reads as true. The id is applied afterwards
                        // through setAnchor because the constructor takes no id.
                        _selectionItem = new SelectionItem(_cursor.getString(_cursorIndexOfTextKey), _cursor.getInt(_cursorIndexOfPosition), _cursor.getInt(_cursorIndexOfSelection) != 0);
                        _selectionItem.setAnchor(_cursor.getInt(_cursorIndexOfId));
                    }
                    // Stays null when no row matches, which makes the Maybe complete without a
                    // value.
                    return _selectionItem;
                } finally {
                    _cursor.close();
                }
            }
        });
    }
}
