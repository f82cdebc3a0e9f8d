/*
 * Records which stories each user has viewed. append inserts a new view and trims the user's rows,
 * and isViewedStory checks whether a storyId appears among them.
 */
package ru.garratra.base.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import ru.garratra.base.data.model.api.StoriesHistory

@Dao
interface StoriesHistoryDao {

    /**
     * Ordered by story_id descending.
     */
    @Query("SELECT * FROM $TABLE_NAME WHERE user_id = :userId ORDER BY story_id DESC")
    fun getStoriesHistory(userId: String): List<StoriesHistory>

    @Insert
    fun insert(storiesHistoryItem: StoriesHistory)

    @Delete
    fun deleteItem(item: StoriesHistory)

    fun append(userId: String, storiesHistoryItem: StoriesHistory) {
        val historyItems: List<StoriesHistory> = getStoriesHistory(userId)

        // The check is strict and runs before the insert, and it removes at most one row. With 25
        // rows nothing is deleted and the count grows to 26. With 26 rows one is deleted and one
        // is inserted, so the count stays at 26.
        if (historyItems.size > MAX_STORIES_CAPACITY_PER_USER) {
            // The lowest id is the oldest view.
            deleteItem(historyItems.minBy { it.id ?: 0 })
        }

        insert(storiesHistoryItem)
    }

    fun isViewedStory(userId: String, storyId: String): Boolean {
        // Loads and maps every row the user has on each call, so the cost grows with that user's
        // history.
        return getStoriesHistory(userId).map { it.storyId }.contains(storyId)
    }

    companion object {

        const val TABLE_NAME = "StoriesHistory"

        const val MAX_STORIES_CAPACITY_PER_USER = 25
    }
}
