/*
 * Registers a Kodein module that builds one Room database and exposes its DAOs as singletons. The
 * database binding takes an untagged instance from the container as the builder's context, and a
 * serializer tagged ApiSerializationTag for the list converter. Each DAO binding resolves that
 * same database instance.
 */
package ru.garratra.di.core

import androidx.room.Room
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton
import ru.garratra.AppDatabase
import ru.garratra.MIGRATION_31_32
import ru.garratra.MIGRATION_32_33
import ru.garratra.base.db.FunctionsDao
import ru.garratra.base.db.SearchHistoryDao
import ru.garratra.base.db.StoriesHistoryDao
import ru.garratra.base.db.UserDao
import ru.garratra.core_data.api.di.ApiSerializationTag
import ru.garratra.core_data.db.StringListConverter
import ru.garratra.feature__tickets.db.CppkTicketDetailsDao
import ru.garratra.feature__tickets.db.CppkTicketsListDao

val dbModule = DI.Module("DB") {

    bind<AppDatabase>() with singleton {
        // Only the 31→32 and 32→33 upgrades keep data. Any other version change drops and
        // recreates the tables because of the destructive fallback. Main-thread queries are
        // allowed, so DAO calls on the UI thread do not throw.
        Room.databaseBuilder(
            instance(),
            AppDatabase::class.java,
            "database"
        )
            .addMigrations(MIGRATION_31_32, MIGRATION_32_33)
            .fallbackToDestructiveMigration()
            .allowMainThreadQueries()
            .addTypeConverter(
                StringListConverter(
                    instance(
                        tag = ApiSerializationTag
                    )
                )
            )
            .build()
    }

    // Singleton, so the DAO is created once per container.
    bind<FunctionsDao>() with singleton {
        instance<AppDatabase>().functionsDao()
    }

    bind<UserDao>() with singleton {
        instance<AppDatabase>().userDao()
    }

    bind<SearchHistoryDao>() with singleton {
        instance<AppDatabase>().searchHistoryDao()
    }

    bind<CppkTicketsListDao>() with singleton {
        instance<AppDatabase>().cppkTicketsListDao()
    }

    bind<CppkTicketDetailsDao>() with singleton {
        instance<AppDatabase>().cppkTicketDetailsDao()
    }

    bind<StoriesHistoryDao>() with singleton {
        instance<AppDatabase>().storiesHistoryDao()
    }
}
