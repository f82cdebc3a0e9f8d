/*
 * Groups the enabled and disabled background and content colours of a regular button with its
 * ripple style, and each one defaults to a theme value.
 */
package ru.garratra.base.ui.compose.button

import androidx.compose.ui.graphics.Color
import ru.garratra.base.ui.compose.theme.GreyDark as greyDark
import ru.garratra.base.ui.compose.theme.GreyRegular as greyRegular
import ru.garratra.base.ui.compose.theme.White as white

/**
 * Calling copy(color = …) replaces one value and keeps the rest, such as the white content and the
 * DARK ripple.
 */
data class ButtonRegularColors(
    val color: Color = greyDark,
    val contentColor: Color = white,
    val disabledColor: Color = greyRegular,
    val disabledContentColor: Color = white,
    val ripple: ButtonRegularRipple = ButtonRegularRipple.DARK,
)
