package ru.garratra.base.data.model.electric_station

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Информация об активации профиля на электрозаправках
 *
 * @property wasUserSubscribedEver
 * Когда прошел хотя бы 1 раз и предложение принято: true и isActive: false
 * Когда ни разу не подключался: false and isActive: false
 * Когда подключен: true и isActive: true
 *
 * @property isUserSubscribedNow
 * Активен ли профиль услуги электрозарядок
 *
 * @property isOfferAcceptedByUser
 * Предложение принято. До подтверждения нового соглашения, когда сервис не активен (isActive: false),
 * после принятия соглашения становится true
 * Если сервис активен, то у нового вызова все false, при принятии соглашения все становятся true
 */
data class ChargeServiceInfo(
    @SerializedName("was_user_subscribed_ever")
    val wasUserSubscribedEver: Boolean,

    @SerializedName("is_user_subscribed_now")
    val isUserSubscribedNow: Boolean,

    @SerializedName("is_offer_accepted_by_user")
    val isOfferAcceptedByUser: Boolean
) : Parcelable {

    /**
     * Активирован ли профиль
     */
    val profileActivated get() = wasUserSubscribedEver && isUserSubscribedNow && isOfferAcceptedByUser

    /**
     * Профиль активируется впервые
     */
    val profileNeverActivated get() = !wasUserSubscribedEver && !isUserSubscribedNow && !isOfferAcceptedByUser

    /**
     * Профиль был деактивирован
     */
    val profileInactive get() = wasUserSubscribedEver && !isUserSubscribedNow

    /**
     * Предлагают новую версию оферты
     */
    val hasNewOffer get() = isUserSubscribedNow && !isOfferAcceptedByUser

    override fun describeContents() = 0

    /**
     * Flags go out as ints in constructor order; createFromParcel must read them back in exactly
     * this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (wasUserSubscribedEver) 1 else 0)
        dest.writeInt(if (isUserSubscribedNow) 1 else 0)
        dest.writeInt(if (isOfferAcceptedByUser) 1 else 0)
    }

    companion object {
        /**
         * JvmField makes CREATOR a static field, which Android looks up by name when unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ChargeServiceInfo> =
            object : Parcelable.Creator<ChargeServiceInfo> {

                // Any non-zero int reads as true, matching the 1/0 written above.
                override fun createFromParcel(parcel: Parcel) = ChargeServiceInfo(
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
                )

                // Slots start null; the framework fills them.
                override fun newArray(size: Int): Array<ChargeServiceInfo?> = arrayOfNulls(size)
            }
    }
}
