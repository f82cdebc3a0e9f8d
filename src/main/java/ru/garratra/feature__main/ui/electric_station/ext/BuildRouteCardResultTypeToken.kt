/*
 * Gives Gson the runtime type ElectricStationCardResult through this subclass's generic superclass
 * signature.
 */
package ru.garratra.feature__main.ui.electric_station.ext

import com.google.gson.reflect.TypeToken

import ru.garratra.feature__main.data.model.electric_station.ElectricStationCardResult

public class BuildRouteCardResultTypeToken : TypeToken<ElectricStationCardResult>() {
}
