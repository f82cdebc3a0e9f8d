package ru.garratra.data.parking

import com.google.gson.annotations.SerializedName

/**
 * How a parking session ended. Only a session that ran out of time can still be extended; any
 * other ending reads as null.
 */
enum class FinishType {
    @SerializedName("timeout")
    Timeout
}
