/*
 * Subclasses Kodein's TypeReference so that the ChargingCompletionConditionsViewModel type can be
 * used as a dependency lookup key.
 */
package ru.garratra.feature__main.ui.electric_station.completion_conditions

import org.kodein.type.TypeReference

class ChargingCompletionConditionsViewModelType :
    TypeReference<ChargingCompletionConditionsViewModel>() {}
