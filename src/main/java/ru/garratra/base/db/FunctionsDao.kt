/*
 * Reads and writes the AllFunctions table as a single row: every select uses LIMIT 1, insert
 * replaces on conflict, and clear empties the table. The row can be read blocking, as a Single, or
 * as a Flowable that Room re-emits whenever the table changes.
 */
package ru.garratra.base.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import ru.garratra.base.data.model.api.Functions

@Dao
interface FunctionsDao {
    @Query("SELECT * FROM AllFunctions LIMIT 1")
    fun getAllFunctions(): Functions

    @Query("SELECT * FROM AllFunctions LIMIT 1")
    fun getAllFunctionsSingle(): Single<Functions>

    @Query("SELECT * FROM AllFunctions LIMIT 1")
    fun observeAllFunctions(): Flowable<Functions>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(functions: Functions): Completable

    @Query("DELETE FROM AllFunctions")
    fun clear(): Completable

    /**
     * These single-column reads return Single, which Room fails with an error rather than a value
     * when the table has no row.
     */
    @Query("SELECT facepay_base_url FROM AllFunctions LIMIT 1")
    fun getFacePayBaseUrl(): Single<String>

    @Query("SELECT virtual_troika_enabled FROM AllFunctions LIMIT 1")
    fun isVirtualTroikaEnabled(): Single<Boolean>
}
