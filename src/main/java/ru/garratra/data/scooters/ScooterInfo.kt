/*
 * Carries electric scooter details across Android Parcels. ScooterInfo writes its own fields and
 * then delegates to the nested organisation data, which writes its features and optional insurance
 * inline. Every reader must consume values in exactly the order the matching writer produced them,
 * because a Parcel has no field names and a shifted read silently misassigns values. The
 * organisation is written with writeParcelable, which records its class name. The features and
 * insurance are written without any header, so the organisation's reader calls their CREATOR
 * objects directly.
 */
package ru.garratra.data.scooters

import android.os.Parcel
import android.os.Parcelable
import ru.garratra.base.data.BaseData

/**
 * Информация об электросамокате
 *
 * @property code - Номер самоката
 * @property power - Уровень заряда в процентах
 * @property activationPrice - Цена на старт
 * @property minutePrice - Цена за минуту
 * @property insurancePrice - Цена страховки
 * @property remainKm - Предполагаемый остаток хода в км
 * @property address - Адрес
 * @property note - любая примечание
 * @property deeplink - Диплинк для активации самоката
 * @property organisation - Данные об операторе самоката
 */
data class ScooterInfo(
    val code: String,
    val power: Int,
    val activationPrice: Float?,
    val minutePrice: Float?,
    val insurancePrice: Float,
    val remainKm: Int,
    val address: String,
    val note: String,
    val deeplink: String,
    val organisation: ScooterOrganisationInfo
) : BaseData(), Parcelable {
    /**
     * Reads values in the same sequence writeToParcel writes them. The two nullable prices use
     * readValue, which reads the type tag written by writeValue, so a null price round-trips as
     * null. For address, note and deeplink, orEmpty turns a null read into an empty string. The
     * two !! calls throw if a null code or organisation was read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readValue(Float::class.java.classLoader) as Float?,
        parcel.readValue(Float::class.java.classLoader) as Float?,
        parcel.readFloat(),
        parcel.readInt(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readParcelable(ScooterOrganisationInfo::class.java.classLoader)!!
    ) {
        // id, lat and lon are not constructor parameters, so they are restored in this body after
        // the primary constructor runs. They come last because writeToParcel writes them after the
        // organisation; moving either side breaks the pairing.
        id = parcel.readString()!!
        lat = parcel.readDouble()
        lon = parcel.readDouble()
    }

    /**
     * Any field added or reordered here must be mirrored in the parcel constructor above.
     * writeValue is used for the nullable prices so that their null state is encoded alongside the
     * value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeInt(power)
        parcel.writeValue(activationPrice)
        parcel.writeValue(minutePrice)
        parcel.writeFloat(insurancePrice)
        parcel.writeInt(remainKm)
        parcel.writeString(address)
        parcel.writeString(note)
        parcel.writeString(deeplink)
        // writeParcelable prefixes the organisation's class name, which readParcelable in the
        // constructor uses together with the given class loader to find its CREATOR.
        parcel.writeParcelable(organisation, flags)
        parcel.writeString(id)
        parcel.writeDouble(lat)
        parcel.writeDouble(lon)
    }

    /**
     * Zero signals that none of these types hold file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Информация об операторе самокатов
     *
     * @property id - Идентификатор
     * @property name - Имя оператора
     * @property email - Почта
     * @property site - Сайт оператора
     * @property features - Список возможностей приложения оператора
     * @property logo - Логотип
     * @property smallLogo - Маленький логотип
     * @property alias - Алиас (?)
     * @property insurance - Данные о страховке (?)
     * @property scooterImage - Ссылка на изображение самоката
     * @property telegram - телеграм поддержки
     */
    data class ScooterOrganisationInfo(
        val id: String,
        val name: String,
        val email: String?,
        val site: String?,
        val features: ScooterCompanyFeatures,
        val logo: String,
        val smallLogo: String,
        val alias: String,
        val insurance: ScooterOrganisationInsurance?,
        val scooterImage: String?,
        val telegram: String? = null
    ) : Parcelable {
        /**
         * The write order must match createFromParcel in the companion below, field for field.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            dest.writeString(name)
            dest.writeString(email)
            dest.writeString(site)
            // Features are embedded with no class name, so the reader calls
            // ScooterCompanyFeatures.CREATOR at exactly this position.
            features.writeToParcel(dest, flags)
            dest.writeString(logo)
            dest.writeString(smallLogo)
            dest.writeString(alias)
            // A presence flag precedes the optional insurance. For example, a null insurance
            // writes 0, the reader sees 0 and yields null, and the next value it reads is
            // scooterImage; a present insurance writes 1 followed by its three fields.
            if (insurance == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                insurance.writeToParcel(dest, flags)
            }
            // These nullable strings are written as-is; readString returns null for them on the
            // other side.
            dest.writeString(scooterImage)
            dest.writeString(telegram)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Определяет, какие возможности есть у этого приложения
         *
         * @property booking - Можно ли забронировать скутер
         * @property bookingCancel - Можно ли отменить бронь скутера
         * @property rent - Можно ли арендовать скутер
         */
        data class ScooterCompanyFeatures(
            val booking: Boolean,
            val bookingCancel: Boolean,
            val rent: Boolean
        ) : Parcelable {
            /**
             * Booleans travel as 1 or 0; the reader treats any nonzero int as true.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(if (booking) 1 else 0)
                dest.writeInt(if (bookingCancel) 1 else 0)
                dest.writeInt(if (rent) 1 else 0)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<ScooterCompanyFeatures> {
                    override fun createFromParcel(parcel: Parcel): ScooterCompanyFeatures {
                        return ScooterCompanyFeatures(
                            parcel.readInt() != 0,
                            parcel.readInt() != 0,
                            parcel.readInt() != 0
                        )
                    }

                    // Used by the framework to allocate typed arrays; the slots start as null
                    // until filled.
                    override fun newArray(size: Int): Array<ScooterCompanyFeatures?> {
                        return arrayOfNulls(size)
                    }

                }
            }
        }

        /**
         * Информация о страховке
         *
         * @property price - Цена страховки
         * @property summary - В чём суть страховки
         * @property moreDetailsLink - Ссылка на условия использования
         */
        data class ScooterOrganisationInsurance(
            val price: Int,
            val summary: String,
            val moreDetailsLink: String
        ) : Parcelable {
            /**
             * The reader applies !! to both strings, so a null summary or link written here fails
             * on unparcelling.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(price)
                dest.writeString(summary)
                dest.writeString(moreDetailsLink)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<ScooterOrganisationInsurance> {
                    override fun createFromParcel(parcel: Parcel): ScooterOrganisationInsurance {
                        return ScooterOrganisationInsurance(
                            parcel.readInt(),
                            parcel.readString()!!,
                            parcel.readString()!!
                        )
                    }

                    override fun newArray(size: Int): Array<ScooterOrganisationInsurance?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        /**
         * The organisation reader rebuilds features and insurance from the same parcel stream
         * rather than from separate parcelables.
         */
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ScooterOrganisationInfo> {
                // The first two strings and logo, smallLogo and alias are forced non-null with !!.
                // email, site, scooterImage and telegram may come back null.
                override fun createFromParcel(parcel: Parcel): ScooterOrganisationInfo {
                    return ScooterOrganisationInfo(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString(),
                        parcel.readString(),
                        ScooterCompanyFeatures.CREATOR.createFromParcel(parcel),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        if (parcel.readInt() == 0) null else ScooterOrganisationInsurance.CREATOR.createFromParcel(
                            parcel
                        ),
                        parcel.readString(),
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<ScooterOrganisationInfo?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<ScooterInfo> {
        override fun createFromParcel(parcel: Parcel): ScooterInfo {
            return ScooterInfo(parcel)
        }

        override fun newArray(size: Int): Array<ScooterInfo?> {
            return arrayOfNulls(size)
        }
    }
}
