/*
 * Kodein type reference that captures the card view model type for DI retrieval.
 */
package ru.garratra.feature__main.ui.electric_station.active_session

import org.kodein.type.TypeReference

public class ElectricStationActiveSessionCardViewModelTypeReference :
    TypeReference<ElectricStationActiveSessionCardViewModel>()
