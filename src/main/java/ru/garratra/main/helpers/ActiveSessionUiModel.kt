/*
 * Wraps eight unrelated active-session data types in one sealed hierarchy, so a single list or
 * adapter can hold them all. Because the hierarchy is sealed, a when expression over its
 * subclasses must handle every kind of session before it compiles.
 */
package ru.garratra.main.helpers

import ru.garratra.base.data.model.active_rent.BikeRental
import ru.garratra.base.data.model.active_rent.MicrotransitTrip
import ru.garratra.base.data.model.active_rent.carsharing.CarsharingRideItem
import ru.garratra.base.data.model.active_rent.on_way.OnWayRoutesResults
import ru.garratra.base.data.model.electric_station.ElectricStationSession
import ru.garratra.base.data.model.universal_scooter.ScooterSessionData
import ru.garratra.base.data.model.yandex_taxi.YandexTaxiActiveSessionData
import ru.garratra.data.parking.ParkingActiveSession

/**
 * Each subclass is a data class holding one value, so its equality and hashCode follow the wrapped
 * object's own equals.
 */
sealed class ActiveSessionUiModel{
    data class Bike(val data: BikeRental): ActiveSessionUiModel()
    data class Taxi(val data: YandexTaxiActiveSessionData.Item): ActiveSessionUiModel()
    data class Microtransit(val data: MicrotransitTrip): ActiveSessionUiModel()
    data class OnWayRoute(val data: OnWayRoutesResults.Result): ActiveSessionUiModel()
    data class Scooter(val data: ScooterSessionData): ActiveSessionUiModel()
    data class Electric(val data: ElectricStationSession): ActiveSessionUiModel()
    data class Carsharing(val data: CarsharingRideItem): ActiveSessionUiModel()
    data class Parking(val data: ParkingActiveSession): ActiveSessionUiModel()
}
