/*
 * Gson type token whose superclass type argument keeps the card fragment's Params type at runtime.
 */
package ru.garratra.feature__main.ui.electric_station.active_session

import com.google.gson.reflect.TypeToken

public class ElectricStationActiveSessionCardFragmentRequiredParamsTypeToken :
    TypeToken<ElectricStationActiveSessionCardFragment.Params>()
