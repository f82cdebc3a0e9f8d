package ru.garratra.feature__main.data.repository

import ru.garratra.feature__main.data.model.api.TaxiResults
import ru.garratra.feature__main.data.model.build_transport_route.taxi_route.TaxiDeeplink
import ru.garratra.feature__main.data.model.build_transport_route.taxi_route.TaxiServiceResults
import ru.garratra.feature__main.data.model.taxi.TaxiEnable

/**
 * Every call reports failure through its Result instead of throwing, so callers must check the
 * Result.
 */
interface TaxiRepository {
    suspend fun getTaxiSettings(alias: String): Result<TaxiEnable>
    suspend fun loadTaxi(
        startPoint: String,
        finishPoint: String
    ): Result<TaxiResults>

    /**
     * The operator's alias and both points, as MainApi takes them.
     */
    suspend fun loadTaxiTariffs(
        alias: String,
        startPoint: String,
        finishPoint: String
    ): Result<TaxiServiceResults>

    /**
     * Same inputs as loadTaxiTariffs, plus the alias of the chosen tariff (nullable, as in MainApi).
     */
    suspend fun loadTaxiDeeplink(
        alias: String,
        startPoint: String,
        finishPoint: String,
        tariffAlias: String?
    ): Result<TaxiDeeplink>
}
