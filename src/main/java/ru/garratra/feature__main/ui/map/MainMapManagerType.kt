/*
 * Subclassing Kodein's TypeReference lets MainMapManager be read as a full type at runtime.
 */
package ru.garratra.feature__main.ui.map

import org.kodein.type.TypeReference
import ru.garratra.feature__main.core.map.MainMapManager

class MainMapManagerType : TypeReference<MainMapManager>()
