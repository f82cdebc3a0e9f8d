/*
 * Wraps the search endpoints of the main API and the local search-history tables behind one
 * repository. Most methods switch to Dispatchers.IO and turn any thrown exception into a failed
 * Result instead of letting it reach the caller. Several methods first ask the application
 * repository for the last known location. A failed lookup ends the call early, while a successful
 * lookup with no value sends no coordinates. Saving a chosen suggestion writes a history row for
 * the current user before notifying the server, and getSearchHistory reads those rows back.
 */
package ru.garratra.feature__main.data.repository_impl

import java.util.UUID
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import ru.garratra.base.data.model.CompilationItemId
import ru.garratra.base.data.model.SearchItemId
import ru.garratra.base.data.model.api.SearchHistory
import ru.garratra.base.data.repository.ApplicationRepository
import ru.garratra.base.db.SearchHistoryDao
import ru.garratra.base.db.UserDao
import ru.garratra.core.Coordinates
import ru.garratra.feature__main.api.MainApi
import ru.garratra.feature__main.data.model.SearchAddress
import ru.garratra.feature__main.data.model.api.SearchSuggestBody
import ru.garratra.feature__main.data.model.facility.FacilityShort
import ru.garratra.feature__main.data.model.search.CompilationResult
import ru.garratra.feature__main.data.model.search.SearchResult
import ru.garratra.feature__main.data.model.search.SearchResultMock
import ru.garratra.feature__main.data.repository.SearchRepository

/**
 * Keeps no mutable state of its own, so every result comes from the injected API, the location
 * source or the two DAOs.
 */
class SearchRepositoryImpl(
    private val _api: MainApi,
    private val _applicationRepository: ApplicationRepository,
    private val _searchHistoryDao: SearchHistoryDao,
    private val _userDao: UserDao
) : SearchRepository {
    /**
     * Returns only the data payload of the street search, so any other fields of the response are
     * dropped here.
     */
    override suspend fun searchStreet(query: String): Result<PersistentList<SearchAddress>> {
        return withContext(Dispatchers.IO) {
            try {
                val location = _applicationRepository.getLastKnownLocation()
                // A failed location lookup is passed through as the result
                if (location.isFailure) {
                    return@withContext Result.failure(location.exceptionOrNull()!!)
                }
                // After the isFailure check this is null only when the lookup succeeded without a
                // value, and then a null location is passed to the API.
                val geo = location.getOrNull()?.unwrap()
                Result.success(_api.searchStreetAsync(geo, query).data)
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }

    /**
     * Unlike the other searches, this one uses the coordinates the caller supplies and never asks
     * the application repository. It returns the whole response object rather than its data field.
     */
    override suspend fun getSearchSuggest(
        address: String,
        location: Coordinates?
    ): Result<SearchResult> {
        return withContext(Dispatchers.IO) {
            try {
                Result.success(
                    _api.getSearchSuggest(
                        address = address,
                        location = location?.formatString()
                    )
                )
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }

    override suspend fun getSearchSuggestMock(
        sessionId: UUID,
        address: String,
        types: String
    ): Result<PersistentList<SearchResultMock>> {
        // Same location-first flow as searchStreet; the session UUID is sent as its string form,
        // and a missing location is sent as null.
        return withContext(Dispatchers.IO) {
            try {
                val location = _applicationRepository.getLastKnownLocation()
                if (location.isFailure) {
                    return@withContext Result.failure(location.exceptionOrNull()!!)
                }
                val geo = location.getOrNull()?.unwrap()
                Result.success(
                    _api.getSearchSuggestMockAsync(
                        sessionId = sessionId.toString(),
                        address = address,
                        location = geo?.formatString(),
                        types = types
                    ).data
                )
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }

    override suspend fun saveSearchSuggestMock(
        sessionId: UUID,
        objectId: SearchItemId,
        type: String,
        query: String,
        coordinates: Coordinates?
    ): Result<Unit> {
        return withContext(Dispatchers.IO) {
            try {
                // History is recorded only when a stored user with a non-null userId exists.
                // Without one, the local write is skipped but the server call below still runs.
                val userId = _userDao.getUser()?.userId
                userId?.let {
                    // The local write happens before the network call. If it throws, the server is
                    // never notified and the method returns that failure.
                    _searchHistoryDao.append(
                        SearchHistory(
                            userId = it,
                            objectId = objectId.unwrap(),
                            query = query,
                            type = type,
                            lat = coordinates?.latitude,
                            lon = coordinates?.longitude
                        ),
                        userId = it
                    )
                }

                // Reached after the optional history write; a server error here still leaves the
                // history row written above in place.
                _api.saveSearchSuggestMockAsync(SearchSuggestBody(sessionId, objectId, type))

                Result.success(Unit)
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }

    override suspend fun getSearchHistory(
        objectTypes: List<String>?
    ): Result<PersistentList<SearchHistory>> {
        return withContext(Dispatchers.IO) {
            Result.success(
                _userDao.getUser()?.userId?.let {
                    _searchHistoryDao.getSearchHistory(it, objectTypes ?: SearchHistory.ALL_HISTORY_TYPES).toPersistentList()
                } ?: persistentListOf()
            )
        }
    }

    override suspend fun getSearchSuggestCategoryObjects(
        categoryId: String,
        page: Int,
        perPage: Int
    ): Result<PersistentList<SearchResultMock>> {
        return withContext(Dispatchers.IO) {
            try {
                val location = _applicationRepository.getLastKnownLocation()
                if (location.isFailure) {
                    return@withContext Result.failure(location.exceptionOrNull()!!)
                }
                val geo = location.getOrNull()?.unwrap()
                Result.success(
                    _api.getSearchSuggestCategoryObjects(
                        id = categoryId,
                        location = geo?.let { geo.formatString() } ?: "",
                        page = page,
                        perPage = perPage
                    ).data
                )
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }

    override suspend fun getSearchCompilations(): Result<PersistentList<CompilationResult>> {
        return withContext(Dispatchers.IO) {
            // runCatching catches any Throwable, not only Exception as the try blocks elsewhere
            // do. The API's return value is passed through unchanged.
            runCatching {
                _api.getSearchCompilations()
            }
        }
    }

    override suspend fun getSearchCompilationsFacilities(
        compilationId: CompilationItemId,
        bounds: String
    ): Result<PersistentList<FacilityShort>> {
        return withContext(Dispatchers.IO) {
            try {
                val location = _applicationRepository.getLastKnownLocation()
                if (location.isFailure) {
                    return@withContext Result.failure(location.exceptionOrNull()!!)
                }
                val geo = location.getOrNull()?.unwrap()
                // Without a known location the centre of the bounds is used
                Result.success(
                    _api.getSearchCompilationsFacilities(
                        compilationId = compilationId.unwrap(),
                        lat = geo?.latitude ?: Coordinates.fromBounds(bounds).latitude,
                        lon = geo?.longitude ?: Coordinates.fromBounds(bounds).longitude,
                        bounds = bounds
                    )
                )
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    }

    override suspend fun getSearchResultInfo(): Result<Unit> {
        // Does no I/O and stays on the caller's dispatcher. It always succeeds after a fixed 500
        // ms wait.
        delay(500)
        return Result.success(Unit)
    }
}
