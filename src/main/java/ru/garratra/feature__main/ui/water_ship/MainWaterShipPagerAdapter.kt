/*
 * Builds the pages of a ViewPager2 for one water ship: position 0 is an overview fragment made
 * from the whole ship, and position 1 is a photos fragment made from its photo list. Both pages
 * receive the same Bundler.
 */
package ru.garratra.feature__main.ui.water_ship

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import ru.garratra.core.exception.ContractException
import ru.garratra.feature__main.data.model.water.WaterShip
import ru.garratra.utils.bundler.Bundler

class MainWaterShipPagerAdapter(
    fragment: Fragment,
    private val _bundler: Bundler,
    private val _waterShip: WaterShip
) : FragmentStateAdapter(fragment) {

    /**
     * Any position other than 0 or 1 throws ContractException, and getItemCount reports at most 2
     * pages.
     */
    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> MainWaterShipCardOverviewFragment.create(_waterShip, _bundler)
        1 -> MainWaterShipCardPhotosFragment.create(_waterShip.photos, _bundler)
        else -> throw ContractException("No more pages supported.")
    }

    // The photos page is only shown when the ship has photos
    override fun getItemCount(): Int = if (_waterShip.photos.isEmpty()) 1 else 2
}
