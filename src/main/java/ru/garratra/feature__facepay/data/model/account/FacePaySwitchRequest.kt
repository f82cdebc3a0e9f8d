/*
 * JSON body for the switch call, holding the single biometryOn flag.
 */
package ru.garratra.feature__facepay.data.model.account

import com.google.gson.annotations.SerializedName

data class FacePaySwitchRequest(
    @SerializedName("biometryOn")
    val biometryOn: Boolean
)
