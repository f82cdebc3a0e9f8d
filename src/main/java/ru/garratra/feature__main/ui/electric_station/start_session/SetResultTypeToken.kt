/*
 * Gson TypeToken for ElectricStationStartSessionFragment.Result, giving its full type at runtime.
 */
package ru.garratra.feature__main.ui.electric_station.start_session

import com.google.gson.reflect.TypeToken

class SetResultTypeToken: TypeToken<ElectricStationStartSessionFragment.Result>()
