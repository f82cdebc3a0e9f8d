/*
 * Defines the content lambda for a collapsing toolbar, which shows the FacePay logo and title
 * centred in one row. The lambda runs with a CollapsingToolbarScope receiver. Its modifier chain
 * is built inside CollapsingToolbarScaffoldScopeInstance so that align can be used, and the chain
 * goes through pin before Row receives it.
 */
package ru.garratra.feature__facepay.ui.profile

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import ru.garratra.base.ui.compose.collapsing.CollapsingToolbarScaffoldScopeInstance
import ru.garratra.base.ui.compose.collapsing.CollapsingToolbarScope
import ru.garratra.base.ui.compose.theme.MoscowBold24 as moscowBold24
import ru.garratra.base.ui.compose.theme.White as white
import ru.garratra.feature__facepay.R

internal val lambda1: @Composable CollapsingToolbarScope.() -> Unit =
  @Composable {
    Row(
      with(CollapsingToolbarScaffoldScopeInstance) {
        // Status bar padding comes before the 26 dp side padding, so the row sits below the status
        // bar inset.
        Modifier.statusBarsPadding()
            .padding(horizontal = 26.dp)
            .fillMaxWidth()
            .align(Alignment.Center)
      }.pin(),
      Arrangement.spacedBy(12.dp, Alignment.CenterHorizontally),
      Alignment.CenterVertically
    ) {
      // With a null content description, the logo has no accessibility label.
      Image(painterResource(R.drawable.ic_facepay_logo), null)
      // Long titles wrap to at most two lines and then end in an ellipsis.
      Text(
        color = white,
        text = stringResource(R.string.facepay_title),
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = moscowBold24
      )
    }
  }
