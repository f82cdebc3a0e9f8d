/*
 * Gives a ViewPager2 its pages from a list filled through addFragment in page order.
 * createFragment returns the stored instance at that position, and the page count is the list
 * size.
 */
package ru.garratra.profile.carsharing.redesign.profile.ui.ride_history.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import java.util.ArrayList

class CarsharingRideHistoryTabsAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    private val fragmentList = ArrayList<Fragment>()

    override fun createFragment(position: Int): Fragment {
        return fragmentList[position]
    }

    /**
     * Nothing is notified here, so fragments should be added before the pager reads the item
     * count.
     */
    fun addFragment(fragment: Fragment) {
        fragmentList += fragment
    }

    override fun getItemCount() = fragmentList.size

}
