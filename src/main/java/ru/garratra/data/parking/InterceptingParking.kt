package ru.garratra.data.parking

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

import ru.garratra.base.data.BaseData

/**
 * An intercepting parking near a metro station: its capacity, the stations close to it and its
 * schedule. id, name and coordinates come from BaseData.
 */
@Parcelize
data class InterceptingParking(
    @SerializedName("street")
    val street: String?,
    @SerializedName("house")
    val house: String?,
    @SerializedName("totalSpaces")
    val totalSpaces: Int,
    @SerializedName("totalAccessibleSpaces")
    val totalAccessibleSpaces: Int,
    @SerializedName("nearSubways")
    val nearSubways: List<NearSubway>,
    @SerializedName("schedule")
    val schedule: List<Schedule>
) : BaseData(), Parcelable {

    /**
     * distance is in metres.
     */
    @Parcelize
    data class NearSubway(
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("distance")
        val distance: Int = 0,
        @SerializedName("icon")
        val icon: String? = null
    ) : Parcelable

    /**
     * One period of the schedule, "from - to", with a short and a full text of its terms.
     */
    @Parcelize
    data class Schedule(
        @SerializedName("from")
        val from: String? = null,
        @SerializedName("to")
        val to: String? = null,
        @SerializedName("shortDescription")
        val shortDescription: String = "",
        @SerializedName("fullDescription")
        val fullDescription: String = ""
    ) : Parcelable
}
