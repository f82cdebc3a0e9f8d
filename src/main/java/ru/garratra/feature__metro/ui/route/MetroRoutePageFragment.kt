/*
 * Shows one metro journey as a page: a header with duration, transfer count and price, a strip of
 * the lines ridden, and a list of step items. The journey travels serialized in the fragment
 * arguments, written by the companion's create and read back with the Bundler in both
 * onViewCreated and onResume. onViewCreated fills the header and the line strip directly and
 * subscribes to the view model's step items, rate results and events, while onResume asks the view
 * model to build step items from the journey steps, which reach the adapter through that
 * subscription. Each click callback from the page adapter reports an analytics event and then
 * forwards its arguments to the view model.
 */
package ru.garratra.feature__metro.ui.route

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.gson.reflect.TypeToken
import javax.annotation.CheckReturnValue
import kotlinx.collections.immutable.persistentListOf
import org.kodein.di.instance
import ru.garratra.base.core.base.BaseFragment
import ru.garratra.base.data.model.StopId
import ru.garratra.core.format.DisplayFormat
import ru.garratra.core.lazyGet
import ru.garratra.core__android.di.getFactoryInstance
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.feature__metro.R
import ru.garratra.feature__metro.data.model.RateResult
import ru.garratra.feature__metro.data.model.stop.Journey
import ru.garratra.feature__metro.data.model.stop.Route
import ru.garratra.feature__metro.data.model.stop.Step
import ru.garratra.feature__metro.data.model.stop.SubwayStep
import ru.garratra.feature__metro.data.model.stop.TransferStep
import ru.garratra.feature__metro.databinding.MetroRouteBinding
import ru.garratra.feature__metro.ui.wagon_congestion.MetroWagonCongestionLegendFragment
import ru.garratra.utils.bundler.Bundler
import androidx.lifecycle.Observer

