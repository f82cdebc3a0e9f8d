/*
 * Gson request body rating the congestion of a subway station, carriage, ngpts or parking entity,
 * with two ids, a time value and a correct flag; toString prints every field.
 */
package ru.garratra.data

import com.google.gson.annotations.SerializedName

class CongestionRatingBody {

    /**
     * Lateinit: reading it, including through toString, before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    @SerializedName(value = "entity_type")
    lateinit var entity_type: EntityType

    enum class EntityType {
        @SerializedName(value = "subway_station")
        subway_station,
        @SerializedName(value = "carriage")
        carriage,
        @SerializedName(value = "ngpts")
        ngpts,
        @SerializedName(value = "parking")
        parking
    }

    @SerializedName(value = "entity_id")
    var entity_id = ""

    @SerializedName(value = "additional_entity_id")
    var additional_entity_id = ""

    @SerializedName(value = "time")
    var time = 0L

    @SerializedName(value = "correct")
    var correct = false

    override fun toString(): String {
        return "entity_type: $entity_type, entity_id: $entity_id, additional_entity_id: $additional_entity_id, " +
                "time: $time, correct: $correct"
    }

}
