/*
 * Carsharing authorization kinds, read by Gson through their SerializedName strings; a JSON value
 * not listed here becomes null.
 */
package ru.garratra.base.data.model.active_rent.carsharing

import com.google.gson.annotations.SerializedName

enum class AuthCarsharingType {
    @SerializedName("plain")
    Plain,

    @SerializedName("birthday")
    Birthday,

    @SerializedName("ya_passport")
    YaPassport,

    @SerializedName("dummy")
    Dummy
}
