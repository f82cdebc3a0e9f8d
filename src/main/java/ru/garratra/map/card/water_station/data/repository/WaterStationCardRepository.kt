/*
 * Declares the data source for a water-station map card: station data by id, its schedule, a
 * second station lookup that also takes p, and nearby subway items, each returned as an RxJava
 * Single.
 */
package ru.garratra.map.card.water_station.data.repository

import io.reactivex.Single

import kotlinx.collections.immutable.PersistentList

import ru.garratra.map.card.water_station.data.model.Schedule
import ru.garratra.map.card.water_station.data.model.SubwayNearItem
import ru.garratra.map.card.water_station.data.model.WaterStationData

interface WaterStationCardRepository {

    fun getWaterStationDataAsync(id: String): Single<WaterStationData>

    fun getNearSubway(position: String, limit: Int): Single<PersistentList<SubwayNearItem>>

    fun getWaterStationScheduleDataAsync(id: String): Single<Schedule>

    fun getWaterStationDataQrAsync(id: String, p: String): Single<WaterStationData>
}
