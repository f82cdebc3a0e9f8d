/*
 * Pairs a request key with whether the route's start or end stop is sought.
 */
package ru.garratra.feature__metro.data.model.search

import ru.garratra.feature__metro.data.model.Mode

data class SearchRequest(

	val requestKey: String,

	val mode: Mode
)
