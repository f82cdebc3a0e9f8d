/*
 * Shows a "last routes" title above a list of subway stations, built with Compose inside a classic
 * Android view. Stations are held in Compose state, so each setContentData call recomposes the
 * list. A listener set through setOnClickListener is kept in a field and fired only by taps on the
 * station list, not on the title.
 */
package ru.garratra.metro_old.ui.search_activity.view

import android.content.Context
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
import ru.garratra.base.ui.compose.theme.MoscowRegular16 as moscowRegular16
import ru.garratra.metro_old.R
import ru.garratra.metro_old.data.SubwayStation

class SearchLastRouteView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AbstractComposeView(context, attrs, defStyle) {

    /**
     * Compose state: Content reads it, so assigning a new list triggers recomposition. An empty
     * list leaves only the title and the spacer below it.
     */
    private var lastStations: List<SubwayStation> by mutableStateOf(emptyList())
    /**
     * Held here instead of being passed to the base View, so the view's own click handling never
     * sees it.
     */
    private var clickListener: OnClickListener? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The library requires the view to be attached when createComposition is called, hence the
        // guard.
        if (isAttachedToWindow) {
            createComposition()
        }
    }

    /**
     * Called before attachment, this only stores the list, and the composition is created later in
     * onAttachedToWindow.
     */
    fun setContentData(stations: List<SubwayStation>) {
        lastStations = stations
        if (isAttachedToWindow) {
            createComposition()
        }
    }

    override fun setOnClickListener(l: OnClickListener?) {
        clickListener = l
    }

    @Composable
    override fun Content() {
        MGPTheme {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(R.string.so_last_routes_title_label),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    color = black,
                    style = moscowBold18
                )
                Spacer(Modifier.height(16.dp))
                // The whole station block is one click target that reports this view as the
                // clicked View; with no listener set, a tap does nothing.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { clickListener?.onClick(this@SearchLastRouteView) },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // One row per station, where a missing line number, line color or name becomes
                    // an empty string.
                    lastStations.forEachIndexed { index, data ->
                        val isCity = (data.isMCC())
                        val isDiameter = (data.isMCD())
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            StationNumberView(data.lineNumber ?: "", data.lineColor ?: "", isCity, isDiameter)
                            // The gap after the line badge is 8dp for MCD stations and 16dp for
                            // all others.
                            Spacer(Modifier.width(if(data.isMCD()) 8.dp else 16.dp))
                            Text(
                                modifier = Modifier.weight(1F),
                                text = data.name ?: "",
                                color = black,
                                style = moscowRegular16
                            )
                        }
                        // Spacers go only between rows, so three stations get two 8dp gaps.
                        if (index != lastStations.lastIndex)
                            Spacer(Modifier.height(8.dp))
                    }
                }
            }
        }
    }
}
