/*
 * A bottom-sheet card that lists alternative metro routes in a swipeable pager and highlights the
 * selected route on the map. setCardData gives the pager one fragment page per RouteResult. The
 * first route, and each page the user selects later, is turned by buildRouteForMap into a list of
 * map element ids, which is posted to MetroMapManager. onStateChanged shows or hides the route
 * container through StickCardManager as the sheet moves, and removes the pager fragments when the
 * sheet hides.
 */
package ru.garratra.metro_old.ui.metro_activity.bottom_card.view.route

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import ru.garratra.custom.bottom_sheet_behaviour.AnchorBottomSheetBehavior
import ru.garratra.databinding.MetroCardRouteResultOldBinding
import ru.garratra.metro_old.data.RouteResult
import ru.garratra.metro_old.ui.metro_activity.MetroActivity
import ru.garratra.metro_old.ui.metro_activity.bottom_card.view.BaseCardView
import ru.garratra.metro_old.ui.metro_activity.bottom_stick_card.StickCardManager
import ru.garratra.metro_old.ui.metro_activity.metro_map.MetroMapManager
import ru.garratra.utils.Analytics

class RouteCardView(
    context: Context,
    attrs: AttributeSet)
    : BaseCardView(context, attrs) {

    private val binding by lazy { MetroCardRouteResultOldBinding.bind(this) }
    private var pagerAdapter: RouteResultAdapter? = null
    /**
     * Kept so the page listener can look up steps by page index; each setCardData call replaces
     * it.
     */
    private var routes: List<RouteResult>? = null

    /**
     * Lets showRouteContainer run only when the sheet moves into or out of the expanded state, not
     * on every callback for the same state.
     */
    private var lastStateIsExpanded = false

    override fun initCardView(behaviorSheet: AnchorBottomSheetBehavior<ViewGroup>, state: Int) {
        // setLastStation and the base initialisation are deferred to a later message, so
        // showSelectedContainer(false) below runs before them.
        post {
            StickCardManager.mainStickCard.setLastStation()
            super.initCardView(behaviorSheet, state)
        }
        StickCardManager.cardAnimationHelper.showSelectedContainer(false)
    }

    fun setCardData(routeResult: List<RouteResult>) {
        this.routes = routeResult

        // The cast assumes the view was inflated with a MetroActivity context; any other context
        // throws ClassCastException.
        val supportFragmentManager = (context as MetroActivity).supportFragmentManager

        pagerAdapter = RouteResultAdapter(supportFragmentManager, routeResult)
        binding.routeResultViewPager.adapter = pagerAdapter
        binding.pageIndicatorView.attachToViewPager(binding.routeResultViewPager)
        binding.routeResultViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                // do nothing
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // do nothing
            }

            // Reads the routes field rather than the parameter, so it always indexes the list
            // stored by the latest setCardData call.
            override fun onPageSelected(position: Int) {
                if (routes != null) {
                    val steps = routes!![position].steps
                    buildRouteForMap(steps)
                }
            }
        })
        // The first route is drawn directly here; an empty list draws nothing and shows a toast
        // instead.
        if (routeResult.isNotEmpty()) {
            buildRouteForMap(routeResult.first().steps)
        } else {
            Toast.makeText(context, "Sorry, try again later.", Toast.LENGTH_SHORT).show()
        }

    }

    /**
     * Turns steps into prefixed map ids in five groups. beginUid is the first station, lastUid the
     * last station reached, and isTransfer marks a transfer still waiting for its connecting ride.
     * Example: one ride step with startStop A and route [B, C] yields captions A, B, C, lines A,
     * B, C, paths A_B, B_A, B_C, C_B, beginUid A and lastUid C.
     */
    private fun buildRouteForMap(steps: List<RouteResult.ResultStep>) {

        val routes = ArrayList<String>()
        val lines = ArrayList<String>()
        val transitions = ArrayList<String>()
        val paths = ArrayList<String>()
        val attentions = ArrayList<String>()

        var beginUid: String? = null
        var lastUid: String? = null
        var isTransfer: String? = null

        // A route that opens with a transfer starts at transferFrom; both transition directions
        // are added, and lastUid becomes transferTo so the next ride can link to it.
        steps.firstOrNull()?.let { step ->
            if (step.type == "subwayTransfer" && step.transferFrom != null && step.transferTo != null) {
                beginUid = step.transferFrom.id

                routes.add("station-caption-" + step.transferFrom.id)
                lines.add("station-" + step.transferFrom.id)
                lines.add("station-" + step.transferTo.id)
                transitions.add("station-transition-${step.transferFrom.id}_${step.transferTo.id}")
                transitions.add("station-transition-${step.transferTo.id}_${step.transferFrom.id}")
                lastUid = step.transferTo.id

                addToAttention(attentions, step.transferFrom.id)
            }
        }

        steps.map { step ->

            if (step.transferTo != null) {
                isTransfer = "isTransfer"
            } else {
                // Station the current step starts from; reset for every step
                var nextStopFrom: String? = null
                if (step.startStop != null) {
                    if (beginUid == null) {
                        beginUid = step.startStop.id
                    }
                    routes.add("station-caption-" + step.startStop.id)
                    lines.add("station-" + step.startStop.id)
                    addToAttention(attentions, step.startStop.id)

                    nextStopFrom = step.startStop.id
                }

                // Each stop adds path ids in both directions from the previous stop, then becomes
                // the previous stop for the next one.
                step.route.map { r ->
                    if (isTransfer != null && lastUid != null) {
                        transitions.add("station-transition-${nextStopFrom}_${lastUid}")
                        transitions.add("station-transition-${lastUid}_${nextStopFrom}")
                    }
                    // Cleared after the first stop, so each transfer yields exactly one pair of
                    // transition ids.
                    isTransfer = null
                    if (nextStopFrom != null) {
                        paths.add("station-path-" + nextStopFrom + "_" + r.id)
                        paths.add("station-path-" + r.id + "_" + nextStopFrom)
                    }
                    nextStopFrom = r.id
                    lastUid = r.id

                    lines.add("station-" + r.id)
                    routes.add("station-caption-" + r.id)
                    addToAttention(attentions, r.id)
                }
            }
        }

        // Still set only if no ride stop followed the last transfer; that transfer's end station
        // is then drawn and becomes the route's end.
        isTransfer?.let {
            val step = steps.lastOrNull()
            if (step != null) {
                val to = step.transferTo?.id

                transitions.add("station-transition-${to}_$lastUid")
                transitions.add("station-transition-${lastUid}_$to")
                lines.add("station-$to")
                routes.add("station-caption-$to")
                addToAttention(attentions, to ?: "")

                lastUid = to
            }
        }

        // The groups are concatenated in this fixed order: transitions, lines, captions,
        // attentions.
        paths.addAll(transitions)
        paths.addAll(lines)
        paths.addAll(routes)
        paths.addAll(attentions)

        post {
            // If no station was found, empty strings are passed as the begin and end ids.
            MetroMapManager.obj.loadRoute(paths, beginUid ?: "", lastUid ?: "")
        }
    }

    private fun addToAttention(attentions: ArrayList<String>, attention: String) {
        if (StickCardManager.mainStickCard.isAttantionStation(attention)) {
            attentions.add("attantion-$attention")
        }
    }

    override fun onStateChanged(oldState: Int, newState: Int) {
        super.onStateChanged(newState, newState)
        when (newState) {
            // hidden
            5 -> {
                // Congestion updates are stopped before the fragments are removed.
                pagerAdapter?.disableWagonCongestionUpdates()
                pagerAdapter?.destroy()
                StickCardManager.cardAnimationHelper.showRouteContainer(false)
            }
            // collapsed or anchored
            4,
            6 -> {
                if (lastStateIsExpanded) {
                    StickCardManager.cardAnimationHelper.showRouteContainer(false)
                    lastStateIsExpanded = false
                }
            }
            // expanded
            3 -> {
                // Reported on every expanded callback, even when the container is already shown.
                Analytics.reportEvent("metro_scheme_route_fc")
                if (!lastStateIsExpanded) {
                    StickCardManager.cardAnimationHelper.showRouteContainer(true)
                    lastStateIsExpanded = true
                }
            }
        }
    }

    /**
     * Creates one fragment per route; with BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible
     * page is resumed.
     */
    class RouteResultAdapter(private val fragmentManager: FragmentManager, private val routeResult: List<RouteResult>) :
        FragmentStatePagerAdapter(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getItem(position: Int): Fragment {
            return RouteResultFragment.newInstance(routeResult[position])
        }

        override fun getCount(): Int {
            return routeResult.size
        }

        fun disableWagonCongestionUpdates() {
            // Walks every fragment in the activity's manager, but only RouteResultFragment
            // instances are told to stop.
            for (f in fragmentManager.fragments) {
                if (f is RouteResultFragment) {
                    f.disableWagonCongestionUpdates()
                }
            }
        }

        fun destroy() {
            // Removes every fragment the manager holds, not only route pages, committing one
            // transaction per fragment.
            for (f in fragmentManager.fragments) {
                fragmentManager.beginTransaction().remove(f).commit()
            }
        }
    }
}
