/*
 * Subclasses Kodein's TypeReference so that CustomBackNavigationManager's type survives erasure at
 * runtime.
 */
package ru.garratra.main.helpers

import org.kodein.type.TypeReference

import ru.garratra.base.backpress_navigation.CustomBackNavigationManager

class ActivityRequestHandlerOnBackPressedInstanceDefault1: TypeReference<CustomBackNavigationManager>()
