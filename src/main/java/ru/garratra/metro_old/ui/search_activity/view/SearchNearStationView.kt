/*
 * A Compose-backed Android view that shows a heading and, once a SubwayNearItem is supplied, a
 * tappable row with a route badge, the station name and the route name. The item is held in
 * Compose state, so setContentData triggers recomposition of Content. The composition is created
 * when the view attaches, and again on each data update while it is attached. Clicks reach the
 * stored listener only through the station row.
 */
package ru.garratra.metro_old.ui.search_activity.view

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.garratra.base.ui.compose.theme.MGPTheme
import ru.garratra.base.ui.compose.theme.Black as black
import ru.garratra.base.ui.compose.theme.MoscowBold18 as moscowBold18
import ru.garratra.base.ui.compose.theme.MoscowRegular14 as moscowRegular14
import ru.garratra.base.ui.compose.theme.MoscowRegular16 as moscowRegular16
import ru.garratra.base.ui.compose.theme.SlateGray as slateGray
import ru.garratra.data.stop.subway.SubwayNearItem
import ru.garratra.feature__metro.R

class SearchNearStationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AbstractComposeView(context, attrs, defStyle) {

    private var clickListener: OnClickListener? = null
    /**
     * Backed by mutableStateOf, so assigning it invalidates Content. It stays null until
     * setContentData runs, and while null only the heading and spacer are drawn.
     */
    private var nearStation: SubwayNearItem? by mutableStateOf(null)

    /**
     * Builds the composition as soon as the view is attached, so that content set earlier through
     * setContentData is shown.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isAttachedToWindow) {
            createComposition()
        }
    }

    fun setContentData(nearStation: SubwayNearItem) {
        this.nearStation = nearStation
        // Before attachment the new item is only stored; onAttachedToWindow composes it later.
        if (isAttachedToWindow) {
            createComposition()
        }
    }

    /**
     * Keeps the listener here instead of handing it to View, so taps on the heading or empty area
     * do nothing. With no station set, nothing is clickable at all.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        clickListener = listener
    }

    @Composable
    override fun Content() {
        MGPTheme {
            Column(modifier = Modifier.fillMaxWidth()) {
                Text(
                    text = stringResource(R.string.metro_scheme_my_station),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    color = black,
                    style = moscowBold18
                )

                Spacer(modifier = Modifier.height(16.dp))

                nearStation?.let {
                    val checkIsMCC = it.checkIsMCC
                    val checkIsMCD = it.checkIsMCD

                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                // Passes this view, not an inner Compose node, as the click
                                // source.
                                clickListener?.onClick(this@SearchNearStationView)
                            }
                            .padding(horizontal = 16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        StationNumberView(
                            it.routeNumber,
                            it.color,
                            checkIsMCC,
                            checkIsMCD
                        )

                        // The gap after the badge is 8dp for items flagged MCD and 16dp otherwise.
                        // For example, an item with only checkIsMCC set gets 16dp.
                        Spacer(modifier = Modifier.width(if (checkIsMCD) 8.dp else 16.dp))

                        // weight(1f) gives the text column all width left after the badge and
                        // spacer, so long names stay within the row.
                        Column(modifier = Modifier.weight(1f)) {
                            // A null name is rendered as empty text, so the route name still
                            // appears below the 8dp spacer.
                            Text(
                                text = it.name ?: "",
                                modifier = Modifier.fillMaxWidth(),
                                color = black,
                                style = moscowRegular16
                            )

                            Spacer(modifier = Modifier.height(8.dp))

                            Text(
                                text = it.routeName,
                                modifier = Modifier.fillMaxWidth(),
                                color = slateGray,
                                style = moscowRegular14
                            )
                        }
                    }
                }
            }
        }
    }
}
