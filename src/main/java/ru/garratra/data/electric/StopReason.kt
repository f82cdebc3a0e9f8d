/*
 * Stop reasons that carry display text; toString returns that text instead of the constant name.
 */
package ru.garratra.data.electric

import com.google.gson.annotations.SerializedName

enum class StopReason(private val toString:String){
    Auto("Auto"),
    Manual("Manual"),
    Error("Error"),
    /**
     * Gson maps the JSON value containing a space to this constant; the others match their names.
     */
    @SerializedName("Connecting Error")ConnectingError("Connecting Error");

    override fun toString(): String {
        return toString
    }

}
