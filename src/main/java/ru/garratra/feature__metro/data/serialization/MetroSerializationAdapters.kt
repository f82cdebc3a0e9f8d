/*
 * Registers the SearchResult and Step adapters as hierarchy adapters, so they also cover every
 * subclass. It then adds the shared ID adapters.
 */
package ru.garratra.feature__metro.data.serialization

import com.google.gson.GsonBuilder

import ru.garratra.feature__metro.data.model.search.SearchResult
import ru.garratra.feature__metro.data.model.stop.Step

internal fun GsonBuilder.registerMetroSerializationAdapters(): GsonBuilder = this
    .registerTypeHierarchyAdapter(SearchResult::class.java, SearchResultAdapter)
    .registerTypeHierarchyAdapter(Step::class.java, JourneyStepAdapter)
    .registerMetroGlobalSerializationAdapters()
