package ru.garratra.feature__main.ui.electric_station

import com.google.gson.reflect.TypeToken

import ru.garratra.feature__main.data.model.electric_station.ElectricStationCardResult

/**
 * >>> GENERATED CODE <<<
 */
class BookingCardResultType : TypeToken<ElectricStationCardResult>()
