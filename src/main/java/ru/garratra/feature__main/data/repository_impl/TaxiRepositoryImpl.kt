/*
 * Runs every taxi request of the injected MainApi on the IO dispatcher and returns it as a Result
 * instead of throwing. The methods share only that API and need no particular call order.
 */
package ru.garratra.feature__main.data.repository_impl

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.garratra.feature__main.api.MainApi
import ru.garratra.feature__main.data.model.api.TaxiResults
import ru.garratra.feature__main.data.model.build_transport_route.taxi_route.TaxiDeeplink
import ru.garratra.feature__main.data.model.build_transport_route.taxi_route.TaxiServiceResults
import ru.garratra.feature__main.data.model.taxi.TaxiEnable
import ru.garratra.feature__main.data.repository.TaxiRepository

/**
 * The API is its only state, and no results are cached, so each call goes to the API again.
 */
class TaxiRepositoryImpl(
    private val _api: MainApi
) : TaxiRepository {
    override suspend fun loadTaxi(startPoint: String, finishPoint: String): Result<TaxiResults> =
        withContext(Dispatchers.IO) {
            // runCatching turns any exception from the API call into Result.failure, so callers
            // must check the Result rather than catch.
            kotlin.runCatching { _api.loadTaxi(startPoint, finishPoint) }
        }

    override suspend fun loadTaxiTariffs(
        alias: String,
        startPoint: String,
        finishPoint: String
    ): Result<TaxiServiceResults> =
        withContext(Dispatchers.IO) {
            kotlin.runCatching { _api.loadTaxiTariffs(alias, startPoint, finishPoint) }
        }

    /**
     * tariffAlias may be null and is passed through unchanged.
     */
    override suspend fun loadTaxiDeeplink(
        alias: String,
        startPoint: String,
        finishPoint: String,
        tariffAlias: String?
    ): Result<TaxiDeeplink> =
        withContext(Dispatchers.IO) {
            kotlin.runCatching {
                _api.loadTaxiDeeplink(
                    alias,
                    startPoint,
                    finishPoint,
                    tariffAlias
                )
            }
        }

    /** Получить настройки такси */
    override suspend fun getTaxiSettings(alias: String): Result<TaxiEnable> =
        withContext(Dispatchers.IO) { kotlin.runCatching { _api.getTaxiSettings(alias) } }
}
