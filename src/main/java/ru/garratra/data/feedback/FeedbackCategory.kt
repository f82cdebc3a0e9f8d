/*
 * Holds one category node and flattens it into a Parcel and back: id, name, a 0/1 marker, then the
 * parent serialized recursively, then the child collection. CREATOR reads the fields in exactly
 * the order writeToParcel writes them, so any field added to one side must be added at the same
 * position on the other.
 */
package ru.garratra.data.feedback

import android.os.Parcel
import android.os.Parcelable

/**
 * Описание категории обратной связи
 *
 * **Constructor**
 *
 * @property id идентификатор категории
 * @property name название категории
 * @property parent родительская категория
 * @property child вложенные категории
 *
 */

data class FeedbackCategory (
    var id : String,
    var name : String,
    var parent : FeedbackCategory?,
    var child: Collection<FeedbackCategory>? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        // A 0 marker means no parent data follows; 1 means a full nested category comes next.
        if (parent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parent!!.writeToParcel(parcel, flags)
        }
        parcel.writeValue(child)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FeedbackCategory> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): FeedbackCategory {
                return FeedbackCategory(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        if (parcel.readInt() != 0) {
                            // Recursion reads the parent in place, so an ancestor chain unrolls
                            // one level per marker.
                            createFromParcel(parcel)
                        } else {
                            null
                        },
                        parcel.readValue(FeedbackCategory::class.java.classLoader) as Collection<FeedbackCategory>?)
            }

            override fun newArray(size: Int): Array<FeedbackCategory?> {
                return arrayOfNulls(size)
            }
        }
    }
}
