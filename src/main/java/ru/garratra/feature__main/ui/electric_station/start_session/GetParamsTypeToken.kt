/*
 * Captures ElectricStationStartSessionFragment.Params as a Gson TypeToken, so its full type is
 * available at runtime.
 */
package ru.garratra.feature__main.ui.electric_station.start_session

import com.google.gson.reflect.TypeToken

class GetParamsTypeToken : TypeToken<ElectricStationStartSessionFragment.Params>()
