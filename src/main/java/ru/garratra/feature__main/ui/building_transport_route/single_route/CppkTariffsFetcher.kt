/*
 * Requests CPPK tariffs for one train leg through the view model's transport repository, passing
 * the date, station pair, train number and express flag, plus the strict-schedule flag. getOrNull
 * turns a failed result into null, so the loader treats a failure like a missing response.
 */
package ru.garratra.feature__main.ui.building_transport_route.single_route

import ru.garratra.core.yyyymmdd
import ru.garratra.feature__main.data.model.build_transport_route.cppk.CppkRouteInfo
import ru.garratra.feature__main.data.model.build_transport_route.cppk.CppkTariffsResponse

class CppkTariffsFetcher(
    private val model: SingleRouteCardViewModel,
    private val info: CppkRouteInfo,
    private val isStrictScheduleEnabled: Boolean
) {

    suspend fun fetch(): CppkTariffsResponse? {
        return model._transportRepository.getCppkTariffsByDate(
            dateYYYYMMDD = info.date.yyyymmdd(),
            stationIdFrom = info.startId,
            stationIdTo = info.endId,
            number = info.trainNumber,
            isExpress = info.isExpressAllowed,
            isStrictScheduleEnabled = isStrictScheduleEnabled
        ).getOrNull()
    }
}
