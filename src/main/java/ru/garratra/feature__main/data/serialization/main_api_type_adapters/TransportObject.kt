/*
 * Holds a list of routes and makes it Parcelable by hand, with CREATOR reading back exactly what
 * writeToParcel wrote.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TransportObject(
  @SerializedName("routes")
  val routes: ArrayList<RoutesObject>,
) : Parcelable {

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // The count goes first so createFromParcel can size the list and know how many routes to read.
    // For example, two routes write 2 and then two route payloads, in list order.
    dest.writeInt(routes.size)
    routes.forEach {
      it.writeToParcel(dest, flags)
    }
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<TransportObject> {
      override fun createFromParcel(parcel: Parcel): TransportObject {
        val size = parcel.readInt()
        return TransportObject(
          ArrayList<RoutesObject>(size).apply {
            repeat(size) {
              add(RoutesObject.CREATOR.createFromParcel(parcel))
            }
          }
        )
      }

      override fun newArray(size: Int): Array<TransportObject?> = arrayOfNulls(size)
    }
  }
}
