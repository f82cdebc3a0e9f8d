/*
 * Parcelable transfer entry carrying map coordinates, line path details and a type tag used to
 * recognise MCC transfers.
 */
package ru.garratra.metro.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Transfer(
    val closed: Boolean,
    val color: String,
    val id: String,
    val lat: Double,
    val lon: Double,
    val name: String,
    val pathName: String,
    val pathNumber: String,
    val type: String
) : Parcelable {

    /**
     * True only when type is exactly the lowercase string "mcc"; the comparison is case-sensitive.
     */
    fun isMCC(): Boolean {
        return type == "mcc"
    }

}
