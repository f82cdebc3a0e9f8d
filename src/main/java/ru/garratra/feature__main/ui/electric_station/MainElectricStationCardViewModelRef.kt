package ru.garratra.feature__main.ui.electric_station

import org.kodein.type.TypeReference

/**
 * >>> GENERATED CODE <<<
 */
class MainElectricStationCardViewModelRef : TypeReference<MainElectricStationCardViewModel>()
