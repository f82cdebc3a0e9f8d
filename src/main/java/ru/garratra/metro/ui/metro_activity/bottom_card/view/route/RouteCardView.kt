/*
 * Shows a list of route results as swipeable pages inside a bottom card and draws the selected
 * route on the metro map. setCardData builds the pager adapter and attaches the page indicator. It
 * draws the first route at once, and each page selection redraws that page's route through
 * buildRouteForMap. buildRouteForMap turns a route's steps into map element ids and posts them to
 * MetroMapManager.obj.loadRoute. onStateChanged shows or hides the route container as the sheet
 * changes state, and on state 5 it stops congestion updates and removes the pager's fragments.
 */
package ru.garratra.metro.ui.metro_activity.bottom_card.view.route

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.trafi.anchorbottomsheetbehavior.AnchorBottomSheetBehavior

import ru.garratra.R
import ru.garratra.metro.data.RouteResult
import ru.garratra.metro.ui.metro_activity.MetroActivity
import ru.garratra.metro.ui.metro_activity.bottom_card.view.BaseCardView
import ru.garratra.metro.ui.metro_activity.bottom_stick_card.StickCardManager
import ru.garratra.metro.ui.metro_activity.metro_map.MetroMapManager
import ru.garratra.utils.Analytics
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator

class RouteCardView : BaseCardView {
    /**
     * Kept so the page listener can look up the steps for a selected position; it is null until
     * setCardData runs.
     */
    private var routes: List<RouteResult>? = null
    private var pagerAdapter: RouteResultAdapter? = null
    /**
     * Remembers whether the route container was last shown, so state 3 shows it and states 4 and 6
     * hide it only once per change.
     */
    private var lastStateIsExpanded = false

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun initCardView(
        behaviorSheet: AnchorBottomSheetBehavior<ViewGroup>,
        state: Int
    ) {
        // The stick card update and the base init are posted to run later on the UI thread, while
        // showSelectedContainer(false) below runs right away, before them.
        post {
            StickCardManager.mainStickCard.setLastStation()
            super.initCardView(behaviorSheet, state)
        }

        StickCardManager.cardAnimationHelper.showSelectedContainer(false)
    }

