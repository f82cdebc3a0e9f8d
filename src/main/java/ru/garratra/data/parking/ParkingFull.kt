/*
 * Holds parking details read from the server through Gson and passed between Android components as
 * a Parcelable. ParkingType is resolved once from the inherited getType() value and drives the
 * commercial and congestion checks. writeToParcel and Creator.createFromParcel share one field
 * order. Nullable numbers and the pay status carry a 0/1 presence flag, and the vehicle type list
 * is written as a flag, a count and constant names. A change on one side must be mirrored on the
 * other.
 */
package ru.garratra.data.parking

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.garratra.base.data.BaseData

data class ParkingFull(
	@SerializedName("parkingType")
	var parkingType: ParkingPayStatus?,

	@SerializedName("distance")
	val distance: Int?,

	@SerializedName("address")
	val address: String?,

	@SerializedName("freeSpaces")
	val freeSpaces: Int?,

	@SerializedName("totalSpaces")
	val totalSpaces: Int?,

	@SerializedName("description")
	val description: String?,

	@SerializedName("handicappedSpaces")
	val handicappedSpaces: Int?,

	@SerializedName("minPrice")
	val minPrice: Int?,

	@SerializedName("number")
	val number: String?,

	@SerializedName("vehicleTypes")
	val vehicleTypes: ArrayList<ParkingCarType>?,

	@SerializedName("freePeriodEnd")
	var freePeriodEnd: Long,

	@SerializedName("angle")
	val angle: Float
) : BaseData(), Parcelable {

	/**
	 * Evaluated once at construction by matching BaseData's getType() string to an enum constant
	 * name, so it does not follow later changes to that value.
	 */
	var parkingPlaceType: ParkingType = ParkingType.valueOf(getType() ?: "")

	fun isCommercialParking(): Boolean {
		return parkingPlaceType == ParkingType.COMMERCIAL
	}

	fun isCongestAvailable(): Boolean {
		// True for every ParkingType other than COMMERCIAL and INTERCEPTING.
		return parkingPlaceType != ParkingType.COMMERCIAL && parkingPlaceType != ParkingType.INTERCEPTING
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		// Presence flag pattern: distance 150 writes 1 then 150, while null writes only 0; enums
		// are written by name.
		if (parkingType == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			dest.writeString(parkingType?.name)
		}
		if (distance == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			dest.writeInt(distance)
		}
		// writeString accepts null, so the plain string fields need no flag.
		dest.writeString(address)

		if (freeSpaces == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			dest.writeInt(freeSpaces)
		}

		if (totalSpaces == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			dest.writeInt(totalSpaces)
		}

		dest.writeString(description)

		if (handicappedSpaces == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			dest.writeInt(handicappedSpaces)
		}

		if (minPrice == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			dest.writeInt(minPrice)
		}

		dest.writeString(number)

		// The reader rebuilds this list with valueOf in the same order.
		if (vehicleTypes == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			dest.writeInt(vehicleTypes.size)
			vehicleTypes.forEach {
				dest.writeString(it.name)
			}
		}

		// These non-null primitives are written last, without flags.
		dest.writeLong(freePeriodEnd)
		dest.writeFloat(angle)
	}

	class Creator : Parcelable.Creator<ParkingFull> {
		override fun createFromParcel(source: Parcel): ParkingFull {

			// Each read takes the next value in writeToParcel's order, so a flag is read before
			// the value it guards.
			val isExistParkingActiveSession = source.readInt()

			val parkingType = if (isExistParkingActiveSession == 0) null else ParkingPayStatus.valueOf(source.readString() ?: "")
			val distance = if (source.readInt() == 0) null else source.readInt()
			val address = source.readString()
			val freeSpaces = if (source.readInt() == 0) null else source.readInt()
			val totalSpaces = if (source.readInt() == 0) null else source.readInt()
			val description = source.readString()
			val handicappedSpaces = if (source.readInt() == 0) null else source.readInt()
			val minPrice = if (source.readInt() == 0) null else source.readInt()
			val number = source.readString()

			var types: ArrayList<ParkingCarType>? = null

			var cars: ArrayList<ParkingCarType>? = null

			if (source.readInt() != 0) {
				types = ArrayList()

				val typeCount = source.readInt()
				for (i in 0 until typeCount) {
					types.add(ParkingCarType.valueOf(source.readString() ?: ""))
				}

				cars = types
			}

			val freePeriodEnd = source.readLong()

			// Arguments are evaluated left to right, so the readFloat in the last argument runs
			// after readLong, matching the write order.
			return ParkingFull(
				parkingType,
				distance,
				address,
				freeSpaces,
				totalSpaces,
				description,
				handicappedSpaces,
				minPrice,
				number,
				cars,
				freePeriodEnd,
				source.readFloat()
			)
		}

		override fun newArray(size: Int): Array<ParkingFull?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<ParkingFull> = Creator()
	}
}
