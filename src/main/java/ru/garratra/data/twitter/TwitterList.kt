/*
 * Gson-mapped response holding a list of messages under the "data" key and metadata under the
 * "_meta" key.
 */
package ru.garratra.data.twitter

import com.google.gson.annotations.SerializedName
import ru.garratra.ui.feedback.network.Meta

data class TwitterList(
    @SerializedName("data")
    val data: List<TwitterMessage>,
    @SerializedName("_meta")
    val _meta: Meta
)
