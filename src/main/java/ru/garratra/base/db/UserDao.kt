/*
 * Manages the User table as holding one current user, since every read takes LIMIT 1. Each
 * Transaction method reads the stored user, copies it with the changed fields and updates the row.
 * updateUser is the one case that can replace the row.
 */
package ru.garratra.base.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import io.reactivex.Completable
import io.reactivex.Maybe
import ru.garratra.base.data.model.api.User

@Dao
interface UserDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(user: User)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCompletable(user: User): Completable

    @Update
    fun update(user: User)

    @Query("DELETE FROM User")
    fun clear(): Completable

    @Query("SELECT * FROM User LIMIT 1")
    fun getUser(): User?

    @Query("SELECT * FROM User LIMIT 1")
    fun getUserMaybe(): Maybe<User>

    @Query("SELECT * FROM User LIMIT 1")
    fun getLiveUser(): LiveData<User>

    @Transaction
    fun updateUser(user: User) {
        // A matching id updates the row in place. A different id, or no stored user, clears the
        // table and inserts the new user, so a previous user's row never remains next to it.
        if (getUser()?.id == user.id) {
            update(user)
        } else {
            // blockingAwait runs the delete inside the same transaction before the insert.
            clear().blockingAwait()
            insert(user)
        }
    }

    @Transaction
    fun updateUserAuth(user: User) {
        // If no user is stored, nothing is written.
        getUser()?.let {
            // Only the listed auth and profile fields are taken from the argument. Every other
            // field, such as notificationEmail, keeps its stored value.
            val updatedUser = it.copy(
                token = user.token,
                refreshToken = user.refreshToken,
                accessToken = user.accessToken,
                firstName = user.firstName,
                lastName = user.lastName,
                avatar = user.avatar,
                userId = user.userId,
                phone = user.phone,
                phone_verified = user.phone_verified
            )
            update(updatedUser)
        }
    }

    @Transaction
    fun updateUserPhone(phone: String) {
        // The phone, email and avatar updates each change one field of the stored user and write
        // nothing when the table is empty.
        getUser()?.let {
            val updatedUser = it.copy(phone = phone)
            update(updatedUser)
        }
    }

    @Transaction
    fun updateNotificationEmail(email: String) {
        getUser()?.let { update(it.copy(notificationEmail = email)) }
    }

    @Transaction
    fun updateUserName(firstName: String?, lastName: String?) {
        // the fifth property is cleared together with the name
        getUser()?.let {
            update(
                it.copy(
                    it.id, it.token, it.refreshToken, it.accessToken, null,
                    firstName = firstName, lastName = lastName
                )
            )
        }
    }

    @Transaction
    fun updateUserAvatar(avatar: String?) {
        getUser()?.let { update(it.copy(avatar = avatar)) }
    }
}
