/*
 * Supplies Kodein with a type token for UiManager, for generic lookups.
 */
package ru.garratra.main.helpers

import org.kodein.type.TypeReference

import ru.garratra.base.ui.manager.UiManager

class UiManagerTypeReference : TypeReference<UiManager>()