    /**
     * Each call builds a new adapter from the activity's fragment manager, so the context must be
     * a MetroActivity or the cast throws.
     */
    fun setCardData(routeResult: List<RouteResult>) {
        this.routes = routeResult
        pagerAdapter =
            RouteResultAdapter(
                (context as MetroActivity).supportFragmentManager,
                routeResult
            )
        val routeResultViewPager: ViewPager = findViewById(R.id.routeResultViewPager)
        routeResultViewPager.adapter = pagerAdapter
        findViewById<ScrollingPagerIndicator>(R.id.pageIndicatorView)
            .attachToPager(findViewById(R.id.routeResultViewPager))

        // The listener reads the routes field rather than the parameter, so it uses the list from
        // the latest setCardData call.
        findViewById<ViewPager>(R.id.routeResultViewPager)?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                routes?.let { buildRouteForMap(it[position].steps) }
            }
        })
        // An empty list draws nothing on the map and shows a short toast instead.
        if (routeResult.isNotEmpty()) {
            buildRouteForMap(routeResult.first().steps)
        } else {
            Toast.makeText(context, "Sorry, try again later.", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Collects ids into lists for captions (c), stations (s), transitions (p), paths (m) and
     * attention marks (t), then joins them in the order paths, transitions, stations, captions,
     * marks. For example, start stop A with route stops B and C gives the paths A_B, B_A, B_C and
     * C_B, the stations A, B and C, startId A and endId C.
     */
    private fun buildRouteForMap(steps: List<RouteResult.ResultStep>) {
        val c = ArrayList<String>()
        val s = ArrayList<String>()
        val p = ArrayList<String>()
        val m = ArrayList<String>()
        val t = ArrayList<String>()
        var startId: String? = null
        var endId: String? = null
        var transfer: RouteResult.Route? = null
        // Adds an attention id only for stations the main stick card flags.
        val isAttantion = fun(id: String) {
            if (StickCardManager.mainStickCard.isAttantionStation(id)) {
                t.add("attantion-$id")
            }
        }
        val firstStep = steps.firstOrNull()
        // When a route opens with a transfer, both transfer stations and a two-way transition are
        // drawn, and endId is set to transferTo so the next ride can link to it.
        if (firstStep != null && firstStep.type == "subwayTransfer" && firstStep.transferFrom != null && firstStep.transferTo != null) {
            startId = firstStep.transferFrom.id
            c.add("station-caption-${firstStep.transferFrom.id}")
            s.add("station-${firstStep.transferFrom.id}")
            s.add("station-${firstStep.transferTo.id}")
            p.add("station-transition-${firstStep.transferFrom.id}_${firstStep.transferTo.id}")
            p.add("station-transition-${firstStep.transferTo.id}_${firstStep.transferFrom.id}")
            endId = firstStep.transferTo.id
            isAttantion.invoke(firstStep.transferFrom.id)
        }
        steps.forEach {
            // A transfer step draws nothing by itself; it is held in transfer so that the next
            // ride step adds the transition link.
            if (it.transferTo != null) {
                transfer = it.transferTo

            } else {
                var lastUid: String? = null
                if (it.startStop != null) {
                    // The first start stop becomes startId only if a leading transfer has not
                    // already set it.
                    if (startId == null) {
                        startId = it.startStop.id
                    }
                    c.add("station-caption-${it.startStop.id}")
                    s.add("station-${it.startStop.id}")

                    isAttantion.invoke(it.startStop.id)

                    lastUid = it.startStop.id
                }
                it.route.forEach { route ->
                    //transit
                    if (transfer != null && endId != null) {
                        p.add("station-transition-${lastUid}_${endId}")
                        p.add("station-transition-${endId}_${lastUid}")
                    }

                    transfer = null

                    // A path segment needs a previous stop, so if there is no start stop, the
                    // first route stop gets no path to it.
                    lastUid?.let { l ->
                        val uid = "station-path-${l}_${route.id}"

                        m.add(uid)
                        m.add("station-path-${route.id}_${l}")
                    }

                    s.add("station-${route.id}")
                    c.add("station-caption-${route.id}")

                    isAttantion.invoke(route.id)

                    lastUid = route.id
                    endId = route.id
                }
            }
        }

        // If a transfer is still pending after all steps, the last step's transferTo becomes the
        // end station, linked to the last ride stop by transition ids.
        if (transfer != null) {
            val endStep = steps.lastOrNull()
            if (endStep != null) {
                val stopUid: String? = endStep.transferTo?.id

                p.add("station-transition-${stopUid}_${endId}")
                p.add("station-transition-${endId}_${stopUid}")
                s.add("station-${stopUid}")
                c.add("station-caption-${stopUid}")

                isAttantion.invoke(stopUid ?: "")

                endId = stopUid
            }
        }

        // m already holds the path ids, and the other lists are appended after them.
        m.addAll(p)
        m.addAll(s)
        m.addAll(c)
        m.addAll(t)

        // Posted to run later on the UI thread; a missing start or end id is passed as an empty
        // string.
        post { MetroMapManager.obj.loadRoute(m, startId ?: "", endId ?: "") }
    }

    override fun onStateChanged(oldState: Int, newState: Int) {
        super.onStateChanged(newState, newState)
        when (newState) {
            3 -> {
                // The analytics event is reported on every change into state 3, even when the
                // container is already shown.
                Analytics.reportEvent("metro_scheme_route_fc")
                if (!lastStateIsExpanded) {
                    StickCardManager.cardAnimationHelper.showRouteContainer(true)
                    lastStateIsExpanded = true
                }
            }
            4,
            6 -> {
                if (lastStateIsExpanded) {
                    StickCardManager.cardAnimationHelper.showRouteContainer(false)
                    lastStateIsExpanded = false
                }
            }
            // Stops wagon congestion updates in the pager's fragments, removes them and hides the
            // route container.
            5 -> {
                pagerAdapter?.disableWagonCongestionUpdates()
                pagerAdapter?.destroy()
                StickCardManager.cardAnimationHelper.showRouteContainer(false)
            }
        }
    }

    /**
     * Creates one RouteResultFragment per route on demand; with
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is resumed.
     */
    class RouteResultAdapter(
        private val fragmentManager: FragmentManager,
        private val routeResult: List<RouteResult>
    ) : FragmentStatePagerAdapter(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getItem(position: Int): Fragment =
            RouteResultFragment.newInstance(routeResult[position])

        override fun getCount(): Int = routeResult.size

        fun disableWagonCongestionUpdates() {
            // Walks every fragment the manager holds and touches only those that are
            // RouteResultFragment.
            fragmentManager.fragments.forEach {
                if (it is RouteResultFragment) {
                    it.disableWagonCongestionUpdates()
                }
            }
        }

        fun destroy() {
            // Removes each fragment the manager holds at this moment, each in its own committed
            // transaction.
            fragmentManager.fragments.forEach {
                fragmentManager.beginTransaction().remove(it).commit()
            }
        }
    }
}
