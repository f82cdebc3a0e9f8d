/*
 * Sealed set of actions for the taxi route card, each carrying the TaxiRouteRequest, with later
 * actions adding the chosen alias and optional tariff alias.
 */
package ru.garratra.feature__main.ui.building_transport_route.taxi_route

import ru.garratra.base.core.base.BaseAction
import ru.garratra.feature__main.data.model.api.TaxiResults
import ru.garratra.feature__main.data.model.build_transport_route.taxi_route.TaxiRouteRequest

sealed class MainTaxiRouteCardAction : BaseAction {

    data class InitLoading(val request: TaxiRouteRequest) : MainTaxiRouteCardAction()

    /**
     * tariffAlias may be null here, unlike LoadDeeplink, which requires one; this action also
     * carries the TaxiResults.
     */
    data class OrderTaxiClicked(
        val request: TaxiRouteRequest,
        val alias: String,
        val tariffAlias: String?,
        val taxiResults: TaxiResults,
    ) : MainTaxiRouteCardAction()

    data class LoadDeeplink(val request: TaxiRouteRequest, val alias: String, val tariffAlias: String) : MainTaxiRouteCardAction()

    data class LoadTariffs(val request: TaxiRouteRequest, val alias: String) : MainTaxiRouteCardAction()
}
