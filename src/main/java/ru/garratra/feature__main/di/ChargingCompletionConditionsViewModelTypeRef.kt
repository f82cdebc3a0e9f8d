/*
 * Subclassing Kodein's TypeReference records ChargingCompletionConditionsViewModel as a type token
 * that can be read at runtime.
 */
package ru.garratra.feature__main.di

import org.kodein.type.TypeReference
import ru.garratra.feature__main.ui.electric_station.completion_conditions.ChargingCompletionConditionsViewModel

class ChargingCompletionConditionsViewModelTypeRef :
    TypeReference<ChargingCompletionConditionsViewModel>()
