package ru.garratra.data.busterminal

import com.google.gson.annotations.SerializedName

/**
 * Races from the chosen departure station, and the races from the default station that are shown
 * when the chosen one has none.
 */
data class Races(
    @SerializedName("racesFromSelectedStation")
    val racesFromSelectedStation: List<RaceData>,
    @SerializedName("racesFromDefaultStation")
    val racesFromDefaultStation: List<RaceData>
)
