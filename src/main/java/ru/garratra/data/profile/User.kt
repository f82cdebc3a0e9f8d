/*
 * Holds a user's profile with every field nullable and mutable, and passes it between Android
 * components as a Parcelable. Gson fills userId from either an "id" or a "userId" JSON key.
 * writeToParcel and the Parcel constructor must list the fields in the same order, and CREATOR
 * ties the framework to that constructor.
 */
package ru.garratra.data.profile

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class User(
    var token: String? = null,
    @Suppress("MemberVisibilityCanBePrivate")
    var name: String? = null,
    var firstName: String? = null,
    var lastName: String? = null,
    @Suppress("MemberVisibilityCanBePrivate")
    var avatar: String? = null,
    @SerializedName(value = "id", alternate = ["userId"])
    var userId: String? = null,
    var pushToken: String? = null,
    var phone: String? = null,
    var street: String? = null,
    var companyName: String? = null,
    var isGuest: Boolean? = null,
    var email: String? = null,
    var notificationEmail: String? = null,
    var phone_verified: Boolean? = null,
    var troikaNumber: String? = null,
    var troikaValid: Boolean? = null,
    var showForm: Boolean? = null,
    var daysForValidationLeft: Int? = null
) : Parcelable {

    // Empty user: blank strings, false flags and zero days instead of nulls
    constructor() : this(
        "", "", "", "", "", "", "", "", "", "",
        false, "", "", false, "", false, false, 0)

    /**
     * Reads fields in exactly the order writeToParcel writes them, so adding, dropping or moving a
     * field on one side only shifts every later read. Each nullable Boolean or Int is preceded by
     * a presence int: 0 gives null and reads nothing more, otherwise the next int is the value, so
     * 1 then 0 gives false.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() })

    /**
     * Uses name whenever it is non-null, even if empty. Otherwise it joins both names with a
     * space, or falls back to whichever name exists, or to an empty string. Example: name null,
     * firstName "Ann", lastName null gives "Ann".
     */
    @Suppress("unused")
    val userName: String
        get() = name ?: if (firstName != null && lastName != null)
            "$firstName $lastName"
        else
            firstName ?: lastName ?: ""


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(token)
            writeString(name)
            writeString(firstName)
            writeString(lastName)
            writeString(avatar)
            writeString(userId)
            writeString(pushToken)
            writeString(phone)
            writeString(street)
            writeString(companyName)
            // A nullable flag is written as a single 0 for null, or as 1 followed by 1 or 0 for
            // true or false.
            isGuest?.let {
                writeInt(1)
                writeInt(if (it) 1 else 0)
            } ?: writeInt(0)
            writeString(email)
            writeString(notificationEmail)
            phone_verified?.let {
                writeInt(1)
                writeInt(if (it) 1 else 0)
            } ?: writeInt(0)
            writeString(troikaNumber)
            troikaValid?.let {
                writeInt(1)
                writeInt(if (it) 1 else 0)
            } ?: writeInt(0)
            showForm?.let {
                writeInt(1)
                writeInt(if (it) 1 else 0)
            } ?: writeInt(0)
            // The day count uses the same presence prefix followed by its raw value, so 0 days is
            // written as 1, 0 and stays distinct from null.
            daysForValidationLeft?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the framework finds it as the static field it uses to rebuild Users and
     * User arrays.
     */
    companion object CREATOR : Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel): User {
            return User(parcel)
        }

        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }
    }
}
