/*
 * Flattens a news item, including its map polygon and two flags, into an Android Parcel and
 * rebuilds it. writeToParcel writes the fields in a fixed order, storing booleans as 1 or 0 and
 * the polygon as a count followed by each point. Creator, exposed through CREATOR, must read them
 * back in exactly that order.
 */
package ru.garratra.data.secretary

import android.os.Parcel
import android.os.Parcelable
import com.mapbox.mapboxsdk.geometry.LatLng

/**
 * Новость
 * @param id идентификатор
 * @param title заголовок
 * @param text текст
 * @param startDateTime дата начала активности
 * @param color цвет
 * @param important важность
 * @param endDateTime конец действия
 * @param polygon полигон
 */
data class News(
    var id: String,
    var title: String,
    var text: String,
    var photo: String,
    var startDateTime: String,
    var color: String,
    var important: Boolean,
    var endDateTime: String,
    var polygon: List<LatLng>,
    var active: Boolean
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(text)
        parcel.writeString(photo)
        parcel.writeString(startDateTime)
        parcel.writeString(color)
        // Booleans are stored as ints, and on reading any nonzero value becomes true.
        parcel.writeInt(if (important) 1 else 0)
        parcel.writeString(endDateTime)
        // The count comes first so the reader knows how many points follow; a triangle writes 3,
        // then three LatLng entries.
        parcel.writeInt(polygon.size)
        for (p in polygon) {
            parcel.writeParcelable(p, flags)
        }
        parcel.writeInt(if (active) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<News> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): News {
            return News(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readInt().let { size ->
                    ArrayList<LatLng?>(size).apply {
                        // Each point is read with this class's loader, and the list is then cast
                        // to List<LatLng>, which the Suppress annotation on the method permits.
                        for (i in 0 until size) add(parcel.readParcelable(News::class.java.classLoader))
                    }
                } as List<LatLng>,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<News?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<News> = Creator()
    }
}
