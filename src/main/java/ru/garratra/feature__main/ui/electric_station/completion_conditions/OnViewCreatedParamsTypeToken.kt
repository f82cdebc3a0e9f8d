/*
 * Subclasses Gson's TypeToken to capture the fragment's Params type at runtime.
 */
package ru.garratra.feature__main.ui.electric_station.completion_conditions

import com.google.gson.reflect.TypeToken

class OnViewCreatedParamsTypeToken : TypeToken<ChargingCompletionConditionsFragment.Params>() {}
