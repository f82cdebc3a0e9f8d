/*
 * Draws a one-row toolbar, 64dp tall: a 24dp leading slot, a middle slot that takes the remaining
 * width, and an optional 24dp trailing slot. The leading slot holds the navigation arrow or an
 * empty spacer. The middle slot holds the caller's content, or a one-line title when there is
 * none. The trailing box mirrors the leading one, so a centered title sits at the true middle of
 * the row.
 */
package ru.garratra.base.ui.compose.toolbar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import ru.garratra.base.R
import ru.garratra.base.ui.compose.button.ButtonSimpleIcon
import ru.garratra.base.ui.compose.theme.InterMedium18 as interMedium18
import ru.garratra.base.ui.compose.theme.White as white

/**
 * Height of the toolbar area below any status bar inset.
 */
val REGULAR_TOOLBAR_HEIGHT = 64.dp

@Composable
fun ToolbarRegular(
        modifier: Modifier = Modifier,
        title: String = "",
        contentAlpha: Float = 1f,
        showNavigationIcon: Boolean = true,
        statusBarPadding: Boolean = true,
        centerTitle: Boolean = true,
        onNavigationClick: () -> Unit = {},
        values: PaddingValues = PaddingValues(horizontal = 16.dp),
        textColor: Color = white,
        content: @Composable (BoxScope.() -> Unit)? = null,
        actions: @Composable (BoxScope.() -> Unit)? = null
) {

    // fillMaxWidth is appended after the caller's modifier, so the caller's modifiers are applied
    // first.
    val paddingModifier = modifier.fillMaxWidth()

    // statusBarsPadding comes before height, so the 64dp applies inside the inset and the total
    // height is 64dp plus the status bar inset.
    Row(
            modifier = (if (statusBarPadding) paddingModifier.statusBarsPadding() else paddingModifier)
                    .height(REGULAR_TOOLBAR_HEIGHT)
                    .padding(values),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
    ) {
        if (showNavigationIcon) {
            Box(Modifier.size(24.dp), contentAlignment = Alignment.Center) {
                ButtonSimpleIcon(
                        iconRes = R.drawable.ic_navigation_arrow,
                        onClick = onNavigationClick,
                        tint = textColor
                )
            }
        } else {
            // An empty spacer of the arrow's size keeps the middle slot starting at the same x
            // position when the arrow is hidden.
            Box(Modifier.size(24.dp))
        }

        if (content != null) {
            // weight(1f) gives this slot all the width left after the fixed 24dp side boxes and
            // the horizontal padding.
            Box(Modifier.weight(1f), contentAlignment = Alignment.Center) {
                content()
            }
        } else {
            // contentAlpha fades only this title. Custom content and the icons are not affected.
            Text(
                    modifier = Modifier
                            .weight(1f)
                            .alpha(contentAlpha)
                            .padding(
                                    start = if (centerTitle) {
                                        0.dp
                                    } else {
                                        // With a left-aligned title, this gap separates the text
                                        // from the leading icon or spacer.
                                        12.dp
                                    }
                            ),
                    text = title,
                    color = textColor,
                    textAlign = if (centerTitle) {
                        TextAlign.Center
                    } else {
                        TextAlign.Start
                    },
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = interMedium18,
            )
        }

        // With centerTitle true, a 24dp box is drawn even when there are no actions, balancing the
        // leading slot. With centerTitle false and no actions, the title runs to the end padding.
        if (centerTitle || actions != null) {
            Box(Modifier.size(24.dp), contentAlignment = Alignment.Center) {
                actions?.invoke(this)
            }
        }
    }
}
