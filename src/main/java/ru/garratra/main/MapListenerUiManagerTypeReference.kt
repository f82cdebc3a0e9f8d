/*
 * Kodein type token naming UiManager for typed dependency lookups.
 */
package ru.garratra.main

import org.kodein.type.TypeReference
import ru.garratra.base.ui.manager.UiManager

class UiManagerTypeReference : TypeReference<UiManager>()
