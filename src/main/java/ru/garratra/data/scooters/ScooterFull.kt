/*
 * Carries the full details of one scooter, including its company and optional insurance, and lets
 * Android pass it between components as a Parcelable. Each class writes its fields in a fixed
 * order in writeToParcel, and its Parcel constructor reads them back in that same order, so both
 * lists must change together. ScooterFull nests Company and Insurance through writeParcelable and
 * readParcelable, and appends the fields it inherits from BaseData after its own. Each CREATOR
 * companion is what the Android framework calls to rebuild instances.
 */
package ru.garratra.data.scooters

import android.os.Parcel
import android.os.Parcelable
import ru.garratra.base.data.BaseData

data class ScooterFull(
    val power: Int,
    val code: String,
    val address: String,
    val logo: String,
    val link: String,
    val company: Company,
    val activation_price: Int,
    val minute_price: Int,
    val note: String?,
    val insurance: Insurance?,
    val remain_km: Int,
) : BaseData(), Parcelable {

    data class Company(
        val id: String,
        val name: String,
        val booking: Boolean,
        val site: String?,
        val email: String?
    ) : Parcelable {
        /**
         * Reads the fields in the order writeToParcel writes them. The !! on id and name throws if
         * a null string was written, and booking comes back true for any nonzero int.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString()
        )

        override fun toString(): String {
            return "Company(id='$id', name='$name', booking=$booking, site=$site, email=$email)"
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            dest.writeString(name)
            // The boolean is stored as the int 1 or 0.
            dest.writeInt(if (booking) 1 else 0)
            dest.writeString(site)
            dest.writeString(email)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Company> {
            override fun createFromParcel(parcel: Parcel): Company {
                return Company(parcel)
            }

            override fun newArray(size: Int): Array<Company?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Insurance(
        val price: Int?,
        val summary: String?,
        val moreDetailsLink: String?
    ) : Parcelable {
        /**
         * Reads the presence flag first and reads the value int only when the flag is nonzero. For
         * example, ints 1 then 150 give a price of 150, while 0 gives null without consuming
         * another int.
         */
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString()
        )

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Presence flag, followed by the value only when it is set
            if (price == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(price)
            }
            dest.writeString(summary)
            dest.writeString(moreDetailsLink)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Insurance> {
            override fun createFromParcel(parcel: Parcel): Insurance {
                return Insurance(parcel)
            }

            override fun newArray(size: Int): Array<Insurance?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The primary constructor arguments are read first, matching the first eleven writes, and then
     * the body reads the four BaseData values. Code, address, logo, link and company must have
     * been written non-null, or the !! throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readParcelable(Company::class.java.classLoader)!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readParcelable(Insurance::class.java.classLoader),
        parcel.readInt()
    ) {
        id = parcel.readString()!!
        lat = parcel.readDouble()
        lon = parcel.readDouble()
        mapIcon = parcel.readString()!!
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(power)
        dest.writeString(code)
        dest.writeString(address)
        dest.writeString(logo)
        dest.writeString(link)
        dest.writeParcelable(company, flags)
        dest.writeInt(activation_price)
        dest.writeInt(minute_price)
        dest.writeString(note)
        // A null insurance is written as a null parcelable and read back as null.
        dest.writeParcelable(insurance, flags)
        dest.writeInt(remain_km)
        // The inherited values go last because the constructor body reads them only after the
        // primary constructor has consumed every other field.
        dest.writeString(id)
        dest.writeDouble(lat)
        dest.writeDouble(lon)
        dest.writeString(icon)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ScooterFull> {
        override fun createFromParcel(parcel: Parcel): ScooterFull {
            return ScooterFull(parcel)
        }

        override fun newArray(size: Int): Array<ScooterFull?> {
            return arrayOfNulls(size)
        }
    }
}
