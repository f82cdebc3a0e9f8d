package ru.garratra.ui.ecoo.data.model

/**
 * One appeal status of the filter list: label is the shown name, value the status id.
 */
data class EcooApealStatusesDTO(
    val label: String,
    val value: String
)
