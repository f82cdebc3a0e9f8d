/*
 * Supplies the pages of a card's swipeable info pager. Both fragments are built once, when the
 * adapter is created, and getItem only returns them, so an unknown cardClass throws
 * IllegalArgumentException at construction. POI cards take their page titles from string
 * resources, while AE and train cards take them from pagerNameFrom and pagerNameTo. setPrimaryItem
 * hands nested scrolling to whichever page is shown.
 */
package ru.garratra.card.adapter

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import ru.garratra.R
import ru.garratra.card.fragment.CardCommentsFragment
import ru.garratra.card.fragment.PoiInfoFragment
import ru.garratra.card.view.stop.AEInfoFragment
import ru.garratra.card.view.stop.TrainInfoFragment
import ru.garratra.data.message.MapMessage

class InfoCardPagerAdapter(
        private val ctx: FragmentActivity,
        private val cardClass: String,
        private val dataId: String,
        private val comments: ArrayList<MapMessage>,
        private val hideMessages: Boolean = false
) : FragmentStatePagerAdapter(ctx.supportFragmentManager) {

    /**
     * getPageTitle returns these as they are, so AE and train tabs have null titles until a caller
     * sets them.
     */
    var pagerNameFrom: String? = null
    var pagerNameTo: String? = null

    /**
     * Slot 0 always holds the info fragment. AE and train cards get a second, separate info
     * fragment in slot 1 instead of comments, so cardClass "TrainCardView" yields two
     * TrainInfoFragment instances.
     */
    private val fragmentsMap: Array<Fragment> = Array(2) { i ->
        if (i == 0 || cardClass == "AeCardView" || cardClass == "TrainCardView") {
            chooseInfoFragment()
        } else {
            CardCommentsFragment.newInstance(comments, dataId, cardClass)
        }
    }

    fun clear(fm: FragmentManager) {
        for (fragment in fragmentsMap) {
            fm.beginTransaction().remove(fragment).commit()
        }
    }

    override fun getItem(position: Int): Fragment = fragmentsMap[position]

    private fun chooseInfoFragment(): Fragment {
        return when (cardClass) {
            "PoiCardView" -> PoiInfoFragment.newInstance(dataId)
            "TrainCardView" -> TrainInfoFragment.newInstance(dataId)
            "AeCardView" -> AEInfoFragment.newInstance(dataId)
            else -> throw IllegalArgumentException("Unknown card.")
        }
    }

    override fun getPageTitle(position: Int): CharSequence? = when (position) {
        1 -> {
            if (cardClass == "AeCardView" || cardClass == "TrainCardView") {
                pagerNameFrom
            } else {
                ctx.getString(R.string.conversations)
            }
        }
        else -> when (cardClass) {
            "PoiCardView" -> ctx.getString(R.string.tab_info)

            "TrainCardView" -> pagerNameTo

            "AeCardView" -> pagerNameTo

            else -> throw IllegalArgumentException("Unknown card.")
        }
    }

    /**
     * With hideMessages only slot 0 is reachable, but the second fragment has still been created.
     */
    override fun getCount(): Int = if (hideMessages) 1 else 2

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        super.setPrimaryItem(container, position, obj)
        (obj as Fragment).view?.findViewById<View>(R.id.scrollView)?.isNestedScrollingEnabled = true
        // Only the shown page's scrollView keeps nested scrolling, and every other page's
        // scrollView has it turned off. Pages whose view does not exist yet are skipped by the
        // safe calls.
        fragmentsMap.filter { it != obj }.forEach {
            it.view?.findViewById<View>(R.id.scrollView)?.isNestedScrollingEnabled = false
        }

        container.requestLayout()
    }
}
