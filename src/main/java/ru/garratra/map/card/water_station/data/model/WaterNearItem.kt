/*
 * Empty subclass of BaseData that adds no fields or methods of its own.
 */
package ru.garratra.map.card.water_station.data.model

import ru.garratra.base.data.BaseData

class WaterNearItem : BaseData()
