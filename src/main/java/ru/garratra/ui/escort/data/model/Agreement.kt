/*
 * Gson model of the agreement response, holding two URL strings declared non-null.
 */
package ru.garratra.ui.escort.data.model

import com.google.gson.annotations.SerializedName

data class Agreement (
    @SerializedName("privacyPolicyUrl")
    val privacyPolicyUrl: String,

    @SerializedName("serviceProvisionUrl")
    val serviceProvisionUrl: String,
)
