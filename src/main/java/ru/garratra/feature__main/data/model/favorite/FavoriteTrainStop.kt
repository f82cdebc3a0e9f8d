/*
 * Immutable favorite train stop record holding id, name, coordinates, train type and a free-text
 * direction string.
 */
package ru.garratra.feature__main.data.model.favorite

import ru.garratra.base.data.model.TrainStopId
import ru.garratra.core.Coordinates
import ru.garratra.feature__main.data.model.train.TrainType

data class FavoriteTrainStop(
    val id: TrainStopId,
    val name: String,
    val coordinates: Coordinates,
    val type: TrainType,
    val direction: String,
)
