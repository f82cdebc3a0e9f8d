/*
 * Supplies the pager's pages, taking titles and the page count from the list passed in. Only the
 * page on screen is resumed.
 */
package ru.garratra.map.card.water_ship.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import ru.garratra.map.card.water_ship.ui.fragments.ImagesFragment
import ru.garratra.map.card.water_ship.ui.fragments.OverviewFragment

class WaterShipFragmentsAdapter(fragmentManager: FragmentManager,
        private var tabTitles: ArrayList<String>) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getPageTitle(position: Int): String =
        tabTitles[position]

    override fun getCount(): Int = tabTitles.size

    /**
     * Position 0 is the overview and 1 is the images page. Any higher position gets another
     * overview page.
     */
    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> OverviewFragment()
            1 -> ImagesFragment()
            else -> OverviewFragment()
        }
    }
}
