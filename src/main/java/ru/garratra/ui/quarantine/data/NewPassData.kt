/*
 * Holds a number with its validation result, which Gson maps from the snake_case keys named in the
 * annotations.
 */
package ru.garratra.ui.quarantine.data

import com.google.gson.annotations.SerializedName

import ru.garratra.base.data.BaseData

/**
 * Only validation_status is var, so it alone can change after parsing; validation_message may be
 * null.
 */
data class NewPassData(
    @SerializedName("number")
    val number: String,
    @SerializedName("validation_status")
    var validation_status: String,
    @SerializedName("validation_message")
    val validation_message: String?
) : BaseData()
