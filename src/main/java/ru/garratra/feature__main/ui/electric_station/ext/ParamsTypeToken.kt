package ru.garratra.feature__main.ui.electric_station.ext

import com.google.gson.reflect.TypeToken

// Gson-токен типа для параметров фрагмента
private class ParamsTypeToken : TypeToken<ElectricStationExtCardFragment.Params>()
