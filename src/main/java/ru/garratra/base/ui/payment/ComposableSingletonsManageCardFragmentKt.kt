/*
 * Keeps four composable row-content lambdas as object properties, so each one is created once and
 * reused. The first and third draw an action button followed by a 12dp gap: a hand-cursor icon
 * tinted dark grey and a delete icon tinted red. The second and fourth draw nothing.
 */
package ru.garratra.base.ui.payment

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.garratra.base.R
import ru.garratra.base.ui.compose.button.ButtonAction
import ru.garratra.base.ui.compose.theme.ControlRed as controlRed
import ru.garratra.base.ui.compose.theme.GreyDark as greyDark

/**
 * The suppression allows the backtick-quoted, hyphenated property names below.
 */
@Suppress("ObjectPropertyName", "ObjectPropertyNaming")
internal object ComposableSingletonsManageCardFragmentKt {

    val `lambda-1`: @Composable() (RowScope.() -> Unit) = {
        ButtonAction(
            icon = R.drawable.ic_cursor_hand,
            tint = greyDark
        )
        Spacer(modifier = Modifier.width(12.dp))
    }

    val `lambda-2`: @Composable() (RowScope.() -> Unit) = {
    }

    val `lambda-3`: @Composable() (RowScope.() -> Unit) = {
        ButtonAction(
            icon = R.drawable.application___delete_new,
            tint = controlRed
        )
        Spacer(modifier = Modifier.width(12.dp))
    }

    val `lambda-4`: @Composable() (RowScope.() -> Unit) = {
    }

}
