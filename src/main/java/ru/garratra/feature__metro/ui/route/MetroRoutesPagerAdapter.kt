/*
 * Feeds a ViewPager2 one page fragment per journey, in list order, each built from the journey at
 * that position plus the shared bundler.
 */
package ru.garratra.feature__metro.ui.route

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import ru.garratra.feature__metro.data.model.stop.Journey
import ru.garratra.utils.bundler.Bundler

class MetroRoutesPagerAdapter(
    fragment: Fragment,
    private val _bundler: Bundler,
    private val _journeys: List<Journey>
) : FragmentStateAdapter(fragment) {

    override fun createFragment(position: Int): Fragment =
        MetroRoutePageFragment.create(_journeys[position], _bundler)

    override fun getItemCount(): Int = _journeys.size
}
