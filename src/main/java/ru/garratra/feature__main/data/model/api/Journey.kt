/*
 * Holds one route option as Gson maps it from JSON, each property bound to its SerializedName key,
 * with cost reusing RouteCost from the route-results adapters and the legs held as Step items.
 */
package ru.garratra.feature__main.data.model.api

import com.google.gson.annotations.SerializedName
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody.RouteResultItem.RouteCost

/**
 * Gson builds this class without running its Kotlin constructor, so a key missing from the JSON
 * can leave even a non-null property null; only reasonForDeletion, deletionHint and index are
 * declared nullable.
 */
data class Journey(
    @SerializedName("cost")
    val cost: RouteCost,
    @SerializedName("time")
    val time: Int,
    @SerializedName("distance")
    val distance: Int,
    @SerializedName("eco")
    val eco: Boolean,
    @SerializedName("co2Emissions")
    val co2Emissions: Double,
    @SerializedName("calories")
    val calories: Double,
    @SerializedName("reasonForDeletion")
    val reasonForDeletion: String?,
    @SerializedName("deletionHint")
    val deletionHint: Any?,
    @SerializedName("departAt")
    val departAt: Long,
    @SerializedName("footStepDistance")
    val footStepDistance: Int,
    @SerializedName("footStepsCount")
    val footStepsCount: Int,
    @SerializedName("id")
    val id: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("steps")
    val steps: List<Step>,
    @SerializedName("index")
    val index: Int?
)
