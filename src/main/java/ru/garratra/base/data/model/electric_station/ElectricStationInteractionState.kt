package ru.garratra.base.data.model.electric_station

import ru.garratra.base.data.model.ElectricStationId

/**
 * Состояние взаимодействия пользователя с электрозаправками
 *
 * @property currentlyViewingStationId идентификатор станции, которую пользователь начал просматривать
 */
data class ElectricStationInteractionState(
    val currentlyViewingStationId: ElectricStationId? = null,
    val electricSession: ElectricStationSession? = null
)
