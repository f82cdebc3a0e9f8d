/*
 * One status filter: its shown name, its status value, and whether it is selected.
 */
package ru.garratra.ui.ecoo.data.model

data class EcooFilterItemStructVO(
    val filterName: String,
    val filterId: String,
    val isFilterSelectedFlag: Boolean
)
