/*
 * Marks one matched span of text by start offset and length.
 */
package ru.garratra.feature__main.data.model.search

data class SearchHighlight(
    val offset: Int,
    val length: Int
)
