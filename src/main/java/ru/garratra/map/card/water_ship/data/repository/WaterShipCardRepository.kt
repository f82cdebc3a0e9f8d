/*
 * Contract for loading one water ship's data by id as a Single.
 */
package ru.garratra.map.card.water_ship.data.repository

import io.reactivex.Single
import ru.garratra.map.card.water_ship.data.model.WaterShipData

interface WaterShipCardRepository {

    fun getWaterShipDataAsync(id: String): Single<WaterShipData>
}
