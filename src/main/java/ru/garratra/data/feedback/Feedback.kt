package ru.garratra.data.feedback

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

/**
 * Описание обратной связи
 *
 * **Constructor**
 *
 * @property id идентификатор
 * @property type тип обратной связи
 * @property userName ФИО автора обратной связи
 * @property suggestion суть предложения
 * @property addressSituation адрес расположения инцидента
 * @property userAddress адрес проживания
 * @property phone телефон для связи
 * @property email почта для связи
 * @property shortDescription краткое описание
 * @property fullDescription полное описание
 * @property dateSituation дата инцидента
 * @property createdAt дата создания
 * @property updatedAt дата последнего изменения
 * @property userId идентификатор пользователя
 * @property externalId идентификатор на сайте
 * @property categoryId категория обратной связи
 * @property attach прикрепленные файлы
 * @property externalHash хеш на сайте
 * @property status статус поста
 *
 */

data class Feedback (
    var id : String,
    var type : Int,
    var userName : String,
    var suggestion : String,
    var addressSituation : String,
    var userAddress : String,
    var phone : String,
    var email : String,
    var shortDescription : String,
    var fullDescription : String,
    var dateSituation: Date = Date(),
    var createdAt: Date,
    var updatedAt: Date,
    var userId: String,
    var externalId: String?,
    var categoryId: FeedbackCategory?,
    var attach: String?,
    var externalHash : String?,
    var status: String?
) : Parcelable {

    /**
     * Fields are written in constructor order and createFromParcel reads them back by position, so
     * any reorder, addition or removal must be made on both sides.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(type)
        parcel.writeString(userName)
        parcel.writeString(suggestion)
        parcel.writeString(addressSituation)
        parcel.writeString(userAddress)
        parcel.writeString(phone)
        parcel.writeString(email)
        parcel.writeString(shortDescription)
        parcel.writeString(fullDescription)
        // The dates go through Java serialization. All three are always written, and the reader
        // casts each back to Date.
        parcel.writeSerializable(dateSituation)
        parcel.writeSerializable(createdAt)
        parcel.writeSerializable(updatedAt)
        parcel.writeString(userId)
        parcel.writeString(externalId)
        // A 0/1 flag comes before the optional category so the reader knows whether category data
        // follows. The category is written inline, not through writeParcelable.
        if (categoryId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            categoryId!!.writeToParcel(parcel, flags)
        }
        parcel.writeString(attach)
        parcel.writeString(externalHash)
        parcel.writeString(status)
    }

    /**
     * 0 means no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Feedback> {
            override fun createFromParcel(parcel: Parcel): Feedback {
                // The non-null string properties are read with !!, relying on writeToParcel having
                // written a non-null value for each.
                return Feedback(
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readSerializable() as Date,
                        parcel.readSerializable() as Date,
                        parcel.readSerializable() as Date,
                        parcel.readString()!!,
                        parcel.readString(),
                        if (parcel.readInt() != 0) {
                            // This mirrors the inline write: the category's own CREATOR reads it
                            // directly, since no class name was written.
                            FeedbackCategory.CREATOR.createFromParcel(parcel)
                        } else {
                            null
                        },
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString())
            }

            override fun newArray(size: Int): Array<Feedback?> {
                return arrayOfNulls(size)
            }
        }
    }
}
