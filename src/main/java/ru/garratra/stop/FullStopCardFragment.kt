/*
 * Shows a stop's routes as a tab strip over a pager, one BusItemFragment page per route, inside
 * the current stop card. The host sets stopId, routes, viewHeight, position, currentDay and
 * initSchedule before the view is created. onViewCreated sizes the pager and calls getData, which
 * refills the shared page and title lists, attaches a BusViewPagerAdapter and builds the colored
 * custom tab views. Selecting a tab highlights it, stores its index in position, and posts
 * tabInitial so that page draws its route and the telemetry filter follows it; the tab left behind
 * is dimmed and gets tabDestroy.
 */
package ru.garratra.stop

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.google.android.material.tabs.TabLayout

import ru.garratra.R
import ru.garratra.card.view.stop.StopCardView
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.data.stop.RoutePath
import ru.garratra.databinding.FragmentFullStopCardBinding
import ru.garratra.utils.MapHelpersKit

class FullStopCardFragment : Fragment(), TabLayout.OnTabSelectedListener {

    /**
     * Assigned in onCreateView, and every method below reads it, so none of them may run before
     * the view exists.
     */
    private var binding: FragmentFullStopCardBinding by onDestroyNullable()

    /**
     * These lists are cleared and refilled in getData, and the adapter reads them directly.
     */
    private val mFragmentList = ArrayList<BusItemFragment>()
    private val mFragmentTitleList = ArrayList<String>()

    /**
     * Must be non-blank or getData builds no pages; tabInitial reads it with !!.
     */
    var stopId: String? = null

    /**
     * Each element becomes one page and one tab, in list order.
     */
    var routes = ArrayList<RoutePath>()

