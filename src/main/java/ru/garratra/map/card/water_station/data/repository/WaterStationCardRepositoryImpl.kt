/*
 * Implements the card repository by forwarding every call, with the same arguments, to MapCardApi
 * and returning its Single unchanged. No caching, mapping or scheduling is added, so threading and
 * errors are whatever that Single carries.
 */
package ru.garratra.map.card.water_station.data.repository

import io.reactivex.Single

import kotlinx.collections.immutable.PersistentList

import ru.garratra.map.card.api.MapCardApi
import ru.garratra.map.card.water_station.data.model.Schedule
import ru.garratra.map.card.water_station.data.model.SubwayNearItem
import ru.garratra.map.card.water_station.data.model.WaterStationData

class WaterStationCardRepositoryImpl(
    private val _mapCardApi: MapCardApi
) : WaterStationCardRepository {

    override fun getWaterStationDataAsync(id: String): Single<WaterStationData> {
        return _mapCardApi.getWaterStationData(id)
    }

    /**
     * position and limit reach the API exactly as given, because this layer does not check or
     * clamp them.
     */
    override fun getNearSubway(position: String, limit: Int): Single<PersistentList<SubwayNearItem>> {
        return _mapCardApi.getNearSubway(position, limit)
    }

    override fun getWaterStationScheduleDataAsync(id: String): Single<Schedule> {
        return _mapCardApi.getWaterStationScheduleData(id)
    }

    override fun getWaterStationDataQrAsync(id: String, p: String): Single<WaterStationData> {
        return _mapCardApi.getWaterStationDataQr(id, p)
    }
}
