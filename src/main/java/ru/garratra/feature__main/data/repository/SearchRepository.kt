/*
 * Declares suspend search operations, all returning kotlin.Result. They cover compilations and
 * their facilities, history, text suggestions, category browsing with paging, street search and
 * recording a chosen suggestion.
 */
package ru.garratra.feature__main.data.repository

import java.util.UUID
import kotlin.Result
import kotlinx.collections.immutable.PersistentList
import ru.garratra.base.data.model.CompilationItemId
import ru.garratra.base.data.model.SearchItemId
import ru.garratra.base.data.model.api.SearchHistory
import ru.garratra.core.Coordinates
import ru.garratra.feature__main.data.model.SearchAddress
import ru.garratra.feature__main.data.model.facility.FacilityShort
import ru.garratra.feature__main.data.model.search.CompilationResult
import ru.garratra.feature__main.data.model.search.SearchResult
import ru.garratra.feature__main.data.model.search.SearchResultMock

interface SearchRepository {

    suspend fun getSearchResultInfo(): Result<Unit>

    suspend fun getSearchCompilations(): Result<PersistentList<CompilationResult>>

    /**
     * objectTypes may be null as well as a list.
     */
    suspend fun getSearchHistory(objectTypes: List<String>?): Result<PersistentList<SearchHistory>>

    /**
     * location is nullable, so suggestions can be requested with no position.
     */
    suspend fun getSearchSuggest(address: String, location: Coordinates?): Result<SearchResult>

    suspend fun getSearchCompilationsFacilities(compilationId: CompilationItemId, bounds: String): Result<PersistentList<FacilityShort>>

    /**
     * page and perPage select one slice of the category's objects.
     */
    suspend fun getSearchSuggestCategoryObjects(categoryId: String, page: Int, perPage: Int): Result<PersistentList<SearchResultMock>>

    /**
     * The same sessionId type is taken by saveSearchSuggestMock, tying a saved choice to the
     * suggestion session that produced it.
     */
    suspend fun getSearchSuggestMock(sessionId: UUID, address: String, types: String): Result<PersistentList<SearchResultMock>>

    /**
     * coordinates is nullable, so a choice can be saved with no position.
     */
    suspend fun saveSearchSuggestMock(
        sessionId: UUID,
        objectId: SearchItemId,
        type: String,
        query: String,
        coordinates: Coordinates?,
    ): Result<Unit>

    suspend fun searchStreet(query: String): Result<PersistentList<SearchAddress>>
}
