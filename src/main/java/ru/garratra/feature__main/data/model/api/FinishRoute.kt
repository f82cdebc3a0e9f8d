/*
 * Groups a journey, its points, the current step and an irrelevant flag under matching JSON keys.
 */
package ru.garratra.feature__main.data.model.api

import com.google.gson.annotations.SerializedName

data class FinishRoute(
    @SerializedName("journey") val journey: Journey,
    @SerializedName("points") val points: Points,
    @SerializedName("currentStep") val currentStep: Int,
    @SerializedName("irrelevant") val irrelevant: Boolean
)
