/*
 * Outcome of a stop search: both route ends picked together, or only the start stop or only the
 * end stop.
 */
package ru.garratra.feature__metro.data.model.search

import ru.garratra.feature__metro.data.model.stop.ShortStop

sealed class SearchResult {

	data class SelectFromAndToStop(
		val fromStop: ShortStop,
		val toStop: ShortStop
	) : SearchResult()

	data class SelectFromStop(val stop: ShortStop) : SearchResult()

	data class SelectToStop(val stop: ShortStop) : SearchResult()
}
