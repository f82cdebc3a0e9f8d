package ru.garratra.base.data.model.api

import android.os.Parcelable

import androidx.room.Entity
import androidx.room.PrimaryKey

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

import ru.garratra.base.data.model.UserId
import ru.garratra.core.email.Email
import ru.garratra.core.email.parseDefault
import ru.garratra.core.getOrNull

/**
 * The user as the server sends it and as the User table stores it (one row).
 */
@Parcelize
@Entity
data class User(
    @PrimaryKey
    @SerializedName("id")
    var id: String = "",
    var token: String? = null,
    var refreshToken: String? = null,
    var accessToken: String? = null,
    var name: String? = null,
    var firstName: String? = null,
    var lastName: String? = null,
    var avatar: String? = null,
    var userId: String? = null,
    var phone: String? = null,
    var isGuest: Boolean? = null,
    var email: String? = null,
    var notificationEmail: String? = null,
    var phone_verified: Boolean? = null,
    var troikaValid: Boolean? = null,
    // Shuttle sign-up data that PATCH user/profile stores and returns.
    var street: String? = null,
    var companyName: String? = null,
    var troikaNumber: String? = null
) : Parcelable {

    /**
     * The name if set, else "first last", else whichever of the two exists, else "".
     */
    val userName: String
        get() = name ?: if (firstName != null && lastName != null)
            "$firstName $lastName"
        else
            firstName ?: lastName ?: ""

    /**
     * First and last name only.
     */
    val shortUserName: String
        get() = listOfNotNull(firstName, lastName).joinToString(" ")

    fun toAccountUser() = ru.garratra.base.data.model.User(
        UserId.restore(id),
        Email.parseDefault(email).getOrNull(),
        phone,
        phone_verified == true,
        isGuest == true
    )
}
