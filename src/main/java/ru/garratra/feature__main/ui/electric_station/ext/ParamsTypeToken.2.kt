package ru.garratra.feature__main.ui.electric_station.ext

import com.google.gson.reflect.TypeToken

/**
 * The subclass keeps the generic Params type at runtime for Gson.
 */
public class ParamsTypeToken : TypeToken<ElectricStationExtCardFragment.Params>() {
}
