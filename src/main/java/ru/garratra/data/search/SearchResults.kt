package ru.garratra.data.search

import com.google.gson.annotations.SerializedName

/**
 * Результаты поиска
 */
data class SearchResults(
    @SerializedName("data") val data: ArrayList<SearchResult>
)
