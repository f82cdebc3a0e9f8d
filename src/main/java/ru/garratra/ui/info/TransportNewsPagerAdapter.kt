package ru.garratra.ui.info

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import ru.garratra.R
import ru.garratra.ui.info.fragments.GarratraTweetFragment
import ru.garratra.ui.info.fragments.TransportNewsFragment

class TransportNewsPagerAdapter(
    fragmentActivity: FragmentActivity
) : FragmentStateAdapter(fragmentActivity) {

    /**
     * One fragment of each page type is listed when the adapter is built. List order sets tab
     * order and pairs each page with its title.
     */
    private val fragments: List<Pair<Fragment, String>> = listOf(
        TransportNewsFragment() to fragmentActivity.resources.getString(R.string.departament_transporta),
        GarratraTweetFragment() to fragmentActivity.getString(R.string.dashboard_twitter_title)
    )

    override fun getItemCount(): Int = fragments.size

    /**
     * The position must be 0 or 1, and a new instance of that page's fragment is returned each time.
     */
    override fun createFragment(position: Int): Fragment =
        fragments[position].first.javaClass.getDeclaredConstructor().newInstance()

    fun getPageTitle(position: Int): String = fragments[position].second
}
