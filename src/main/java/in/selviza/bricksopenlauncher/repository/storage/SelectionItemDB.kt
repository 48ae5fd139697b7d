package `in`.selviza.bricksopenlauncher.repository.storage

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase

/**
 * The Room database of the stored selections; SelectionItemDB_Impl builds its tables.
 */
abstract class SelectionItemDB : RoomDatabase() {

    abstract fun getSelectionDao(): SelectionItemDao

    override fun clearAllTables() {
        openHelper.writableDatabase.execSQL("DELETE FROM `selection_item`")
    }

    companion object {
        @Volatile
        private var instance: SelectionItemDB? = null

        /**
         * One database per process, opened on first use.
         */
        fun getInstance(context: Context): SelectionItemDB = instance ?: synchronized(this) {
            instance ?: Room.databaseBuilder(context.applicationContext, SelectionItemDB::class.java, "selection_items")
                .build().also { instance = it }
        }
    }
}
