/*
 * Gson type token that records the card fragment's Params type for reflective serialization.
 */
package ru.garratra.feature__main.ui.electric_station.active_session

import com.google.gson.reflect.TypeToken

public class ElectricStationActiveSessionCardFragmentCreateParamsTypeToken :
    TypeToken<ElectricStationActiveSessionCardFragment.Params>()
