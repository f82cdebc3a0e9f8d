/*
 * Gson TypeToken for ElectricStationStartSessionFragment.Params, used where its full runtime type
 * is needed.
 */
package ru.garratra.feature__main.ui.electric_station.start_session

import com.google.gson.reflect.TypeToken

class NewInstanceParamsTypeToken : TypeToken<ElectricStationStartSessionFragment.Params>()
