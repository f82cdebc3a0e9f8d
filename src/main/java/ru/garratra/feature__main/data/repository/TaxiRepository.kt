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
     * Alias and both points are nullable here, unlike loadTaxi, which requires both points.
     */
    suspend fun loadTaxiTariffs(
        alias: String?,
        startPoint: String?,
        finishPoint: String?
    ): Result<TaxiServiceResults>

    /**
     * Same nullable inputs as loadTaxiTariffs, plus the alias of the chosen tariff.
     */
    suspend fun loadTaxiDeeplink(
        alias: String?,
        startPoint: String?,
        finishPoint: String?,
        tariffAlias: String?
    ): Result<TaxiDeeplink>
}
