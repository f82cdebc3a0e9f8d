/*
 * Keeps two composable RowScope lambdas as singleton vals, so each use reuses the same instance
 * instead of building a new one. The two lambdas differ only in drawable and tint.
 */
package ru.garratra.feature__facepay.ui.profile.manage_card

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import ru.garratra.base.R
import ru.garratra.base.ui.compose.button.ButtonAction
import ru.garratra.base.ui.compose.theme.Black as black
import ru.garratra.base.ui.compose.theme.ControlRed as controlRed

// Leading content of the card menu items: an icon followed by a 12dp gap.
internal object `ComposableSingletons$FacePayManageCardBottomSheetFragmentKt` {
  /**
   * Draws the edit drawable in Black. It needs a RowScope receiver, so it can only be invoked
   * inside a Row's content.
   */
  val `lambda-1`: @Composable RowScope.() -> Unit = {
    ButtonAction(
      icon = R.drawable.application___edit,
      color = black,
    )
    Spacer(modifier = Modifier.width(12.dp))
  }

  /**
   * Same layout as lambda-1, but with the delete drawable tinted ControlRed.
   */
  val `lambda-2`: @Composable RowScope.() -> Unit = {
    ButtonAction(
      icon = R.drawable.application___delete_new,
      color = controlRed,
    )
    Spacer(modifier = Modifier.width(12.dp))
  }
}