class MetroRoutePageFragment : BaseFragment(screenName = "route_page"),
    MetroRouteClickListener {

    /**
     * Assigned in onCreateView, so it must not be read before that callback runs.
     */
    private var binding: MetroRouteBinding by onDestroyNullable()

    /**
     * The view model is kept in this fragment's own viewModelStore and built by the factory
     * returned from getFactoryInstance.
     */
    private val routeViewModel: MetroRouteViewModel by ViewModelLazy(
        MetroRouteViewModel::class,
        { viewModelStore },
        { getFactoryInstance(this) },
        { lifecycle }
    )

    private val bundler: Bundler by instance()
    private val displayFormat: DisplayFormat by instance()

    private val lineAdapter: MetroRouteLineAdapter by lazyGet {
        MetroRouteLineAdapter()
    }

    /**
     * The page adapter receives this fragment as its click listener, so item clicks arrive in the
     * MetroRouteClickListener overrides below.
     */
    private val adapter: MetroRoutePageAdapter by lazyGet {
        MetroRoutePageAdapter(displayFormat, this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = MetroRouteBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.metroRouteStepsList.adapter = adapter
        binding.metroRouteHeaderLine.adapter = lineAdapter

        // Without arguments, or if they do not deserialize to a Journey, the header stays unfilled
        // and no observers are registered.
        val journey = arguments?.let {
            bundler.fromBundle(object : TypeToken<Journey>() {}.type, it) as Journey?
        }

        if (journey != null) {
            binding.metroRouteHeaderTime.text = displayFormat.secondsFormatter().format(journey.time)
            binding.metroRouteHeaderInfo.text = getShortRouteDetailString(journey)
            generateRouteLine(journey.steps)

            // Null emissions are ignored, so the adapter keeps showing its previous list.
            routeViewModel.stepItems.observe(viewLifecycleOwner) { items ->
                if (items != null) {
                    adapter.submitList(items)
                }
            }
            // The route-specific rate observer is registered here; events go to the base observer,
            // which also gets the steps progress view.
            routeViewModel.rateListener.observe(viewLifecycleOwner, rateObserver())
            routeViewModel.onEvent().observe(
                viewLifecycleOwner,
                eventsObserver(binding.metroRouteStepsProgress)
            )
        }
    }

    /**
     * Builds the line strip from transfers: each transfer contributes its fromStop route, and the
     * last one also adds its toStop route. For transfers A to B and B to C the strip is A, B, C.
     * With no transfers only the first step's route is shown, and only if that step is a
     * SubwayStep; otherwise the list is empty.
     */
    private fun generateRouteLine(steps: List<Step>) {
        val transfers = steps.filterIsInstance<TransferStep>()

        val lines = persistentListOf<Route>().builder()
        if (transfers.isEmpty()) {
            (steps.firstOrNull() as? SubwayStep)?.let { lines.add(it.startStop.route) }
        } else {
            transfers.forEach {
                lines.add(it.fromStop.route)
                if (transfers.last() == it) {
                    lines.add(it.toStop.route)
                }
            }
        }

        lineAdapter.submitList(lines.build())
    }

    /**
     * Joins the duration, a transfer count or a no-crossings label, and the price into one line,
     * for example "interval | 2 transfers | price ₽".
     */
    private fun getShortRouteDetailString(journey: Journey): String {
        val builder = StringBuilder()
        val count = journey.steps.count { it is TransferStep }
        builder
            .append(displayFormat.timeIntervalFormatter().format(journey.time))
            .append(" | ")
            .append(
                /* Переходы */
                if (count != 0) {
                    // The plural string takes the count twice: once to pick the quantity form and
                    // once as the format argument.
                    context?.resources?.getQuantityString(
                        ru.garratra.base.R.plurals.application___transfers,
                        count,
                        count
                    )
                } else {
                    context?.getString(R.string.metro__route___without_crossings)
                }
            )
            .append(" | ")
            .append(journey.price)
            .append(" ₽")

        return builder.toString()
    }

    /**
     * Only Fail and RequestLimit produce a message; any other result is silently accepted.
     */
    private fun rateObserver() = Observer<RateResult> {
        if (it == RateResult.Fail) {
            showMessage(getString(ru.garratra.base.R.string.application___error__common))
        } else if (it is RateResult.RequestLimit) {
            // RequestLimit carries the seconds left before another rating is allowed, formatted
            // into the limit error text.
            val time = displayFormat.secondsFormatter().format(it.secondsRemains)
            showMessage(getString(ru.garratra.base.R.string.application___congestion_rating___poll_limit_error, time))
        }
    }

    override fun onExpandClick(index: Int) {
        analyticManager.reportEvent("metro_scheme_routes_click_expand_stops")
        routeViewModel.onStopsExpandClick(index)
    }

    override fun onStopCongestionExpandClick(index: Int) {
        analyticManager.reportEvent("metro_scheme_routes_click_expand_stop_congestion")
        routeViewModel.onStopCongestionExpandClick(index)
    }

    override fun onStopCongestionRateClick(index: Int, stopId: StopId, isCorrect: Boolean) {
        analyticManager.reportEventWithParam("metro_scheme_routes_click_rate_stop_congestion", stopId.unwrap())
        routeViewModel.onStopCongestionRateClick(index, stopId, isCorrect)
    }

    override fun onWagonCongestionIconClick() {
        analyticManager.reportEvent("metro_scheme_routes_click_info_wagon_congestion")
        // Opens the wagon congestion legend as a dialog on the parent fragment manager, with no
        // tag.
        MetroWagonCongestionLegendFragment().show(parentFragmentManager, null)
    }

    override fun onWagonCongestionExpandClick(index: Int) {
        analyticManager.reportEvent("metro_scheme_routes_click_expand_wagon_congestion")
        routeViewModel.onWagonCongestionExpandClick(index)
    }

    override fun onWagonCongestionRateClick(index: Int, stopId: StopId, isCorrect: Boolean) {
        analyticManager.reportEventWithParam("metro_scheme_routes_click_rate_wagon_congestion", stopId.unwrap())
        routeViewModel.onWagonCongestionRateClick(index, stopId, isCorrect)
    }

    override fun onStopCongestionHourClick(index: Int, hour: Int) {
        analyticManager.reportEvent("metro_scheme_routes_click_hour_stop_congestion")
        routeViewModel.onStopCongestionHourClick(index, hour)
    }

    override fun onPause() {
        super.onPause()

        // Forwards the pause to the view model so it can stop work tied to the visible page.
        routeViewModel.onPause()
    }

    override fun onResume() {
        super.onResume()

        // The view model is resumed first, then the step items are rebuilt from the arguments on
        // every resume.
        routeViewModel.onResume()

        val journey = arguments?.let {
            bundler.fromBundle(object : TypeToken<Journey>() {}.type, it) as Journey?
        }
        if (journey != null) {
            routeViewModel.initStepItems(journey.steps)
        }
    }

    companion object {

        /**
         * The result must be used; the same TypeToken as in onViewCreated and onResume is used so
         * the bundle reads back as a Journey.
         */
        @CheckReturnValue
        fun create(journey: Journey, bundler: Bundler): MetroRoutePageFragment {
            return MetroRoutePageFragment().apply {
                arguments = bundler.intoBundle(object : TypeToken<Journey>() {}.type, journey, Bundle())
            }
        }
    }
}
