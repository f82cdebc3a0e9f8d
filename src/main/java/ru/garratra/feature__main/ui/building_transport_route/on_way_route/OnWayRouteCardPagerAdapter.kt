/*
 * Serves ViewPager2 pages from a list of ready fragments that setupPager replaces wholesale.
 */
package ru.garratra.feature__main.ui.building_transport_route.on_way_route

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class OnWayRouteCardPagerAdapter(ctx: Fragment) : FragmentStateAdapter(ctx) {

    private val steps = mutableListOf<Fragment>()

    override fun getItemCount(): Int = steps.size

    /**
     * Hands back the stored instance; a position past the list throws IndexOutOfBoundsException.
     */
    override fun createFragment(position: Int): Fragment = steps[position]

    fun setupPager(screens: List<Fragment>) {
        steps.clear()
        steps.addAll(screens)
    }
}
