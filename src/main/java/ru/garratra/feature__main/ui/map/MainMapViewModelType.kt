/*
 * Subclassing Kodein's TypeReference lets MainMapViewModel be read as a full type at runtime.
 */
package ru.garratra.feature__main.ui.map

import org.kodein.type.TypeReference

class MainMapViewModelType : TypeReference<MainMapViewModel>()
