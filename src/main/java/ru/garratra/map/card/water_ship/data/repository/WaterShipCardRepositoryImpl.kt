/*
 * Implements the water ship repository by passing each request straight to the map card API, with
 * no caching or mapping.
 */
package ru.garratra.map.card.water_ship.data.repository

import io.reactivex.Single
import ru.garratra.map.card.api.MapCardApi
import ru.garratra.map.card.water_ship.data.model.WaterShipData

class WaterShipCardRepositoryImpl(private val _mapCardApi: MapCardApi): WaterShipCardRepository  {

    override fun getWaterShipDataAsync(id: String): Single<WaterShipData> {
        return _mapCardApi.getWaterShipData(id)
    }

}
