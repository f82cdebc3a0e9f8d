/*
 * Bundles filter data, one page of requests, its page number, a nullable cursor and the selected
 * filter strings.
 */
package ru.garratra.ui.ecoo.data.model

data class EcooRequestListMainModel(
    val filterData: EcooFilterDataVO,
    val listOfRequests: List<EcooRequestListModelVO>,
    val pageNumber: Int,
    val cursor: String?,
    val selectedFilters: List<String>
)
