/*
 * Subclasses Kodein's TypeReference so that the ViewModelParams type can be used as a dependency
 * lookup key.
 */
package ru.garratra.feature__main.ui.electric_station.completion_conditions

import org.kodein.type.TypeReference

import ru.garratra.core__android.di.ViewModelParams

class ViewModelParamsType : TypeReference<ViewModelParams>() {}
