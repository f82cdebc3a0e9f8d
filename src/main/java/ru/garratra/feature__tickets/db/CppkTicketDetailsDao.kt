/*
 * Caches detailed tickets in a Room table. An insert overwrites any row it conflicts with, a
 * lookup by id returns null when nothing matches, and a delete returns how many rows it removed.
 */
package ru.garratra.feature__tickets.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ru.garratra.feature__tickets.data.model.dto.CppkTicketDetailsCacheDTO

@Dao
interface CppkTicketDetailsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(cppkTicketDetailed: CppkTicketDetailsCacheDTO)

    @Query("SELECT * FROM $TABLE_NAME WHERE id = :ticketId")
    fun getCachedTicketById(ticketId: String): CppkTicketDetailsCacheDTO?

    @Query("DELETE FROM $TABLE_NAME WHERE id = :ticketId")
    fun clearTicketByTicketId(ticketId: String): Int

    companion object {
        /**
         * The queries above put this name into their SQL, so it must match the table Room creates
         * for the cached details DTO.
         */
        const val TABLE_NAME = "CppkTicketDetailsCacheDTO"
    }

}
