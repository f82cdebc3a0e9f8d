/*
 * Describes every state the taxi route card can be in: idle, loading tariffs, showing loaded
 * tariffs or failing to load them, showing operators for a request, or handing off to an operator
 * app or a deeplink.
 */
package ru.garratra.feature__main.ui.building_transport_route.taxi_route

import ru.garratra.feature__main.data.model.api.TaxiResults
import ru.garratra.feature__main.data.model.build_transport_route.taxi_route.TaxiDeeplink
import ru.garratra.feature__main.data.model.build_transport_route.taxi_route.TaxiRouteRequest
import ru.garratra.feature__main.data.model.build_transport_route.taxi_route.TaxiServiceResults

sealed class MainTaxiRouteCardState {

    object Idle : MainTaxiRouteCardState()

    /**
     * Carries the chosen operator alias, an optional tariff alias, the request with its results,
     * and an enabled flag.
     */
    data class OpenTurboApp(
        val alias: String,
        val tariffAlias: String?,
        val request: TaxiRouteRequest,
        val taxiResults: TaxiResults,
        val enabled: Boolean
    ) : MainTaxiRouteCardState()

    data class OpenDeeplink(
        val deeplink: TaxiDeeplink
    ) : MainTaxiRouteCardState()

    object LoadingTariffs : MainTaxiRouteCardState()

    data class ShowTariffs(
        val taxiServiceResults: TaxiServiceResults
    ) : MainTaxiRouteCardState()

    object LoadingTariffsResultsFailed : MainTaxiRouteCardState()

    data class ShowOperators(
        val request: TaxiRouteRequest
    ) : MainTaxiRouteCardState()
}
