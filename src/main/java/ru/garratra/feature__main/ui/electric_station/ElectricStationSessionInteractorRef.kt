package ru.garratra.feature__main.ui.electric_station

import org.kodein.type.TypeReference

import ru.garratra.base.domain.ElectricStationSessionInteractor

/**
 * >>> GENERATED CODE <<<
 */
internal class ElectricStationSessionInteractorRef : TypeReference<ElectricStationSessionInteractor>()
