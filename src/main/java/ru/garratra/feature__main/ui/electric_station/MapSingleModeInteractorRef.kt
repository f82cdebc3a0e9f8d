package ru.garratra.feature__main.ui.electric_station

import org.kodein.type.TypeReference

import ru.garratra.base.domain.MapSingleModeInteractor

/**
 * >>> GENERATED CODE <<<
 */
class MapSingleModeInteractorRef : TypeReference<MapSingleModeInteractor>()
