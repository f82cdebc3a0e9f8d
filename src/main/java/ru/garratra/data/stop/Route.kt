/*
 * Carries a route's number and id through Android parcels, writing both strings in an order that
 * Creator reads back.
 */
package ru.garratra.data.stop

import android.os.Parcel
import android.os.Parcelable

class Route : Parcelable {
  var number: String
  var id: String

  constructor(number: String, id: String) {
    this.number = number
    this.id = id
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(number)
    dest.writeString(id)
  }

  class Creator : Parcelable.Creator<Route> {
    override fun createFromParcel(`in`: Parcel): Route {
      // Reads number then id, mirroring writeToParcel; a null string fails the !! assertion.
      return Route(`in`.readString()!!, `in`.readString()!!)
    }

    override fun newArray(size: Int): Array<Route?> {
      return arrayOfNulls(size)
    }
  }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<Route> = Creator()
  }
}
