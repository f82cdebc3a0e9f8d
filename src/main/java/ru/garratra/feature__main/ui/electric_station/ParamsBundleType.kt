package ru.garratra.feature__main.ui.electric_station

import com.google.gson.reflect.TypeToken

/**
 * >>> GENERATED CODE <<<
 */
class ParamsBundleType : TypeToken<MainElectricStationCardFragment.Params>()
