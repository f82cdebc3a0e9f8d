/*
 * Fetches tariffs for every route entry in parallel on the IO dispatcher and waits for all of
 * them. It then publishes a main state listing the start and end ids of the entries whose tariffs
 * show an open sale with at least one one-way fare.
 */
package ru.garratra.feature__main.ui.building_transport_route.on_way_route

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

import ru.garratra.feature__main.data.model.build_transport_route.cppk.CppkOpenSaleIdInfo
import ru.garratra.feature__main.data.model.build_transport_route.cppk.CppkRouteInfo

class CppkSaleInfoLoadCoroutine(
    private val cppkRouteInfoList: List<CppkRouteInfo>,
    private val viewModel: OnWayRouteCardViewModel,
    private val cachedState: OnWayRouteCardState.MainState,
    private val isStrictScheduleEnabled: Boolean
) {

    suspend fun run(scope: CoroutineScope) {
        // awaitAll returns results in the same order as cppkRouteInfoList, so index i below
        // matches the route entry that produced it.
        val cppkTariffsResponseList =
            cppkRouteInfoList
                .map { cppkRouteInfo ->
                    scope.async(Dispatchers.IO) {
                        CppkTariffsFetchCoroutine(
                            viewModel = viewModel,
                            cppkRouteInfo = cppkRouteInfo,
                            isStrictScheduleEnabled = isStrictScheduleEnabled
                        ).fetch()
                    }
                }.awaitAll()

        // Failed results, responses with sale false, and responses with an empty oneWay list are
        // dropped. For example, with three routes where only the second succeeds with an open
        // sale, the list holds one entry, for route two.
        val cppkSaleIdList =
            cppkTariffsResponseList
                .mapIndexedNotNull { i, result ->
                    result.getOrNull()
                        ?.takeIf { it.sale && it.oneWay.isNotEmpty() }
                        ?.let { cppkRouteInfoList.getOrNull(i) }
                        ?.let { cppkRouteInfo ->
                            CppkOpenSaleIdInfo(
                                startId = cppkRouteInfo.startId,
                                endId = cppkRouteInfo.endId
                            )
                        }
                }

        // Only cppkOpenSaleInfo changes from cachedState; an empty route list publishes an empty
        // list.
        viewModel.mutableState.value = cachedState.copy(cppkOpenSaleInfo = cppkSaleIdList)
    }
}
