/*
 * Builds a request body that reports whether a congestion rating for a subway station, carriage,
 * ngpts or parking object was correct. Gson writes the snake_case field names and the annotated
 * enum strings.
 */
package ru.garratra.feature__main.data.model

import com.google.gson.annotations.SerializedName

class CongestionRatingBody {

    /**
     * This must be assigned before toString runs, because reading an unset lateinit property
     * throws UninitializedPropertyAccessException.
     */
    @SerializedName("entity_type")
    lateinit var entity_type: EntityType

    @SerializedName("entity_id")
    var entity_id = ""

    @SerializedName("additional_entity_id")
    var additional_entity_id = ""

    @SerializedName("time")
    var time: Long = 0

    @SerializedName("correct")
    var correct = false

    enum class EntityType {
        @SerializedName("subway_station")
        subway_station,

        @SerializedName("carriage")
        carriage,

        @SerializedName("ngpts")
        ngpts,

        @SerializedName("parking")
        parking
    }

    override fun toString(): String {
        return "entity_type: $entity_type, entity_id: $entity_id, additional_entity_id: $additional_entity_id, time: $time, correct: $correct"
    }
}
