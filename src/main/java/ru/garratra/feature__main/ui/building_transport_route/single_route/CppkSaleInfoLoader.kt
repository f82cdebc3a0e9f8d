/*
 * Finds which CPPK route legs have tickets on sale and publishes their station pairs. load starts
 * one CppkTariffsFetcher per route on Dispatchers.IO inside the caller's scope and waits for all
 * of them. It keeps only legs whose response is open for sale with a non-empty oneWay list, then
 * writes the cached state with that list. A thrown exception in any fetch makes awaitAll throw,
 * which skips the state write.
 */
package ru.garratra.feature__main.ui.building_transport_route.single_route

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

import ru.garratra.feature__main.data.model.build_transport_route.cppk.CppkOpenSaleIdInfo
import ru.garratra.feature__main.data.model.build_transport_route.cppk.CppkRouteInfo
import ru.garratra.feature__main.data.model.build_transport_route.cppk.CppkTariffsResponse

class CppkSaleInfoLoader(
    private val cppkRouteInfoList: List<CppkRouteInfo>,
    private val model: SingleRouteCardViewModel,
    private val cachedState: SingleRouteCardState.UpdateUIState,
    private val isStrictScheduleEnabled: Boolean
) {

    /**
     * Suspends until every fetch has finished; the child coroutines belong to the passed scope, so
     * cancelling it cancels pending requests.
     */
    suspend fun load(scope: CoroutineScope) {
        val deferredResults: List<Deferred<CppkTariffsResponse?>> = cppkRouteInfoList.map { cppkRouteInfo ->
            scope.async(context = Dispatchers.IO) {
                CppkTariffsFetcher(model, cppkRouteInfo, isStrictScheduleEnabled).fetch()
            }
        }

        // Responses keep the order of the requested routes, so the index matches the route info
        val tariffResponses: List<CppkTariffsResponse?> = deferredResults.awaitAll()

        // Example: three routes answering [sale true with oneWay entries, null, sale false] give a
        // list holding only the first route's startId and endId; an empty route list gives an
        // empty list.
        val openSaleIdInfoList = tariffResponses.mapIndexedNotNull { index, response ->
            val cppkRouteInfo = cppkRouteInfoList.getOrNull(index)

            if (response != null && response.sale && response.oneWay.isNotEmpty() && cppkRouteInfo != null) {
                CppkOpenSaleIdInfo(
                    startId = cppkRouteInfo.startId,
                    endId = cppkRouteInfo.endId
                )
            } else {
                null
            }
        }

        model.mutableState.value = cachedState.copy(cppkOpenSaleInfo = openSaleIdInfoList)
    }
}
