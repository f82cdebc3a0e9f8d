package ru.garratra.metro_old.ui.metro_activity.bottom_card.view.subway

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import ru.garratra.R
import ru.garratra.metro_old.data.SubwayArrival
import ru.garratra.metro_old.data.SubwayDetailInfo
import ru.garratra.metro_old.ui.metro_activity.bottom_card.view.subway.fragments.info.SubwayInfoFragment
import ru.garratra.metro_old.ui.metro_activity.bottom_card.view.subway.fragments.transitions.SubwayTransferFragment

class SubwayPagerAdapter(
    private val fragmentManager: FragmentManager,
    ctx: Context,
    private val subwayDetailInfo: SubwayDetailInfo
) : FragmentStatePagerAdapter(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private val tabTitles = arrayOf(
        ctx.getString(
            R.string
                .metro_scheme_info
        ),
        ctx.getString(
            R.string
                .metro_scheme_stations_transitions
        )
    )


    /**
     * Position 0 is the info page. Position 1, and any other position, returns the transfers page.
     */
    override fun getItem(position: Int): Fragment {
        val transitionsFragment = SubwayTransferFragment.newInstance(
            subwayDetailInfo.transfers,
            subwayDetailInfo.lineStops,
            subwayDetailInfo.color,
            subwayDetailInfo.isMCCorMCD
        )
        return when (position) {
            0 -> {
                SubwayInfoFragment.newInstance(
                    subwayDetailInfo.halls,
                    subwayDetailInfo.id,
                    subwayDetailInfo.schedule,
                    subwayDetailInfo.features,
                    subwayDetailInfo.directions as ArrayList<SubwayArrival.Direction>,
                    subwayDetailInfo.transportType as ArrayList<String>,
                    subwayDetailInfo.latLng
                )
            }
            1 -> {
                transitionsFragment
            }
            else -> {
                transitionsFragment
            }
        }
    }

    /**
     * Acts on the first SubwayInfoFragment the manager currently holds. It does nothing if none is
     * attached.
     */
    fun disableWagonsUpdate() {
        val infoFragment = fragmentManager.fragments.find {
            it is SubwayInfoFragment
        }
        (infoFragment as? SubwayInfoFragment)?.disableWagonUpdates()
    }


    /**
     * The page count comes from tabTitles, so the titles and the getItem positions must stay in
     * the same order.
     */
    override fun getCount(): Int {
        return tabTitles.size
    }

    override fun getPageTitle(position: Int): String {
        return tabTitles[position]
    }
}
