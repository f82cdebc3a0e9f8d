/*
 * Fetches every OCPI charge station through the injected API and returns only the stations list
 * from the response.
 */
package ru.garratra.feature__main.data.repository

import ru.garratra.feature__main.api.OcpiChargeStationsApi
import ru.garratra.feature__main.data.model.electric_station.ext.ElectricStationExtListItem

class OcpiChargeStationsRepository(private val ocpiApi: OcpiChargeStationsApi) {

    /**
     * Nothing catches here, so an exception from the API call propagates to the caller.
     */
    suspend fun getAllStations(): List<ElectricStationExtListItem> = ocpiApi
        .getAllStations()
        .stations
}
