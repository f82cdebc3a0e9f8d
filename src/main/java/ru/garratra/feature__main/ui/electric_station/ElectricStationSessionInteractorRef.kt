package ru.garratra.feature__main.ui.electric_station

import org.kodein.type.TypeReference

import ru.garratra.base.domain.ElectricStationSessionInteractor

/**
 * >>> GENERATED CODE <<<
 */
class ElectricStationSessionInteractorRef : TypeReference<ElectricStationSessionInteractor>()
