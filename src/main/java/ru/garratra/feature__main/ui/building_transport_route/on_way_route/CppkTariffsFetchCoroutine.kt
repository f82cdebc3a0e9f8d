/*
 * Sends one repository request for the tariffs of a single route entry and returns its outcome as
 * a Result.
 */
package ru.garratra.feature__main.ui.building_transport_route.on_way_route

import ru.garratra.core.yyyymmdd
import ru.garratra.feature__main.data.model.build_transport_route.cppk.CppkRouteInfo
import ru.garratra.feature__main.data.model.build_transport_route.cppk.CppkTariffsResponse

class CppkTariffsFetchCoroutine(
    private val viewModel: OnWayRouteCardViewModel,
    private val cppkRouteInfo: CppkRouteInfo,
    private val isStrictScheduleEnabled: Boolean
) {
    /**
     * The date goes as yyyymmdd text. The station ids, train number and express flag come from the
     * route entry, and the strict-schedule flag comes from the constructor.
     */
    suspend fun fetch(): Result<CppkTariffsResponse> =
        viewModel._transportRepository.getCppkTariffsByDate(
            dateYYYYMMDD = cppkRouteInfo.date.yyyymmdd(),
            stationIdFrom = cppkRouteInfo.startId,
            stationIdTo = cppkRouteInfo.endId,
            number = cppkRouteInfo.trainNumber,
            isExpress = cppkRouteInfo.isExpressAllowed,
            isStrictScheduleEnabled = isStrictScheduleEnabled,
        )
}
