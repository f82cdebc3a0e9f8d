package ru.garratra.ui.escort.data.model

import com.google.gson.annotations.SerializedName

/**
 * Answer to a sent escort request: the id of the request the server created.
 */
data class SuccessEscortResponse(
    @SerializedName("id")
    val id: String
)
