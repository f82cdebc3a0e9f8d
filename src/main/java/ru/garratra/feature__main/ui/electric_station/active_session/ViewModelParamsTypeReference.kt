/*
 * Kodein type reference that captures ViewModelParams for resolving that binding.
 */
package ru.garratra.feature__main.ui.electric_station.active_session

import org.kodein.type.TypeReference
import ru.garratra.core__android.di.ViewModelParams

public class ViewModelParamsTypeReference : TypeReference<ViewModelParams>()
