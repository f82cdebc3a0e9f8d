/*
 * Shows a heading and a row with guidance text and a tappable settings label; a tap sends the user
 * to a system settings screen. The UI is Compose content hosted in a classic Android view through
 * AbstractComposeView, so it can sit in view-based layouts. The label's click handler calls
 * openLocationSettings, which picks the target screen from the location permission state at the
 * moment of the tap.
 */
package ru.garratra.metro_old.ui.search_activity.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.util.AttributeSet
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.garratra.base.ui.compose.theme.MGPTheme
import ru.garratra.base.ui.compose.theme.Black as black
import ru.garratra.base.ui.compose.theme.BlueAccent as blueAccent
import ru.garratra.base.ui.compose.theme.MoscowBold18 as moscowBold18
import ru.garratra.base.ui.compose.theme.MoscowRegular14 as moscowRegular14
import ru.garratra.feature__metro.R
import ru.garratra.utils.CommonUtils

class SearchNearStationUnavailableView : AbstractComposeView {

    /**
     * The shorter constructors pass a null attribute set and a default style of 0 to the full one,
     * so the view can be created from code or inflated from XML.
     */
    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)
    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int) : super(context, attributeSet, defStyle)

    // Without the location permission the app's details screen is opened, otherwise the system location settings
    private fun openLocationSettings() {
        // The check runs on every tap, so the chosen screen follows the current permission state
        // rather than the state when the view was built.
        if (!CommonUtils.isLocationPermissionEnabled(context)) {
            // The app details screen is opened for the package named in the URI, not for the
            // running context's package.
            val settings = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:ru.garratra"))
            context.startActivity(settings)
        } else {
            context.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }
    }

    @Composable
    override fun Content() {
        // Wrapping everything in MGPTheme gives the texts the shared theme around the explicit
        // colors and styles.
        MGPTheme {
            Column(Modifier.fillMaxWidth()) {
                Text(
                    text = stringResource(id = R.string.metro_scheme_my_station),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, end = 16.dp),
                    color = black,
                    style = moscowBold18
                )
                Spacer(modifier = Modifier.height(16.dp))
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, end = 16.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) gives this text the width left after the spacer and label, so
                    // long text wraps and the label stays visible.
                    Text(
                        text = stringResource(id = R.string.metro_scheme_switch_gps),
                        modifier = Modifier.weight(1f),
                        color = black,
                        style = moscowRegular14
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    // clip comes before clickable so the press ripple keeps the rounded shape.
                    // padding comes after clickable, so the padded area is part of the touch
                    // target.
                    Text(
                        text = stringResource(id = R.string.metro_scheme_settings),
                        modifier = Modifier
                            .clip(RoundedCornerShape(4.dp))
                            .clickable {
                                openLocationSettings()
                            }
                            .padding(start = 16.dp, end = 16.dp, top = 8.dp, bottom = 8.dp),
                        color = blueAccent,
                        style = moscowRegular14
                    )
                }
            }
        }
    }
}
