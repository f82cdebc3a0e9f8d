/*
 * Holds one scooter card mapped from JSON by Gson and passes it between Android components as a
 * Parcelable. writeToParcel writes the fields in a fixed order, and CREATOR.createFromParcel reads
 * them back in exactly that order, so the two must always change together. Each nullable nested
 * object is preceded by an int flag (0 for absent, 1 for present), the message list by its size,
 * and the registration type by its enum name.
 */
package ru.garratra.base.data.model.universal_scooter

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import ru.garratra.core.orFalse

data class ScooterCardData(
    @SerializedName("id")               val id: String,
    @SerializedName("charge")           val charge: ScooterCharge,
    @SerializedName("name")             val name: String,
    @SerializedName("code")             val code: String,
    @SerializedName("remainKm")         val remainKm: Double,
    @SerializedName("lat")              val lat: Double,
    @SerializedName("lng")              val lng: Double,
    @SerializedName("logo")             val logo: String,
    @SerializedName("mapIcon")          val mapIcon: String,
    @SerializedName("price")            val price: String,
    @SerializedName("minutePrice")      val minutePrice: String,
    @SerializedName("organisation")     val organisation: ScooterOrganisation?,
    @SerializedName("style")            val style: ScooterUniversalStyle?,
    @SerializedName("booking")          val booking: ScooterUniversalBooking?,
    @SerializedName("rent")             val rent: ScooterUniversalRent?,
    @SerializedName("rentEnding")       val endingRent: ScooterUniversalEndingRent?,
    @SerializedName("rentEnd")          val rentEnd: ScooterUniversalEndRent?,
    // Сессия пользователя
    @SerializedName("registrationType") val registrationType: ScooterRegistrationType,
    @SerializedName("registrationForm") val registrationForm: ScooterRegistrationFrom?,
    // Actions
    @SerializedName("actions")          val actions: ScooterActions,
    // Информационное окно
    @SerializedName("messages")         val messages: List<ScooterSessionMessage>,
    @SerializedName("priceOfferId")     val priceOfferId: String,
) : Parcelable {

    /**
     * Признак "яндекс": название организации равно "Yandex" без учёта регистра
     * */
    fun isYandexGo(): Boolean = (organisation?.name?.equals("Yandex", true)).orFalse()

    // Returns 0 because the parcel carries only strings, numbers and nested parcelables, with no
    // file descriptors.
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // charge is non-null, so it is written with no presence flag and the reader calls
        // ScooterCharge.CREATOR directly at the same position.
        charge.writeToParcel(dest, flags)
        dest.writeString(name)
        dest.writeString(code)
        dest.writeDouble(remainKm)
        dest.writeDouble(lat)
        dest.writeDouble(lng)
        dest.writeString(logo)
        dest.writeString(mapIcon)
        dest.writeString(price)
        dest.writeString(minutePrice)
        // For a null organisation only the int 0 is written and no nested fields follow. The
        // reader sees 0 and skips the nested read, which keeps every later field aligned.
        if (organisation == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            organisation.writeToParcel(dest, flags)
        }
        // The same 0/1 flag pattern is used for each remaining nullable object, in declaration
        // order.
        if (style == null) { dest.writeInt(0) } else { dest.writeInt(1); style.writeToParcel(dest, flags) }
        if (booking == null) { dest.writeInt(0) } else { dest.writeInt(1); booking.writeToParcel(dest, flags) }
        if (rent == null) { dest.writeInt(0) } else { dest.writeInt(1); rent.writeToParcel(dest, flags) }
        if (endingRent == null) { dest.writeInt(0) } else { dest.writeInt(1); endingRent.writeToParcel(dest, flags) }
        if (rentEnd == null) { dest.writeInt(0) } else { dest.writeInt(1); rentEnd.writeToParcel(dest, flags) }
        // The enum is stored by its name, so on reading valueOf throws if a constant has been
        // renamed or removed since the parcel was written.
        dest.writeString(registrationType.name)
        if (registrationForm == null) { dest.writeInt(0) } else { dest.writeInt(1); registrationForm.writeToParcel(dest, flags) }
        actions.writeToParcel(dest, flags)
        // The size goes first so the reader can build the list with exactly that many elements.
        // For example, an empty list writes 0 and no elements follow.
        dest.writeInt(messages.size)
        messages.forEach { it.writeToParcel(dest, flags) }
        dest.writeString(priceOfferId)
    }

    // The companion object is named CREATOR because the Android framework looks up a static field
    // with that name to rebuild Parcelable objects.
    companion object CREATOR : Parcelable.Creator<ScooterCardData> {
        /**
         * Each readInt on a nullable line consumes that field's presence flag before the nested
         * object is read.
         */
        override fun createFromParcel(p: Parcel) = ScooterCardData(
            id = p.readString()!!,
            charge = ScooterCharge.CREATOR.createFromParcel(p),
            name = p.readString()!!,
            code = p.readString()!!,
            remainKm = p.readDouble(),
            lat = p.readDouble(),
            lng = p.readDouble(),
            logo = p.readString()!!,
            mapIcon = p.readString()!!,
            price = p.readString()!!,
            minutePrice = p.readString()!!,
            organisation = if (p.readInt() == 0) null else ScooterOrganisation.CREATOR.createFromParcel(p),
            style = if (p.readInt() == 0) null else ScooterUniversalStyle.CREATOR.createFromParcel(p),
            booking = if (p.readInt() == 0) null else ScooterUniversalBooking.CREATOR.createFromParcel(p),
            rent = if (p.readInt() == 0) null else ScooterUniversalRent.CREATOR.createFromParcel(p),
            endingRent = if (p.readInt() == 0) null else ScooterUniversalEndingRent.CREATOR.createFromParcel(p),
            rentEnd = if (p.readInt() == 0) null else ScooterUniversalEndRent.CREATOR.createFromParcel(p),
            registrationType = ScooterRegistrationType.valueOf(p.readString()!!),
            registrationForm = if (p.readInt() == 0) null else ScooterRegistrationFrom.CREATOR.createFromParcel(p),
            actions = ScooterActions.CREATOR.createFromParcel(p),
            messages = List(p.readInt()) { ScooterSessionMessage.CREATOR.createFromParcel(p) },
            priceOfferId = p.readString()!!
        )
        /**
         * Returns an array of the requested size filled with nulls, for the framework to fill when
         * unparceling arrays of cards.
         */
        override fun newArray(size: Int): Array<ScooterCardData?> = arrayOfNulls(size)
    }
}
