package ru.garratra.microtransit.data

import com.google.gson.annotations.SerializedName

/**
 * Zones offered in the support form. Each item is shown as is and sent back as the zone of the issue.
 */
data class MicrotransitSupportZone(
    @SerializedName("items")
    val items: List<String>?
)
