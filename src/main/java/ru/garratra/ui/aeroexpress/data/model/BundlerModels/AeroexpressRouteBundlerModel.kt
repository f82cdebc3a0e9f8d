/*
 * Parcelable route selection passed between screens, holding both station ids, a route name and a
 * departure timestamp.
 */
package ru.garratra.ui.aeroexpress.data.model.BundlerModels

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import ru.garratra.ui.aeroexpress.data.model.vo.AeroexpressRequestData
import ru.garratra.ui.aeroexpress.helpers.AeroexpressUtilsHelper

@Parcelize
data class AeroexpressRouteBundlerModel(
    @SerializedName("routeIdFrom")
    val routeIdFrom: String,
    @SerializedName("routeIdTo")
    val routeIdTo: String,
    @SerializedName("routeName")
    val routeName: String,
    @SerializedName("departTimeStamp")
    val departTimeStamp: Long,
) : Parcelable {

    /**
     * copy leaves this instance unchanged and returns a new one with only the timestamp replaced.
     */
    fun updateDepartTimestamp(newDepartTimeStamp: Long): AeroexpressRouteBundlerModel {
        return this.copy(departTimeStamp = newDepartTimeStamp)
    }

    fun toAeroexpressRequestData(): AeroexpressRequestData {
        // The departure timestamp is turned into the request's date string through the helper.
        val departDate =
            AeroexpressUtilsHelper.getDateYYYYMMDDStringFromTimeStamp(departTimeStamp)
        return AeroexpressRequestData(
            departDate,
            routeIdTo,
            routeIdFrom
        )
    }

}
