/*
 * Holds a button label and the click action; the default action does nothing.
 */
package ru.garratra.ui.universal_scooter.scooter_card

data class ButtonSetup(val text: String, val action: () -> Unit = {})
