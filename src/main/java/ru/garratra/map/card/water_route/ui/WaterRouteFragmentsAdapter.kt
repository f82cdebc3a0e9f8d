/*
 * Maps an ordered list of tab types to pager pages: the page count is the list size, and each
 * position builds a new fragment for the tab type at that index. The schedule, scheme and media
 * pages receive the shared card listener, while the overview page gets none.
 */
package ru.garratra.map.card.water_route.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import ru.garratra.map.card.water_route.ui.fragments.WaterRouteMediaFragment
import ru.garratra.map.card.water_route.ui.fragments.WaterRouteOverviewFragment
import ru.garratra.map.card.water_route.ui.fragments.WaterRouteScheduleFragment
import ru.garratra.map.card.water_route.ui.fragments.WaterRouteSchemeFragment

/**
 * ViewPager adapter for Water route tabs
 */
class WaterRouteFragmentsAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val routeTabs: ArrayList<RouteTabType>,
    private val listener: WaterRouteCardListener
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * Tab types of the water route card pager
     */
    enum class RouteTabType {
        /**
         * use WaterRouteScheduleFragment
         */
        Schedule,

        /***
         * use WaterRouteOverviewFragment
         */
        Overview,

        /**
         * use WaterRouteSchemeFragment
         */
        Schema,

        /**
         * use WaterRouteMediaFragment
         */
        Media
    }

    /**
     * The list order sets the page order; for example, [Schedule, Media] gives two pages with
     * Media at position 1.
     */
    override fun getItemCount(): Int {
        return routeTabs.size
    }

    override fun createFragment(position: Int): Fragment {
        // getOrNull turns a position past the list end into null, which falls to the else branch
        // and fails through error rather than with an index exception.
        return when (routeTabs.getOrNull(position)) {
            RouteTabType.Schedule -> WaterRouteScheduleFragment(listener)

            RouteTabType.Overview -> WaterRouteOverviewFragment()

            RouteTabType.Schema -> WaterRouteSchemeFragment(listener)

            RouteTabType.Media -> WaterRouteMediaFragment(listener)

            else -> error("Invalid RouteTabType `${routeTabs.getOrNull(position)}`.")
        }
    }
}
