/*
 * Holds page metadata (total count, page count, current page, page size), mapping snake_case JSON
 * keys onto four Int fields for Gson.
 */
package ru.garratra.feature__electric_station.data.serialization.api_type_adapters

import com.google.gson.annotations.SerializedName

internal data class ChargingHistoryPageMetaBody(

    @field:SerializedName("total_count")
    val totalCount: Int,

    @field:SerializedName("page_count")
    val pageCount: Int,

    @field:SerializedName("current_page")
    val currentPage: Int,

    @field:SerializedName("per_page")
    val perPage: Int
)
