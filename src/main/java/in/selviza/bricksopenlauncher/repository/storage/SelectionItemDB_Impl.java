/*
 * A Room database for one table, selection_item, with id, text_key, position and selection
 * columns. createOpenHelper builds an open helper whose delegate creates or drops the table,
 * validates the schema and hooks up registered callbacks. Room compares the identity hash stored
 * in room_master_table with the expected one to detect schema changes. Table changes are reported
 * through an invalidation tracker that watches selection_item. The DAO is created lazily and
 * shared across threads.
 */
package in.selviza.bricksopenlauncher.repository.storage;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class SelectionItemDB_Impl extends SelectionItemDB {
    /**
     * Volatile so that a DAO published by one thread inside getSelectionDao is fully visible to
     * threads that read it without taking the lock.
     */
    private volatile SelectionItemDao _selectionDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // RoomOpenHelper gets a delegate for schema version 2. The first hash must match the value
        // that createAllTables writes.
        return config.sqliteOpenHelperFactory.create(
            SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
                    @Override
                    public void createAllTables(SupportSQLiteDatabase db) {
                        db.execSQL("CREATE TABLE IF NOT EXISTS `selection_item` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `text_key` TEXT NOT NULL, `position` INTEGER NOT NULL, `selection` INTEGER NOT NULL)");
                        // Room reads the row with id 42 in room_master_table on open to check that
                        // the stored schema identity matches this code.
                        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '11a28d294ab49b42537e02ba4eba57c7')");
                    }

                    @Override
                    public void dropAllTables(SupportSQLiteDatabase db) {
                        db.execSQL("DROP TABLE IF EXISTS `selection_item`");
                        // After a destructive migration drops the table, every registered callback
                        // is told about it.
                        if (mCallbacks != null) {
                            int _size = mCallbacks.size();
                            for (int _i = 0; _i < _size; _i++) {
                                mCallbacks.get(_i).onDestructiveMigration(db);
                            }
                        }
                    }

                    @Override
                    protected void onCreate(SupportSQLiteDatabase db) {
                        if (mCallbacks != null) {
                            int _size = mCallbacks.size();
                            for (int _i = 0; _i < _size; _i++) {
                                mCallbacks.get(_i).onCreate(db);
                            }
                        }
                    }

                    @Override
                    public void onOpen(SupportSQLiteDatabase db) {
                        // The database and invalidation tracker are set up before any callback
                        // runs, so callbacks can already query and observe tables.
                        mDatabase = db;
                        internalInitInvalidationTracker(db);
                        if (mCallbacks != null) {
                            int _size = mCallbacks.size();
                            for (int _i = 0; _i < _size; _i++) {
                                mCallbacks.get(_i).onOpen(db);
                            }
                        }
                    }

                    @Override
                    public void onPreMigrate(SupportSQLiteDatabase db) {}

                    @Override
                    public void onPostMigrate(SupportSQLiteDatabase db) {
                        // After a migration, removes full-text-search sync triggers through Room's
                        // utility; this schema has no FTS table.
                        DBUtil.dropFtsSyncTriggers(db);
                    }

                    @Override
                    protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                        HashMap<String, TableInfo.Column> _columnsSelectionItem = new HashMap<>(4);
                        // The arguments are name, SQL type, not-null flag, primary-key position (1
                        // for id, 0 for others) and default value (none).
                        _columnsSelectionItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsSelectionItem.put("text_key", new TableInfo.Column("text_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsSelectionItem.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsSelectionItem.put("selection", new TableInfo.Column("selection", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        HashSet<TableInfo.ForeignKey> _foreignKeysSelectionItem = new HashSet<>(0);
                        HashSet<TableInfo.Index> _indicesSelectionItem = new HashSet<>(0);
                        TableInfo _infoSelectionItem = new TableInfo("selection_item", _columnsSelectionItem, _foreignKeysSelectionItem, _indicesSelectionItem);
                        TableInfo _existingSelectionItem = TableInfo.read(db, "selection_item");
                        // Any difference in columns, foreign keys or indexes fails validation, and
                        // the message prints the expected and found table layouts.
                        if (!_infoSelectionItem.equals(_existingSelectionItem)) {
                            return new RoomOpenHelper.ValidationResult(false, "selection_item(in.selviza.bricksopenlauncher.prefs.model.SelectionItem).\n"
                                    + " Expected:\n" + _infoSelectionItem + "\n"
                                    + " Found:\n" + _existingSelectionItem);
                        }
                        return new RoomOpenHelper.ValidationResult(true, null);
                    }
                }, "11a28d294ab49b42537e02ba4eba57c7", "055f0bd9824d36aa0de1c240ba133fa5"))
                .build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views are mapped; only selection_item is tracked for changes.
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "selection_item");
    }

    @Override
    public SelectionItemDao getSelectionDao() {
        // Fast path without locking once the DAO exists. The second null check inside the lock
        // stops two threads from each creating one.
        if (_selectionDao != null) {
            return _selectionDao;
        }
        synchronized (this) {
            if (_selectionDao == null) {
                _selectionDao = new SelectionItemDaoImpl(this);
            }
            return _selectionDao;
        }
    }
}
