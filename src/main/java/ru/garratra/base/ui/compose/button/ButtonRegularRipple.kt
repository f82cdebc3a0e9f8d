/*
 * Lists the two ripple styles ButtonRegular can provide to its button.
 */
package ru.garratra.base.ui.compose.button

enum class ButtonRegularRipple {
    LIGHT, DARK
}
