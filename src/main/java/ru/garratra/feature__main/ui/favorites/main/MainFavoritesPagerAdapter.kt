/*
 * Feeds a ViewPager2 three favorites pages, creating a new fragment per position: places at 0,
 * stops at 1, routes at 2. The page count and the position branches must change together.
 */
package ru.garratra.feature__main.ui.favorites.main

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import ru.garratra.core.exception.ContractException
import ru.garratra.feature__main.ui.favorites.main.places.MainFavoritesPlacesFragment
import ru.garratra.feature__main.ui.favorites.main.routes.MainFavoritesRoutesFragment
import ru.garratra.feature__main.ui.favorites.main.stops.MainFavoritesStopsFragment

internal class MainFavoritesPagerAdapter(
    fragment: Fragment,
) : FragmentStateAdapter(
    fragment,
) {

    /**
     * Must equal the number of position branches in createFragment, since any higher position
     * throws ContractException.
     */
    override fun getItemCount(): Int = 3

    override fun createFragment(
        position: Int,
    ): Fragment = when (position) {
        0 -> MainFavoritesPlacesFragment()
        1 -> MainFavoritesStopsFragment()
        2 -> MainFavoritesRoutesFragment()
        else -> throw ContractException(
            message = "No more pages supported.",
        )
    }
}
