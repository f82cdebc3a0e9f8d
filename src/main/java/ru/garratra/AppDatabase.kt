/*
 * Declares the Room database behind the app's local caches: seven entity classes become tables,
 * and each abstract accessor below gives the DAO that Room generates for one group of them. The
 * declared version is the schema level the code expects, and the migrations in DbMigrations.kt end
 * at this version.
 */
package ru.garratra

import androidx.room.Database
import androidx.room.RoomDatabase

import ru.garratra.base.data.model.api.Functions
import ru.garratra.base.data.model.api.SearchHistory
import ru.garratra.base.data.model.api.StoriesHistory
import ru.garratra.base.data.model.api.User
import ru.garratra.base.db.FunctionsDao
import ru.garratra.base.db.SearchHistoryDao
import ru.garratra.base.db.StoriesHistoryDao
import ru.garratra.base.db.UserDao
import ru.garratra.data.search.SearchResult
import ru.garratra.feature__tickets.data.model.dto.CppkTicketCacheDTO
import ru.garratra.feature__tickets.data.model.dto.CppkTicketDetailsCacheDTO
import ru.garratra.feature__tickets.db.CppkTicketDetailsDao
import ru.garratra.feature__tickets.db.CppkTicketsListDao
import ru.garratra.search.dao.SearchCacheDao

/**
 * Any change to an entity's columns needs a higher version here, and Room then needs a Migration
 * from the previous version, or a destructive fallback, before it can open an existing on-device
 * database.
 */
@Database(
    entities = [
        Functions::class, User::class, SearchHistory::class, StoriesHistory::class,
        CppkTicketCacheDTO::class, CppkTicketDetailsCacheDTO::class, SearchResult::class,
    ],
    version = 33,
)
/**
 * Room generates the subclass and the DAO bodies, so these methods stay abstract and take no
 * arguments.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun functionsDao(): FunctionsDao
    abstract fun userDao(): UserDao
    abstract fun searchHistoryDao(): SearchHistoryDao
    abstract fun storiesHistoryDao(): StoriesHistoryDao
    abstract fun cppkTicketsListDao(): CppkTicketsListDao
    abstract fun cppkTicketDetailsDao(): CppkTicketDetailsDao
    abstract fun searchCacheDao(): SearchCacheDao
}
