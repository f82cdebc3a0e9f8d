/*
 * Gson type token that captures the card fragment's Result type through its superclass type
 * argument.
 */
package ru.garratra.feature__main.ui.electric_station.active_session

import com.google.gson.reflect.TypeToken

public class ElectricStationActiveSessionCardFragmentShowRouteResultTypeToken :
    TypeToken<ElectricStationActiveSessionCardFragment.Result>()
