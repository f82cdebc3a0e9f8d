/*
 * Carries a bike contract between Android components as a Parcelable and formats its end time for
 * display through BikeUtils. The nullable cost and work_to_date are each written after an int
 * presence flag. The parcel constructor must read fields in the same order that writeToParcel
 * writes them.
 */
package ru.garratra.data.bike

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.garratra.ui.bike.BikeUtils

data class BikeContractItem(
	@SerializedName("cost")
	val cost: Int?,
	@SerializedName("id")
	val id: Int,
	@SerializedName("name")
	val name: String?,
	@SerializedName("work_to_date")
	var work_to_date: Long?
) : Parcelable {

	val workDate : String
		get() {
			// A null work_to_date is formatted as 0L.
			return BikeUtils.getWorkTimeString(work_to_date ?: 0L)
		}

	/**
	 * A flag of 0 restores null without reading a value, matching what writeToParcel wrote.
	 */
	constructor(parcel: Parcel) : this(
		if (parcel.readInt() == 0) null else parcel.readInt(),
		parcel.readInt(),
		parcel.readString(),
		if (parcel.readInt() == 0) null else parcel.readLong()
	) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		with(parcel) {
			if (cost == null) {
				writeInt(0)
			} else {
				writeInt(1)
				writeInt(cost as Int)
			}
			writeInt(id)
			writeString(name)
			if (work_to_date == null) {
				writeInt(0)
			} else {
				writeInt(1)
				writeLong(work_to_date ?: 0L)
			}
		}


	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<BikeContractItem> {
		override fun createFromParcel(parcel: Parcel): BikeContractItem {
			return BikeContractItem(parcel)
		}

		override fun newArray(size: Int): Array<BikeContractItem?> {
			return arrayOfNulls(size)
		}
	}
}
