/*
 * Hosts a three-page favorites screen (stops, routes, addresses) whose pages and titles come from
 * a private pager adapter that the tab bar mirrors. onCreate inflates the layout, sets the
 * toolbar, attaches the adapter to the pager, links the tabs to it, opens the tab named in the
 * launch intent and then starts reporting tab taps to analytics. The companion object builds the
 * launch intent, either as a plain start or for a result; the tab index is passed through the
 * intent, and the result codes and extra keys are shared with callers.
 */
package ru.garratra.ui.favorites

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.google.android.material.tabs.TabLayout
import ru.garratra.BaseActivity
import ru.garratra.R
import ru.garratra.card.fragment.favorites.FavoritesManagerFragment
import ru.garratra.databinding.ActivityFavoritesLayoutBinding
import ru.garratra.utils.Analytics

class FavoritesActivity : BaseActivity() {

    private lateinit var binding: ActivityFavoritesLayoutBinding
    private lateinit var adapter: FavoritesTabsViewPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityFavoritesLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setDefaultToolbar(R.string.favorites)

        adapter = FavoritesTabsViewPagerAdapter(this)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
            setHomeAsUpIndicator(R.drawable.ic_red_arrow)
        }

        binding.favoritesPager.apply {
            adapter = this@FavoritesActivity.adapter
            // With three pages, a limit of 2 keeps every page's fragment alive next to the current
            // one, so switching tabs does not recreate them.
            offscreenPageLimit = 2
        }

        with(binding.favoritesTabs) {
            setupWithViewPager(binding.favoritesPager)
            // The initial tab is selected before the listener is added, so this selection is not
            // reported as a tap; an index outside 0..2 gives a null tab and nothing is selected.
            if (intent.hasExtra(SELECTED_TAB))
                this.getTabAt(intent.getIntExtra(SELECTED_TAB, 0))?.select()
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    Analytics.reportEvent(
                        "tap_favorite_tab",
                        adapter.getEventProperty(tab.position)
                    )
                }

                override fun onTabReselected(tab: TabLayout.Tab) {}
                override fun onTabUnselected(tab: TabLayout.Tab) {}
            })
        }

    }

    companion object {

        private const val SELECTED_TAB = "selected_tab"

        const val RESULT_SHOW_ROUTE_SCHEDULE = 2
        const val RESULT_ADD_NEW_FAVORITE_PLACE = 3
        const val RESULT_ROUTE_TO_STOP = 4
        const val RESULT_ROUTE_FROM_STOP = 5
        const val RESULT_EDIT_PLACE = 6
        const val RESULT_CLICKED_ROUTE = 7
        const val RESULT_CLICKED_STOP = 8
        const val RESULT_CLICKED_BICYCLE = 9
        const val RESULT_CLICKED_TRAIN = 10
        const val RESULT_CLICKED_AERO = 11
        const val RESULT_PLACE = 12
        const val RESULT_CLICKED_SUBWAY = 13

        const val CLICKED_STOP_SEARCH_RESULT = "clicked_stop_search_result"
        const val CLICKED_PLACE = "clicked_place_to_edit"
        const val CLICKED_STOP_ID = "clicked_stop_id"
        const val CLICKED_ROUTE_ID = "clicked_route_id"
        const val CLICKED_ROUTE_PATH_ID = "clicked_route_path_id"

        /**
         * These indices must match the order of the adapter's fragment list: 0 is stops, 1 routes,
         * 2 the addresses manager.
         */
        const val STOPS_TAB = 0
        const val PLACES_TAB = 2

        /**
         * Starting for a result lets the caller receive one of the RESULT_ codes above through
         * onActivityResult along with the request code.
         */
        fun newInstance(context: Activity, tab: Int, requestCode: Int) {
            val intent = Intent(context, FavoritesActivity::class.java).apply {
                putExtra(SELECTED_TAB, tab)
            }
            context.startActivityForResult(intent, requestCode)
        }

        /**
         * A plain Context cannot receive a result, so this variant just opens the screen on the
         * given tab.
         */
        fun newInstance(context: Context, tab: Int) {
            val intent = Intent(context, FavoritesActivity::class.java).apply {
                putExtra(SELECTED_TAB, tab)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Only the visible page's fragment is moved to the resumed state; the others stay started.
     */
    private class FavoritesTabsViewPagerAdapter(ctx: AppCompatActivity) :
        FragmentPagerAdapter(ctx.supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        /**
         * The fragments are created once with the adapter, and getItem hands back these same
         * instances instead of new ones.
         */
        private val fragments = arrayListOf<Fragment>(
            FavoriteStopsFragment(),
            FavoriteRoutesFragment(),
            FavoritesManagerFragment()
        )

        private val titles = arrayListOf(
            ctx.getString(R.string.view_pager_fragment_stops),
            ctx.getString(R.string.view_pager_fragment_routes),
            ctx.getString(R.string.view_pager_fragment_addresses)
        )

        override fun getItem(position: Int): Fragment = fragments[position]

        override fun getCount(): Int = fragments.size

        override fun getPageTitle(position: Int): CharSequence = titles[position]

        //аналитика

        fun getEventProperty(position: Int) =
            when (fragments[position]) {
                is FavoritesManagerFragment -> "addresses"
                is FavoriteStopsFragment -> "stops"
                is FavoriteRoutesFragment -> "routes"
                else -> "error"
            }
    }
}
