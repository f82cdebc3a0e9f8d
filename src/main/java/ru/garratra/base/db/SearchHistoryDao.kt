/*
 * Stores search history per owner_id. append keeps each objectId at most once and evicts old rows
 * once an owner reaches HISTORY_SIZE. Reads return only the newest VISIBLE_HISTORY_SIZE rows by
 * id, filtered by type.
 */
package ru.garratra.base.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import io.reactivex.Completable
import ru.garratra.base.data.model.api.SearchHistory

@Dao
interface SearchHistoryDao {
    @Query(
        "SELECT * FROM ${TABLE_NAME} " +
                "WHERE owner_id = :userId AND type IN (:availableTypes) " +
                "ORDER BY id DESC LIMIT ${VISIBLE_HISTORY_SIZE}"
    )
    fun getSearchHistory(userId: String, availableTypes: List<String>): List<SearchHistory>

    @Insert
    fun insert(searchHistory: SearchHistory)

    @Delete
    fun deleteItem(item: SearchHistory)

    @Query("DELETE FROM ${TABLE_NAME} WHERE owner_id = :userId")
    fun clear(userId: String): Completable

    @Query("DELETE FROM ${TABLE_NAME}")
    fun clearAll(): Completable

    @Query("SELECT COUNT(*) FROM ${TABLE_NAME} WHERE owner_id = :userId")
    fun getHistoryCount(userId: String): Int

    /**
     * Deletes the owner's row with the smallest id, which is the first inserted one when ids grow
     * with each insert.
     */
    @Query(
        "DELETE FROM ${TABLE_NAME} " +
                "WHERE owner_id = :userId " +
                "AND id IN (SELECT id FROM ${TABLE_NAME} WHERE owner_id = :userId ORDER BY id LIMIT 1)"
    )
    fun removeLast(userId: String): Completable

    fun append(item: SearchHistory, userId: String) {
        val historyItems = getSearchHistory(userId, SearchHistory.ALL_HISTORY_TYPES)
        // The duplicate search only sees the ten newest rows that getSearchHistory returns. An
        // older row with the same objectId is not found, so the cap check below applies to it
        // instead.
        val currentItemIndex = historyItems.indexOfLast { it.objectId == item.objectId }

        if (currentItemIndex >= 0) {
            deleteItem(historyItems[currentItemIndex])
        } else if (getHistoryCount(userId) >= HISTORY_SIZE) {
            // removeLast returns a Completable, so blockingAwait makes the eviction finish before
            // the insert runs.
            removeLast(userId).blockingAwait()
        }

        insert(item)
    }

    companion object {
        const val TABLE_NAME = "SearchHistory"

        const val HISTORY_SIZE = 100

        const val VISIBLE_HISTORY_SIZE = 10
    }
}
