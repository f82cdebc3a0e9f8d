/*
 * Wraps the list of status filter items as one value.
 */
package ru.garratra.ui.ecoo.data.model

data class EcooFilterDataVO (
    val listOfFilters : List<EcooFilterItemStructVO>
)
