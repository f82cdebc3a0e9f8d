/*
 * Describes a ticket that Gson parses from the JSON keys id, name, description, image, type and
 * useRouter, and that can be passed through a Parcel. The five strings are written in declaration
 * order, followed by useRouter as the int 1 or 0.
 */
package ru.garratra.data.ticket

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Ticket (
    @SerializedName("id") var id: String,
    @SerializedName("name") var name: String,
    @SerializedName("description") var description: String,
    @SerializedName("image") var image: String,
    @SerializedName("type") var type: String,
    @SerializedName("useRouter") var useRouter: Boolean
) : Parcelable {
    override fun describeContents(): Int { return 0 }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.let {
            it.writeString(id)
            it.writeString(name)
            it.writeString(description)
            it.writeString(image)
            it.writeString(type)
            it.writeInt(if (useRouter) 1 else 0)
        }
    }

    class Creator : Parcelable.Creator<Ticket> {
        /**
         * The read order must match writeToParcel. Each !! throws if the string written was null,
         * which can happen when Gson leaves a non-null property empty because its JSON key was
         * missing.
         */
        override fun createFromParcel(parcel: Parcel) = Ticket(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0)

        override fun newArray(size: Int): Array<Ticket?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Ticket> = Creator()
    }
}
