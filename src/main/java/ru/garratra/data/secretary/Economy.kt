/*
 * Carries an economy summary (an integer total, a float for today, one EconomyData total and three
 * EconomyData periods grouped in EconomyItemsData) so it can be passed between Android components
 * as a Parcelable. Each writeToParcel writes its own primitive fields and then calls the nested
 * objects' writeToParcel inline, with no null marker or type tag. Each Parcel constructor reads
 * the values back in the same order through the nested CREATOR objects. Reads and writes must
 * therefore stay in lockstep, field by field.
 */
package ru.garratra.data.secretary

import android.os.Parcel
import android.os.Parcelable

data class Economy(
	var totalEconomy: Int,
	var today: Float,
	var total: EconomyData,
	var items: EconomyItemsData
) : Parcelable {

	data class EconomyItemsData(
		var week: EconomyData,
		var month: EconomyData,
		var halfYear: EconomyData
	) : Parcelable {
		/**
		 * Reads week, month and halfYear in the order writeToParcel writes them. All three share
		 * one layout, so a mismatch would silently swap periods rather than fail.
		 */
		constructor(parcel: Parcel) : this(
			EconomyData.CREATOR.createFromParcel(parcel),
			EconomyData.CREATOR.createFromParcel(parcel),
			EconomyData.CREATOR.createFromParcel(parcel)
		)

		override fun writeToParcel(parcel: Parcel, flags: Int) {
			week.writeToParcel(parcel, 0)
			month.writeToParcel(parcel, 0)
			halfYear.writeToParcel(parcel, 0)
		}

		override fun describeContents(): Int {
			return 0
		}

		companion object CREATOR : Parcelable.Creator<EconomyItemsData> {
			override fun createFromParcel(parcel: Parcel): EconomyItemsData {
				return EconomyItemsData(parcel)
			}

			override fun newArray(size: Int): Array<EconomyItemsData?> {
				return arrayOfNulls(size)
			}
		}
	}

	data class EconomyData(
		var stuffName: String,
		var value: Float,
		var iconUrl: String
	) : Parcelable {
		/**
		 * The !! throws if a null string is read at either position.
		 */
		constructor(parcel: Parcel) : this(
			parcel.readString()!!,
			parcel.readFloat(),
			parcel.readString()!!
		)

		override fun writeToParcel(parcel: Parcel, flags: Int) {
			parcel.writeString(stuffName)
			parcel.writeFloat(value)
			parcel.writeString(iconUrl)
		}

		override fun describeContents(): Int {
			return 0
		}

		companion object CREATOR : Parcelable.Creator<EconomyData> {
			override fun createFromParcel(parcel: Parcel): EconomyData {
				return EconomyData(parcel)
			}

			override fun newArray(size: Int): Array<EconomyData?> {
				return arrayOfNulls(size)
			}
		}
	}

	constructor(parcel: Parcel) : this(
		parcel.readInt(),
		parcel.readFloat(),
		EconomyData.CREATOR.createFromParcel(parcel),
		EconomyItemsData.CREATOR.createFromParcel(parcel)
	)

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeInt(totalEconomy)
		parcel.writeFloat(today)
		total.writeToParcel(parcel, 0)
		items.writeToParcel(parcel, 0)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<Economy> {
		override fun createFromParcel(parcel: Parcel): Economy {
			return Economy(parcel)
		}

		override fun newArray(size: Int): Array<Economy?> {
			return arrayOfNulls(size)
		}
	}
}
