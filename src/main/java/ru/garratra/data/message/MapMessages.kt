/*
 * Gson model that pairs a "data" list of MapMessage items with a "_meta" Meta block.
 */
package ru.garratra.data.message

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

import ru.garratra.ui.feedback.network.Meta

data class MapMessages(
    @SerializedName("data")
    var data: ArrayList<MapMessage>,
    @SerializedName("_meta")
    val meta : Meta
)
