/*
 * Room DAO for the recent-search cache table: it reads all rows or one row by id, inserts with
 * replace-on-conflict, and deletes a given row.
 */
package ru.garratra.search.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ru.garratra.data.search.SearchResult

@Dao
interface SearchCacheDao {

    /**
     * There is no ORDER BY, so callers rely on SQLite's return order; saveToCache treats the first
     * row as the oldest.
     */
    @Query("SELECT * FROM $TABLE_NAME")
    fun getAll(): List<SearchResult>

    @Query("SELECT * FROM $TABLE_NAME WHERE id = :id LIMIT 1")
    fun getById(id: String): SearchResult?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(searchResult: SearchResult)

    @Delete
    fun delete(searchResult: SearchResult)

    companion object {
        const val TABLE_NAME = "SearchCache"

        // saveToCache drops the oldest row once the stored count has reached this value.
        const val MAX_SIZE = 10
    }
}
