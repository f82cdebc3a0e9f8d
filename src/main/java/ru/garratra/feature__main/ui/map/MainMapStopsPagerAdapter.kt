/*
 * Supplies a two-page pager of stop lists: page 0 shows every stop with the caller's geo and error
 * flags, page 1 only favourite stops with fixed flags. Both pages forward clicks to the same
 * callback and share the bundler.
 */
package ru.garratra.feature__main.ui.map

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import kotlinx.collections.immutable.PersistentList
import ru.garratra.core.exception.ContractException
import ru.garratra.feature__main.data.model.dashboard.DashboardResult
import ru.garratra.feature__main.data.model.stop.StopShort
import ru.garratra.utils.bundler.Bundler

internal class MainMapStopsPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val _stops: PersistentList<StopShort>,
    private val _bundler: Bundler,
    private val onStopClicked: (DashboardResult.ShowStop) -> Unit,
    private val isGeoEnabled: Boolean,
    private val hasStopError: Boolean
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    override fun getItemCount(): Int {
        // Fixed at two, matching the two positions createFragment accepts.
        return 2
    }

    override fun createFragment(position: Int): Fragment {
        // Any position other than 0 or 1 throws ContractException.
        return when (position) {
            0 -> MainMapStopViewerFragment.create(
                _stops,
                false,
                isGeoEnabled,
                hasStopError,
                onStopClicked,
                _bundler
            )
            // Favourites are filtered from the list this adapter was built with each time this
            // page is created.
            1 -> MainMapStopViewerFragment.create(
                _stops.filter { it.isInFavorites },
                true,
                true,
                false,
                onStopClicked,
                _bundler
            )
            else -> throw ContractException("No more pages supported.")
        }
    }
}
