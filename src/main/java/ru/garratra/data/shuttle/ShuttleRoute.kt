/*
 * Models one route variant with its end points, telemetry stops and an encoded polyline. It
 * serializes them to a Parcel, writing the stop list as a count followed by the items.
 */
package ru.garratra.data.shuttle

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.mapbox.mapboxsdk.geometry.LatLng

import ru.garratra.data.telemetry.TelemetryStop
import ru.garratra.utils.Utils

data class ShuttleRoute(

	@SerializedName("start")
	val start: String,

	@SerializedName("finish")
	val finish: String,

	@SerializedName("stops")
	var stops: List<TelemetryStop>,

	@SerializedName("encodedPolyline")
	var encodedPolyline: String

) : Parcelable {
	/**
	 * Holds the decoded coordinates, filled on the first read of latLongList and reused
	 * afterwards; changing encodedPolyline does not reset it.
	 */
	private var cachedList: List<LatLng>? = null
	val latLongList: List<LatLng>
		get() = when {
			cachedList == null -> {
				cachedList = Utils.decodeCoordinates(encodedPolyline)
				cachedList!!
			}
			else -> {
				cachedList!!
			}
		}

	/**
	 * Each string read is asserted non-null with !!, so a Parcel that holds a null string here
	 * makes this constructor throw.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readString()!!,
		parcel.readString()!!,
		arrayListOf<TelemetryStop>().also { lst ->
			repeat(parcel.readInt()) {
				lst.add(TelemetryStop.CREATOR.createFromParcel(parcel))
			}
		},
		parcel.readString()!!
	)

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(start)
		parcel.writeString(finish)
		parcel.writeInt(stops.size)
		stops.forEach { it.writeToParcel(parcel, flags) }
		parcel.writeString(encodedPolyline)
	}

	override fun describeContents(): Int = 0

	companion object CREATOR : Parcelable.Creator<ShuttleRoute> {
		override fun createFromParcel(parcel: Parcel): ShuttleRoute = ShuttleRoute(parcel)

		override fun newArray(size: Int): Array<ShuttleRoute?> = arrayOfNulls(size)
	}
}
