/*
 * Keeps the cached tickets list in Room with one row per ticket; an insert overwrites a
 * conflicting row and the read returns every row.
 */
package ru.garratra.feature__tickets.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ru.garratra.feature__tickets.data.model.dto.CppkTicketCacheDTO

@Dao
interface CppkTicketsListDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(cppkTicket: CppkTicketCacheDTO)

    @Query("SELECT * FROM $TABLE_NAME")
    fun getCachedTicketsList(): List<CppkTicketCacheDTO>

    /**
     * Matches on the ticketId column, while the details cache deletes by id; the result is the
     * removed row count, 0 when nothing matched.
     */
    @Query("DELETE FROM $TABLE_NAME WHERE ticketId = :ticketId")
    fun clearTicketByTicketId(ticketId: String): Int

    companion object {
        const val TABLE_NAME = "CppkTicketCacheDTO"
    }

}
