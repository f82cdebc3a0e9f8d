/*
 * Two lock states, which Gson reads from the strings Open and Closed.
 */
package ru.garratra.base.data.model.universal_scooter

import com.google.gson.annotations.SerializedName

enum class Lock {
    @SerializedName("Open")
    Open,

    @SerializedName("Closed")
    Closed,
}
