/*
 * Supplies the two pages of a subway station card, an info page and a transfers page, both built
 * from the single SubwayDetailInfo given to the constructor. Tab titles are read from resources
 * once, at construction, and their number sets the page count. Pages are created by position.
 * disableWagonsUpdate finds the live info page through the same fragment manager and stops its
 * wagon updates.
 */
package ru.garratra.card.view.metro.subway

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import ru.garratra.R
import ru.garratra.card.view.metro.subway.fragments.info.SubwayInfoFragment
import ru.garratra.card.view.metro.subway.fragments.transitions.SubwayTransferFragment
import ru.garratra.metro_old.data.SubwayArrival
import ru.garratra.metro_old.data.SubwayDetailInfo

class SubwayPagerAdapter(
    private val fragmentManager: FragmentManager,
    ctx: Context,
    private val subwayDetailInfo: SubwayDetailInfo
) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * The array size drives getCount, so adding a page means adding a title here and a branch in
     * getItem.
     */
    private val tabTitles = arrayOf(
        ctx.getString(R.string.metro_number_switch_info_tab_title),
        ctx.getString(R.string.metro_number_switch_transfers_tab_title)
    )

    override fun getCount(): Int {
        return tabTitles.size
    }

    override fun getPageTitle(position: Int): String {
        return tabTitles[position]
    }

    /**
     * Position 0 gives the info page and every other position gives the transfers page, so with
     * two titles position 1 is transfers.
     */
    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> SubwayInfoFragment.newInstance(
                subwayDetailInfo.halls,
                subwayDetailInfo.id,
                subwayDetailInfo.schedule,
                subwayDetailInfo.features,
                subwayDetailInfo.directions as ArrayList<SubwayArrival.Direction>,
                subwayDetailInfo.transportType as ArrayList<String>,
                subwayDetailInfo.latLng,
            )
            else -> SubwayTransferFragment.newInstance(
                subwayDetailInfo.transfers,
                subwayDetailInfo.lineStops,
                subwayDetailInfo.color,
                subwayDetailInfo.isMCCorMCD()
            )
        }
    }

    /**
     * Only fragments attached to the manager passed in are searched; if no SubwayInfoFragment is
     * attached, firstOrNull yields null and the safe call does nothing.
     */
    fun disableWagonsUpdate() {
        fragmentManager.fragments
            .filterIsInstance<SubwayInfoFragment>()
            .firstOrNull()
            ?.disableWagonUpdates()
    }
}
