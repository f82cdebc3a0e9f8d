/*
 * Kodein type token for ElectricStationActiveSessionCardViewModel, the same type that
 * ElectricStationActiveSessionCardViewModelTypeRef captures.
 */
package ru.garratra.feature__main.di

import org.kodein.type.TypeReference
import ru.garratra.feature__main.ui.electric_station.active_session.ElectricStationActiveSessionCardViewModel

class ElectricStationActiveSessionCardViewModelBindingTypeRef :
    TypeReference<ElectricStationActiveSessionCardViewModel>()
