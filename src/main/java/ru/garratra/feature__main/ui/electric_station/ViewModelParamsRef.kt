package ru.garratra.feature__main.ui.electric_station

import org.kodein.type.TypeReference

import ru.garratra.core__android.di.ViewModelParams

/**
 * >>> GENERATED CODE <<<
 */
class ViewModelParamsRef : TypeReference<ViewModelParams>()
