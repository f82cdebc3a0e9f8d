/*
 * Card kinds, which Gson maps from the lowercase names troika and virtual.
 */
package ru.garratra.feature__main.data.model.dashboard

import com.google.gson.annotations.SerializedName

enum class TransportCardType {
    @SerializedName("troika")
    Troika,

    @SerializedName("virtual")
    Virtual
}