    var viewHeight: Int = 0
    var currentDay = 0
    /**
     * Index of the selected route tab: the host sets the starting tab, and tabViewVisible
     * overwrites it on every selection; callers check it is >= 0 before use.
     */
    var position: Int = 0
    /**
     * This and currentDay are passed unchanged into every page created by getData.
     */
    var initSchedule = false


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFullStopCardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The pager takes what is left below the tabs, minus 10 px: viewHeight 800 with a 120 px
        // tab strip gives 670.
        binding.viewpagerNewFullStopCardFragment.layoutParams.height =
            viewHeight - binding.tablayoutNewFullStopCardFragment.layoutParams.height - 10
        // Registered before getData so the initial select() reaches this fragment's tab callbacks.
        binding.tablayoutNewFullStopCardFragment.addOnTabSelectedListener(this)
        // Keeps up to five pages on each side of the current one alive, so most route pages keep
        // their state while the user switches tabs.
        binding.viewpagerNewFullStopCardFragment.offscreenPageLimit = 5
        getData()
    }


    fun realTimeBlockVisibility(visible: Boolean) {
        // There is no adapter when stopId was blank, and in that case the call is skipped.
        if (binding.viewpagerNewFullStopCardFragment.adapter != null && position >= 0) {
            ((binding.viewpagerNewFullStopCardFragment.adapter as BusViewPagerAdapter).getItem(position) as BusItemFragment)
                .realTimeBlockVisibility(
                    visible
                )
        }
    }

    fun destroyStopLineAdapter() {
        if (binding.viewpagerNewFullStopCardFragment.adapter != null && position >= 0) {
            ((binding.viewpagerNewFullStopCardFragment.adapter as BusViewPagerAdapter).getItem(position) as BusItemFragment)
                .destroyStopLineAdapter()
        }
    }

    private fun getData() {
        val fragmentManager = childFragmentManager
        // The adapter reads these lists directly, so they are emptied first to avoid duplicate
        // pages on a rebuild.
        mFragmentList.clear()
        mFragmentTitleList.clear()
        val busViewPagerAdapter =
            BusViewPagerAdapter(
                fragmentManager
            )
        if (!stopId.isNullOrBlank()) {
            for (item in routes) {
                val newFragment = BusItemFragment.newInstance(
                    item.id, stopId!!,
                    item.cityShuttle, initSchedule, currentDay
                )
                // A route with no number gets an empty tab title.
                busViewPagerAdapter.addFragment(newFragment, item.number ?: "")
            }
            binding.viewpagerNewFullStopCardFragment.adapter = busViewPagerAdapter
            // This rebuilds the tabs from the adapter's page titles, so the custom views must be
            // set after it.
            binding.tablayoutNewFullStopCardFragment.setupWithViewPager(binding.viewpagerNewFullStopCardFragment)
            // An index past the last tab returns null, and nothing is selected.
            binding.tablayoutNewFullStopCardFragment.getTabAt(position)?.select()

            // кастомные view для вкладок
            for (i in 0 until binding.tablayoutNewFullStopCardFragment.tabCount) {
                binding.tablayoutNewFullStopCardFragment.getTabAt(i)!!.customView =
                    (binding.viewpagerNewFullStopCardFragment.adapter as BusViewPagerAdapter).getTabView(
                        i,
                        requireContext()
                    )
            }
            // иконка назад
            if (MapHelpersKit.cardManager.getCurrentCard() is StopCardView) {
                (MapHelpersKit.cardManager.getCurrentCard() as StopCardView).findViewById<ImageView>(
                    R.id.closeFullStopCard
                )
                    .alpha = 1.0f
            }
            // When select() ran, the tabs had no custom views yet, so onTabSelected posted nothing
            // and the first page is started here directly.
            tabInitial(position)
        }
    }

    /**
     * The index must be below routes.size, since routes[position] is read as well as the page.
     */
    private fun tabInitial(position: Int) {
        if (position >= 0) {
            val adapter = (binding.viewpagerNewFullStopCardFragment.adapter as BusViewPagerAdapter)
            if (adapter.count != 0) {
                val fragment = adapter.getItem(position) as BusItemFragment
                fragment.drawTelemetryPolyline(stopId!!)
                fragment.onBusSelect()
                fragment.checkScheduleHintIsClosed()
                fragment.checkShowSchedule()
                // Telemetry is narrowed to the route of this tab alone, and the call is skipped
                // when the manager is null.
                MapHelpersKit.telemetryManager?.setFilteredRouteIds(arrayListOf(routes[position].id))
            }
        }
    }

    private fun tabDestroy(position: Int) {
        if (position >= 0) {
            val adapter = (binding.viewpagerNewFullStopCardFragment.adapter as BusViewPagerAdapter)
            if (adapter.count != 0) {
                val fragment = adapter.getItem(position) as BusItemFragment
                fragment.tabDestroy()
            }
        }
    }

    private fun tabViewVisible(tab: TabLayout.Tab?, visible: Boolean) {
        if (tab?.customView != null) {
            val textTab = tab.customView!!.findViewById<TextView>(R.id.text_custom_tab)
            val imageError = tab.customView!!.findViewById<ImageView>(R.id.informationIcon)
            if (visible) {
                // Only a selected or reselected tab updates position, so it tracks the last tab
                // the user picked.
                this.position = tab.position
                textTab.alpha = 1.0f
                imageError.alpha = 1.0f
            } else {
                textTab.alpha = 0.2f
                imageError.alpha = 0.2f
            }
        }
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        tabViewVisible(tab, true)
        if (tab?.customView != null) {
            // Posted to the main looper, so the page work runs after TabLayout has finished its
            // selection callbacks.
            Handler(Looper.getMainLooper()).post {
                tabInitial(tab.position)
            }
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        tabViewVisible(tab, false)
        if (tab?.customView != null) {
            Handler(Looper.getMainLooper()).post {
                tabDestroy(tab.position)
            }
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
        tabViewVisible(tab, true)
    }


    /**
     * Inner class, because it reads the fragment's lists, routes and position.
     */
    inner class BusViewPagerAdapter(fm: FragmentManager) :
        FragmentStatePagerAdapter(fm) {

        override fun getCount(): Int {
            return mFragmentList.size
        }

        override fun getItem(position: Int): Fragment {
            // Returns the instance stored by getData rather than creating one, so the fragment's
            // own getItem calls reach that same page object.
            return mFragmentList[position]
        }

        override fun getPageTitle(position: Int): CharSequence {
            return mFragmentTitleList[position]
        }

        fun addFragment(fragment: BusItemFragment, title: String) {
            mFragmentList.add(fragment)
            mFragmentTitleList.add(title)
        }

        fun getTabView(position: Int, context: Context): View {
            val inflater = LayoutInflater.from(context)
            val v = inflater.inflate(R.layout.view_custom_tab_layout_stopcard, null)
            val tabText = v.findViewById<TextView>(R.id.text_custom_tab)
            tabText.text = mFragmentTitleList[position]
            val imageError = v.findViewById<ImageView>(R.id.informationIcon)
            val favoriteIcon = v.findViewById<ImageView>(R.id.whiteIcon)
            // Without messages, both icons show only for a favorite route; with messages, both
            // show, and the warning icon becomes a closed or warning triangle depending on the
            // first message's type.
            if (routes[position].messages.isNullOrEmpty()) {
                imageError.visibility =
                    if (routes[position].isFavorite) View.VISIBLE else View.GONE
                favoriteIcon.visibility =
                    if (routes[position].isFavorite) View.VISIBLE else View.GONE
            } else {
                imageError.visibility = View.VISIBLE
                favoriteIcon.visibility = View.VISIBLE
                imageError.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        if (routes[position].messages?.first()?.type == "close") R.drawable.ic_triangle_close else R.drawable.ic_triangle_warning
                    )
                )
            }
            // Color.parseColor throws IllegalArgumentException if the route's color string cannot
            // be parsed.
            tabText.setTextColor(Color.parseColor(routes[position].getFontColor()))
            tabText.setBackgroundColor(Color.parseColor(routes[position].getColor()))
            // устанавливаем прозрачность если при инициализации выбран активный таб
            if (position == this@FullStopCardFragment.position) {
                tabText.alpha = 1.0f
            }
            return v
        }
    }
}
