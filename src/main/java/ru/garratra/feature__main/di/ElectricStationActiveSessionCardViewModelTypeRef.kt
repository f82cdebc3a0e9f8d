/*
 * Kodein type token for ElectricStationActiveSessionCardViewModel, the same type that
 * ElectricStationActiveSessionCardViewModelBindingTypeRef captures.
 */
package ru.garratra.feature__main.di

import org.kodein.type.TypeReference
import ru.garratra.feature__main.ui.electric_station.active_session.ElectricStationActiveSessionCardViewModel

class ElectricStationActiveSessionCardViewModelTypeRef :
    TypeReference<ElectricStationActiveSessionCardViewModel>()
