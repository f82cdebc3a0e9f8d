/*
 * Draws a Material 3 button with rounded corners, 48 dp tall, that either fills the available
 * width or wraps its content. It shows an optional icon and text or, while loading, a progress
 * spinner. The caller's ButtonRegularColors sets both the button colors and which ripple
 * configuration reaches the button through LocalRippleConfiguration. A loading button ignores
 * clicks but keeps its enabled container color. ButtonRegularColorsGrey is a ready grey preset of
 * those colors.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package ru.garratra.base.ui.compose.button

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import ru.garratra.base.ui.compose.theme.GreyBright
import ru.garratra.base.ui.compose.theme.GreyDark
import ru.garratra.base.ui.compose.theme.GreyRegular
import ru.garratra.base.ui.compose.theme.InterMedium16
import ru.garratra.base.ui.compose.theme.MGPDarkRippleConfiguration
import ru.garratra.base.ui.compose.theme.MGPRippleConfiguration
import ru.garratra.core.Empty

/**
 * - ButtonRegular -
 *
 * Have disabled, loading, basic states
 *
 * Ripple type - light for light colored part and dark for dark colored part
 *
 * @param text Text of button
 * @param enabled Disabling button
 * @param isLoading Show progressbar for button action
 * @param wrapContentWidth Full width or content width of button
 * @param colors Colors for all types of button
 * @param onClick Button action behaviors
 */

@Composable
fun ButtonRegular(
    modifier: Modifier = Modifier,
    text: String = String.Empty,
    enabled: Boolean = true,
    isLoading: Boolean = false,
    wrapContentWidth: Boolean = false,
    colors: ButtonRegularColors = ButtonRegularColors(),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    icon: @Composable (RowScope.() -> Unit)? = null,
    onClick: () -> Unit
) {

    // Maps the ripple choice to a configuration; since this when is used as an expression it must
    // cover every ButtonRegularRipple value, so a new enum value forces a new branch here.
    val configuration = when (colors.ripple) {
        ButtonRegularRipple.LIGHT -> MGPRippleConfiguration()
        ButtonRegularRipple.DARK -> MGPDarkRippleConfiguration()
    }
    // The width modifier is applied to the caller's modifier, and the fixed height is appended
    // after it.
    val buttonModifier =
        if (wrapContentWidth) modifier.wrapContentWidth() else modifier.fillMaxWidth()

    // Providing the configuration around Button makes its ripple use it, and the scope covers only
    // this button's subtree.
    CompositionLocalProvider(LocalRippleConfiguration provides configuration) {

        // Clicks are blocked when disabled and when loading, e.g. enabled=true with isLoading=true
        // passes false. The disabled container then reuses colors.color so a loading button does
        // not look greyed out.
        Button(
            onClick = onClick,
            modifier = buttonModifier
                .height(48.dp)
                .defaultMinSize(minHeight = 48.dp),
            enabled = enabled && !isLoading,
            shape = RoundedCornerShape(22.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = colors.color,
                contentColor = colors.contentColor,
                disabledContainerColor = if (isLoading) colors.color else colors.disabledColor,
                disabledContentColor = colors.disabledContentColor,
            ),
            contentPadding = contentPadding,
        ) {
            // The icon comes first in the row, then the text; empty text gives an icon-only
            // button, and with neither the button has no content.
            if (!isLoading) {
                icon?.invoke(this)
                if (text.isNotEmpty()) {
                    // Chosen from enabled alone, because this branch runs only when not loading.
                    val contentColor = when (enabled) {
                        true -> colors.contentColor
                        false -> colors.disabledContentColor
                    }
                    Text(
                        text = text,
                        color = contentColor, // by default all contents colors inherit from the default content color,
                        style = InterMedium16,
                    )
                }
            } else {
                // The spinner replaces icon and text and uses the enabled content color, matching
                // the enabled-looking container.
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    color = colors.contentColor,
                )
            }
        }
    }
}

/**
 * Grey preset whose disabled container equals the enabled one, so a disabled button differs only
 * by its GreyRegular content; it uses the light ripple.
 */
val ButtonRegularColorsGrey = ButtonRegularColors(
    color = GreyBright,
    contentColor = GreyDark,
    disabledColor = GreyBright,
    disabledContentColor = GreyRegular,
    ripple = ButtonRegularRipple.LIGHT,
)
