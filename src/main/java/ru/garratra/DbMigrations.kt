/*
 * Step-by-step upgrades of the User table, each adding one nullable TEXT token column; Room chains
 * them, so a version-31 database passes through both to reach 33.
 */
package ru.garratra

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

val MIGRATION_31_32 = object : Migration(31, 32) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE User ADD COLUMN refreshToken TEXT")
    }
}

val MIGRATION_32_33 = object : Migration(32, 33) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE User ADD COLUMN accessToken TEXT")
    }
}
