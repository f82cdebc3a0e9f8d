/*
 * Supplies the water station card's tab pages to a pager: the schedule page, the overview page and
 * the media page. All three fragments are created with the adapter, and the ship-click listener
 * goes to the schedule fragment. Page count and titles come from tabTitles, and the init methods
 * forward image and schema lists to the media fragment.
 */
package ru.garratra.map.card.water_station.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import ru.garratra.map.card.water_station.ui.adapters.WaterStationGeneralScheduleListener
import ru.garratra.map.card.water_station.ui.fragments.WaterStationMediaFragment
import ru.garratra.map.card.water_station.ui.fragments.WaterStationOverviewFragment
import ru.garratra.map.card.water_station.ui.fragments.WaterStationScheduleFragment

class WaterStationFragmentsAdapter(
    fragmentManager: FragmentManager,
    private var tabTitles: ArrayList<String>,
    private val listener: WaterStationGeneralScheduleListener
) : androidx.fragment.app.FragmentStatePagerAdapter(
    fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
) {

    /**
     * Because these are created once at construction, getItem returns the same instances every
     * time, and the init methods can reach the media fragment before the pager shows it.
     */
    private val waterStationScheduleFragment = WaterStationScheduleFragment(listener)
    private val waterStationOverviewFragment = WaterStationOverviewFragment()
    private val waterStationMediaFragment = WaterStationMediaFragment()

    override fun getPageTitle(position: Int): String = tabTitles[position]

    override fun getCount(): Int = tabTitles.size

    /**
     * Positions 0 to 2 map to the schedule, overview and media pages; any other position, for
     * example 3 when four titles are given, gets the schedule fragment again.
     */
    override fun getItem(position: Int): Fragment =
        when (position) {
            0 -> waterStationScheduleFragment
            1 -> waterStationOverviewFragment
            2 -> waterStationMediaFragment
            else -> waterStationScheduleFragment
        }

    fun initWaterStationImageFragment(stationImageList: List<String>) {
        waterStationMediaFragment.setupImageList(stationImageList)
    }

    fun initWaterStationSchemaFragment(schema: List<String>) {
        waterStationMediaFragment.setupSchemasList(schema)
    }

    /**
     * Calls each fragment's onDestroy directly; the owner has to invoke this itself.
     */
    fun onDestroy() {
        waterStationScheduleFragment.onDestroy()
        waterStationOverviewFragment.onDestroy()
        waterStationMediaFragment.onDestroy()
    }

}
