/*
 * Subclassing Kodein's TypeReference lets DisplayFormat be read as a full type at runtime.
 */
package ru.garratra.feature__main.ui.map

import org.kodein.type.TypeReference
import ru.garratra.core.format.DisplayFormat

class DisplayFormatType : TypeReference<DisplayFormat>()
