/*
 * Feeds a two-page ViewPager2 for one stop: page 0 shows transfers and page 1 shows information,
 * both built from the same StopDetails and Bundler.
 */
package ru.garratra.feature__metro.ui.stop_details

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import ru.garratra.core.exception.ContractException
import ru.garratra.feature__metro.data.model.stop.StopDetails
import ru.garratra.utils.bundler.Bundler

class MetroStopDetailsPagerAdapter(
    fragment: Fragment,
    private val _bundler: Bundler,
    private val _stopDetails: StopDetails
) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        // getItemCount returns 2, so ViewPager2 only asks for positions 0 and 1. Any other
        // position throws ContractException.
        return when (position) {
            0 -> MetroStopDetailsTransfersFragment.create(_stopDetails, _bundler)
            1 -> MetroStopDetailsInformationFragment.create(_stopDetails, _bundler)
            else -> throw ContractException("No more pages supported.")
        }
    }
}
