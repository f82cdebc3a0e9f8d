/*
 * Kodein type reference that captures MapSingleModeInteractor through its superclass type argument
 * for lookup.
 */
package ru.garratra.feature__main.ui.electric_station.active_session

import org.kodein.type.TypeReference
import ru.garratra.base.domain.MapSingleModeInteractor

public class MapSingleModeInteractorTypeReference : TypeReference<MapSingleModeInteractor>()
