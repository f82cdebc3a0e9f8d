/*
 * Gson TypeToken for ElectricStationStartSessionFragment.Result, supplying the runtime type needed
 * to read results.
 */
package ru.garratra.feature__main.ui.electric_station.start_session

import com.google.gson.reflect.TypeToken

class OnResultResultTypeToken: TypeToken<ElectricStationStartSessionFragment.Result>()
