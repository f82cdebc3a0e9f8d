/*
 * A Gson-mapped place with coordinates, whose display name is chosen by device locale, plus a list
 * type for parsing arrays of addresses.
 */
package ru.garratra.data.routes

import android.content.Context
import com.google.gson.annotations.SerializedName
import ru.garratra.utils.Utils

data class Address(
    @SerializedName("name")
    var name: String? = "",
    @SerializedName("translit")
    val translit: String? = "",
    @SerializedName("lat")
    var lat: Double = 0.0,
    @SerializedName("lon")
    var lon: Double = 0.0
) {

    fun getNameWithLocale(context: Context): String {
        // For the "ru" locale the raw name is shown, with null giving ""; any other locale goes
        // through getTrinslit.
        return if (Utils.getLocaleString(context) == "ru") name ?: "" else getTrinslit()
    }

    // Falls back to the plain name when no transliteration is present
    fun getTrinslit(): String {
        return translit?.takeIf { it.isNotEmpty() } ?: name ?: ""
    }

    class ListAddressDetails : ArrayList<Address>()
}
