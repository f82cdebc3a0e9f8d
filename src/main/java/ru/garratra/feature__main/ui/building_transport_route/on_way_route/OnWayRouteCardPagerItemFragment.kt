/*
 * Shows one page of a route card pager: the route step at a given index, a compact line of icons
 * for it and a text description of it. The page reads an OnWayRouteRequest from its arguments,
 * which create writes. onViewCreated takes the previous, current and next steps and wraps them as
 * the start, middle and end of a StepData. StepData.buildRoutePoint turns one part into an icon
 * spannable, and concatRoute joins those parts with chevron images on an io thread before the line
 * text is set on the main thread. buildDescription builds the description string at once, from the
 * middle step's kind and then from the end step's kind.
 */
package ru.garratra.feature__main.ui.building_transport_route.on_way_route

import android.app.Activity
import android.os.Bundle
import android.text.Spannable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.textview.MaterialTextView
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.annotation.CheckReturnValue
import kotlinx.collections.immutable.PersistentList
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.android.subDI
import org.kodein.di.instance
import ru.garratra.base.core.base.BaseFragment
import ru.garratra.base.data.model.Address
import ru.garratra.base.utils.toStringFormat
import ru.garratra.core.format.DisplayFormat
import ru.garratra.core.orEmptyList
import ru.garratra.core__android.span.spannedString
import ru.garratra.core__android.toDrawable
import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.model.build_transport_route.OnWayRouteRequest
import ru.garratra.feature__main.data.model.build_transport_route.RouteResults
import ru.garratra.feature__main.data.model.route.RouteType
import ru.garratra.feature__main.data.model.route.getIconRes
import ru.garratra.feature__main.databinding.MainOnWayCardPagerItemBinding
import ru.garratra.feature__main.ui.building_transport_route.single_route.image
import ru.garratra.feature__main.utils.RouteStepsUtils
import ru.garratra.utils.bundler.Bundler
import ru.garratra.utils.bundler.getRequiredParams

/**
 * A pager page for one route step. Its content depends only on its arguments, so the page shows
 * the same step whenever its view is rebuilt. bindingCardPagerItem is read only from onViewCreated
 * onward, once the view exists.
 */
class OnWayRouteCardPagerItemFragment : BaseFragment(screenName = "") {

    /**
     * Formats the CarRouteStep and CarSharingRouteStep distances in buildDescription. StepData
     * resolves its own DisplayFormat for the icon line.
     */
    private val displayFormat: DisplayFormat by instance()
    /**
     * Decodes the arguments into an OnWayRouteRequest. create encodes them through a Bundler
     * passed in by its caller.
     */
    private val bundler: Bundler by instance()
    /**
     * The page's data comes from the arguments set in create, so the system can rebuild the page.
     */
    private val request by lazy { arguments.getRequiredParams<OnWayRouteRequest>(bundler) }
    /**
     * The route's steps, read again on each access from the lazily decoded request. The !! throws
     * if the request holds no route result; create always passes a non-null one.
     */
    private val routeSteps: PersistentList<RouteResults.RouteResultItem.RouteStep>
        get() = request.routeResult!!.routeSteps
    /**
     * The route's waypoints, or an empty list when there are none. Only their count is used, to
     * number the final destination marker.
     */
    private val waypoints: PersistentList<RouteResults.RouteResultItem.AddressPointResponseItem>
        get() = request.routeResult!!.waypoints.orEmptyList()
    /**
     * Index of the step this page shows. It must lie within routeSteps, because onViewCreated
     * reads routeSteps[currentIndex] without a bounds check.
     */
    private val currentIndex: Int
        get() = request.currentStep
    /**
     * Addresses along the route. The description names one of them when the page ends at an
     * address rather than at a route step.
     */
    private val routePoints: List<Address>
        get() = request.routePoints.orEmpty()

    /**
     * View binding over the inflated page layout. It gives access to the step-route container and
     * the description text view.
     */
    private val bindingCardPagerItem by viewBinding(MainOnWayCardPagerItemBinding::bind)

    /**
     * Inflates the page layout with attachToRoot false, so the view is returned without being
     * attached to container.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.main__on_way_card___pager_item, container, false)
    }

    /**
     * Fills the page in two parts that share one StepData. The description is set right away. The
     * icon line is added empty and gets its text when concatRoute finishes off the main thread.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These are the neighbors of the current step, or null at either end of the list. With
        // three steps and currentIndex 0, previousStep is null, currentStep is step 0 and nextStep
        // is step 1. With currentIndex 2, nextStep is null.
        val previousStep = if ((currentIndex) > 0) routeSteps[(currentIndex) - 1] else null
        val currentStep = routeSteps[(currentIndex)]
        val nextStep = if ((currentIndex) < routeSteps.size - 1) routeSteps[(currentIndex) + 1] else null
        // In the StepData built here, start and end are never null. A missing neighbor becomes a
        // Step with a null route step and a waypoint image as its spannable. Later code treats a
        // null route step as the sign of such a marker.
        val stepData = StepData(
            ctx = requireActivity(),
            startStep = previousStep?.let { StepData.Step(routeStep = it, spannable = null) }
                ?: StepData.Step(
                    routeStep = null,
                    spannable = requireContext().spannedString {
                        // Start-of-route marker, used only when the current step is the first one.
                        // It is built by generateWaypointDrawable with index 0.
                        it.append().image(
                            RouteStepsUtils.generateWaypointDrawable(
                                requireContext(),
                                index = 0
                            )
                        )
                    }
                ),
            middleStep = StepData.Step(routeStep = currentStep, spannable = null),
            endStep = currentStep.nextWayPointIndex?.let { index ->
                StepData.Step(
                    routeStep = null,
                    spannable = requireContext().spannedString {
                        // A current step that has a nextWayPointIndex ends at a marker built with
                        // that index. This holds even when a next step exists, because
                        // nextWayPointIndex is checked before nextStep.
                        it.append().image(
                            RouteStepsUtils.generateWaypointDrawable(
                                requireContext(),
                                index
                            )
                        )
                    }
                )
            } ?: nextStep?.let { StepData.Step(routeStep = it, spannable = null) }
            ?: StepData.Step(
                routeStep = null,
                spannable = requireContext().spannedString {
                    // Final marker, used only for the last step when it has no nextWayPointIndex.
                    // Its index is waypoints.size + 1, so with two waypoints the marker is built
                    // with index 3.
                    it.append().image(
                        RouteStepsUtils.generateWaypointDrawable(
                            requireContext(),
                            index = waypoints.size + 1
                        )
                    )
                }
            ),
        )
        // Inflated here on the main thread, so it can be added to the container before its text is
        // ready.
        val lineItem = getLineItem()
        // The just item only starts the chain; map ignores it and builds the route line on an io
        // scheduler thread. The result is then applied on the main thread. hide() hides the
        // identity of the just source from the operators after it. On error the line keeps the
        // text it was inflated with.
        Single.just("")
            .hide()
            .observeOn(Schedulers.io())
            .map { concatRoute(stepData) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {},
                onSuccess = {
                    lineItem.findViewById<MaterialTextView>(R.id.main__building_single_transport_route_card___short_route_line_item)
                        .text = it
                }
            )
            .scopedByDestroy()
        // The line item is attached at once, and its text appears when the Single succeeds.
        bindingCardPagerItem.mainOnWayCardPagerStepRoute.addView(lineItem)
        // buildDescription runs here on the main thread. It needs the fragment attached, because
        // it calls getString and requireContext.
        bindingCardPagerItem.mainOnWayCardPagerItemDescription.text = buildDescription(stepData)
    }

    /**
     * The container is passed as parent so the inflated root gets layout params suited to it.
     * attachToRoot is false because onViewCreated adds the view itself.
     */
    private fun getLineItem(): View {
        return LayoutInflater.from(context).inflate(
            R.layout.main__building_single_transport_route_card___short_route_line_item,
            bindingCardPagerItem.mainOnWayCardPagerStepRoute,
            false
        )
    }

    /**
     * Builds the page text in two passes. The first pass adds a phrase for the middle step's kind,
     * and the second adds a phrase for where the end step leads. Parts are joined with no-break
     * spaces, and most middle branches end with one before the end phrase. A step kind not listed
     * adds nothing.
     */
    private fun buildDescription(stepData: StepData): String {
        val sb = StringBuilder()
        val routeStep = stepData.middleStep.routeStep
        when (routeStep) {
            is RouteResults.RouteResultItem.RouteStep.FootRouteStep -> {
                // A walk that starts at a subway hall. The text reads as leaving the subway by the
                // hall's exit number, then walking on for the step's formatted time.
                if (stepData.startStep?.routeStep is RouteResults.RouteResultItem.RouteStep.SubwayHallStep) {
                    sb.append(getString(R.string.main__on_way_route__exit_subway))
                    sb.append('\u00a0')
                    sb.append(getString(R.string.main__on_way_route__exit_subway_num,
                        (stepData.startStep.routeStep as RouteResults.RouteResultItem.RouteStep.SubwayHallStep).hallNumber))
                    sb.append('\u00a0')
                    sb.append(getString(R.string.main__on_way_route__walk_continue))
                    sb.append('\u00a0')
                    sb.append(routeStep.timeInSecond.toStringFormat(requireContext()))
                    sb.append('\u00a0')
                } else if (stepData.endStep?.routeStep is RouteResults.RouteResultItem.RouteStep.SubwayHallStep) {
                    // A walk that ends at a subway hall. The text gives the walk time, the station
                    // to enter and the hall number to enter by.
                    sb.append(getString(R.string.main__on_way_route__walk))
                    sb.append('\u00a0')
                    sb.append(routeStep.timeInSecond.toStringFormat(requireContext()))
                    sb.append('\u00a0')
                    sb.append(getString(R.string.main__on_way_route__subway_station))
                    sb.append('\u00a0')
                    // The station name comes from the first SubwayRouteStep after the current
                    // step. first() throws if no SubwayRouteStep follows.
                    sb.append(getString(R.string.main__on_way_route__station_name,
                        routeSteps.drop(currentIndex + 1).first { it is RouteResults.RouteResultItem.RouteStep.SubwayRouteStep }.startStop?.name))
                    sb.append('\u00a0')
                    sb.append(getString(R.string.main__on_way_route__enter_subway_num,
                        (stepData.endStep.routeStep as RouteResults.RouteResultItem.RouteStep.SubwayHallStep).hallNumber))
                    sb.append('\u00a0')
                } else {
                    // A plain walk adds only its formatted time.
                    sb.append(getString(R.string.main__on_way_route__walk))
                    sb.append('\u00a0')
                    sb.append(routeStep.timeInSecond.toStringFormat(requireContext()))
                    sb.append('\u00a0')
                }
            }
            is RouteResults.RouteResultItem.RouteStep.SubwayTransferStep -> {
                // The wording is chosen by the type of the transfer's destination line in
                // metadata. "mcc" selects the MCC wording, and any other value or missing metadata
                // selects the subway wording. Both branches then name transferTo.
                if (routeStep.metadata?.to?.type == "mcc") {
                    sb.append(getString(R.string.main__on_way_route__mcc_transfer))
                    sb.append('\u00a0')
                    sb.append(getString(R.string.main__on_way_route__station_name,
                        routeStep.transferTo?.name))
                } else {
                    sb.append(getString(R.string.main__on_way_route__subway_transfer))
                    sb.append('\u00a0')
                    sb.append(getString(R.string.main__on_way_route__station_name,
                        routeStep.transferTo?.name))
                }
            }
            is RouteResults.RouteResultItem.RouteStep.SubwayRouteStep -> {
                // A ride to the last entry of stations. An empty list passes a null name to the
                // station_name format.
                if (routeStep.isMcc()) {
                    sb.append(getString(R.string.main__on_way_route__ride))
                    sb.append('\u00a0')
                    sb.append(getString(R.string.main__on_way_route__mcc_station))
                    sb.append('\u00a0')
                    sb.append(getString(R.string.main__on_way_route__station_name,
                        routeStep.stations.lastOrNull()?.name))
                } else {
                    sb.append(getString(R.string.main__on_way_route__ride))
                    sb.append('\u00a0')
                    sb.append(getString(R.string.main__on_way_route__train_station))
                    sb.append('\u00a0')
                    sb.append(getString(R.string.main__on_way_route__station_name,
                        routeStep.stations.lastOrNull()?.name))
                }
            }
            is RouteResults.RouteResultItem.RouteStep.PublicTransportRouteStep -> {
                // Every public transport phrase starts with the ride word, and the step's type
                // then picks the stop wording.
                sb.append(getString(R.string.main__on_way_route__ride))
                sb.append('\u00a0')
                when (routeStep.type) {
                    // Train and the other types name the last stop, and stops.last() throws if
                    // stops is empty. TrainMcd names the direction of the first MCD line instead.
                    RouteType.Train -> {
                        sb.append(getString(R.string.main__on_way_route__train_station))
                        sb.append('\u00a0')
                        sb.append(getString(R.string.main__on_way_route__station_name,
                            routeStep.stops.last().name))
                        sb.append('\u00a0')
                    }
                    RouteType.TrainMcd -> {
                        sb.append(getString(R.string.main__on_way_route__mcd_station))
                        sb.append('\u00a0')
                        sb.append(getString(R.string.main__on_way_route__station_name,
                            routeStep.mcdLines.firstOrNull()?.directionName))
                        sb.append('\u00a0')
                    }
                    else -> {
                        sb.append(getString(R.string.main__on_way_route__transport_station))
                        sb.append('\u00a0')
                        sb.append(getString(R.string.main__on_way_route__station_name,
                            routeStep.stops.last().name))
                        sb.append('\u00a0')
                    }
                }
            }
            is RouteResults.RouteResultItem.RouteStep.CarRouteStep -> {
                // A car ride gives distance rather than time and ends with the car-parking
                // wording.
                sb.append(getString(R.string.main__on_way_route__ride))
                sb.append('\u00a0')
                sb.append(displayFormat.distanceFormatter().format(routeStep.distance))
                sb.append('\u00a0')
                sb.append(getString(R.string.main__on_way_route__by_car))
                sb.append('\u00a0')
                sb.append(getString(R.string.main__on_way_route__to_car_parking))
                sb.append('\u00a0')
            }
            is RouteResults.RouteResultItem.RouteStep.BicycleRouteStep -> {
                // A bicycle ride gives time and the finish station. The station name is appended
                // directly, not through the station_name format.
                sb.append(getString(R.string.main__on_way_route__ride))
                sb.append('\u00a0')
                sb.append(routeStep.timeInSecond.toStringFormat(requireContext()))
                sb.append('\u00a0')
                sb.append(getString(R.string.main__on_way_route__transport_station))
                sb.append('\u00a0')
                sb.append(routeStep.finishStation?.name)
                sb.append('\u00a0')
            }
            is RouteResults.RouteResultItem.RouteStep.TaxiRouteStep -> {
                // A taxi ride has no time or place in this phrase.
                sb.append(getString(R.string.main__on_way_route__ride))
                sb.append('\u00a0')
                sb.append(getString(R.string.main__on_way_route__by_taxi))
                sb.append('\u00a0')
            }
            is RouteResults.RouteResultItem.RouteStep.CarSharingRouteStep -> {
                // Car sharing gives distance, like CarRouteStep, but has no destination wording.
                sb.append(getString(R.string.main__on_way_route__ride))
                sb.append('\u00a0')
                sb.append(displayFormat.distanceFormatter().format(routeStep.distance))
                sb.append('\u00a0')
                sb.append(getString(R.string.main__on_way_route__by_carsharing))
                sb.append('\u00a0')
            }
            is RouteResults.RouteResultItem.RouteStep.ScooterRouteStep -> {
                // A scooter ride gives time and names the parking address through the station_name
                // format.
                sb.append(getString(R.string.main__on_way_route__ride))
                sb.append('\u00a0')
                sb.append(routeStep.timeInSecond.toStringFormat(requireContext()))
                sb.append('\u00a0')
                sb.append(getString(R.string.main__on_way_route__transport_station))
                sb.append('\u00a0')
                sb.append(getString(R.string.main__on_way_route__station_name,
                    routeStep.parkingAddress))
                sb.append('\u00a0')
            }
            is RouteResults.RouteResultItem.RouteStep.TrainMCDRouteStep -> {
                // An MCD train ride names the last entry of route.
                sb.append(getString(R.string.main__on_way_route__ride))
                sb.append('\u00a0')
                sb.append(getString(R.string.main__on_way_route__mcd_station))
                sb.append('\u00a0')
                sb.append(getString(R.string.main__on_way_route__station_name,
                    routeStep.route.lastOrNull()?.name))
                sb.append('\u00a0')
            }
            else -> {}
        }
        // The second pass reads only endStep and adds what the middle step leads to.
        when (val endRouteStep = stepData.endStep?.routeStep) {
            is RouteResults.RouteResultItem.RouteStep.BicycleRouteStep -> {
                sb.append(getString(R.string.main__on_way_route__transport_station))
                sb.append('\u00a0')
                sb.append(
                    getString(
                        R.string.main__on_way_route__station_name,
                        endRouteStep.startStation?.name
                    )
                )
            }
            is RouteResults.RouteResultItem.RouteStep.CarSharingRouteStep -> {
                // Names the car-sharing vehicle's model, appended directly.
                sb.append(getString(R.string.main__on_way_route__to_carsharing))
                sb.append('\u00a0')
                sb.append(endRouteStep.vehicle?.model)
            }
            is RouteResults.RouteResultItem.RouteStep.TaxiRouteStep -> {
                // Taxi pickup adds only its fixed wording.
                sb.append(getString(R.string.main__on_way_route__to_taxi))
            }
            is RouteResults.RouteResultItem.RouteStep.ScooterRouteStep -> {
                // A scooter pickup is named by info.code through its own format string.
                sb.append(getString(R.string.main__on_way_route__to_scooter))
                sb.append('\u00a0')
                sb.append(
                    getString(
                        R.string.main__on_way_route__scooter_station_name,
                        endRouteStep.info.code
                    )
                )
            }
            is RouteResults.RouteResultItem.RouteStep.PublicTransportRouteStep -> {
                // Skipped when the middle step is itself public transport, so a ride followed by
                // another ride adds no boarding stop. Otherwise the wording follows the end step's
                // type, and the name is the end step's startStop.
                if (stepData.middleStep.routeStep !is RouteResults.RouteResultItem.RouteStep.PublicTransportRouteStep) {
                    when (endRouteStep.type) {
                        RouteType.Train -> {
                            sb.append(getString(R.string.main__on_way_route__train_station))
                        }
                        RouteType.TrainMcd -> {
                            sb.append(getString(R.string.main__on_way_route__mcd_station))
                        }
                        else -> {
                            sb.append(getString(R.string.main__on_way_route__transport_station))
                        }
                    }
                    sb.append('\u00a0')
                    sb.append(
                        getString(
                            R.string.main__on_way_route__station_name,
                            endRouteStep.startStop?.name
                        )
                    )
                }
            }
            is RouteResults.RouteResultItem.RouteStep.TrainMCDRouteStep -> {
                // The boarding point of an MCD train is the first entry of its route.
                sb.append(getString(R.string.main__on_way_route__mcd_station))
                sb.append('\u00a0')
                sb.append(
                    getString(
                        R.string.main__on_way_route__station_name,
                        endRouteStep.route.firstOrNull()?.name
                    )
                )
            }
            // An end without a route step names the route point for nextWayPointIndex when it
            // exists, otherwise the last route point. routePoints.last() throws on an empty list.
            null -> {
                sb.append(getString(R.string.main__on_way_route__to_address))
                sb.append('\u00a0')
                // Example: the middle step has nextWayPointIndex 1 and routePoints has three
                // entries, so the text names routePoints[1]. With index 5 or with no index, the
                // text names the last entry instead.
                val wayPointIndex = stepData.middleStep.routeStep?.nextWayPointIndex
                sb.append((wayPointIndex?.let { routePoints.getOrNull(it) } ?: routePoints.last()).name)
            }
            else -> {}
        }

        return sb.toString()
    }

    /**
     * Builds the compact icon line from buildRoutePoint results joined by TextUtils.concat, which
     * keeps the image spans of its parts. A walking middle step is shown with its neighbors. Any
     * other middle step is shown alone or followed only by an end marker. The method calls
     * requireContext for the chevron spannables.
     */
    private fun concatRoute(stepData: StepData): CharSequence {
        // Two separate spannables with the same content, each a chevron image between no-break
        // spaces. One goes before the middle part and one after it.
        val shevronStartSpacesChar = requireContext().spannedString {
            it.append('\u00a0')
                .append().image(R.drawable.main__building_transport_single_route_card___step_shevron)
                .append('\u00a0')
        }
        val shevronSpaces = requireContext().spannedString {
            it.append('\u00a0')
                .append().image(R.drawable.main__building_transport_single_route_card___step_shevron)
                .append('\u00a0')
        }
        // Each buildRoutePoint call starts from the original stepData and replaces one Step. So
        // the start, middle and end parts are each read from their own result.
        return when {
            stepData.middleStep.routeStep is RouteResults.RouteResultItem.RouteStep.FootRouteStep -> {
                // When neither neighbor exists, the walk is built in its long form, with distance
                // and time.
                if (stepData.startStep == null && stepData.endStep == null) {
                    val centeredData = stepData.buildRoutePoint(stepData.middleStep)
                    TextUtils.concat(
                        centeredData.middleStep.spannable
                    )
                } else if (stepData.startStep != null && stepData.startStep.routeStep !is RouteResults.RouteResultItem.RouteStep.WaypointRouteStep) {
                    // Both branches below build start, chevron, middle, chevron and end in the
                    // same order.
                    if (stepData.endStep != null && stepData.endStep.routeStep !is RouteResults.RouteResultItem.RouteStep.WaypointRouteStep) {
                        val startData = stepData.buildRoutePoint(stepData.startStep)
                        val centeredData = stepData.buildRoutePoint(stepData.middleStep)
                        val endData = stepData.buildRoutePoint(stepData.endStep)
                        TextUtils.concat(
                            startData.startStep?.spannable,
                            shevronStartSpacesChar,
                            centeredData.middleStep.spannable,
                            shevronSpaces,
                            endData.endStep?.spannable,
                        )
                    } else {
                        val startData = stepData.buildRoutePoint(stepData.startStep)
                        val centeredData = stepData.buildRoutePoint(stepData.middleStep)
                        val endData = stepData.buildRoutePoint(stepData.endStep)
                        TextUtils.concat(
                            startData.startStep?.spannable,
                            shevronStartSpacesChar,
                            centeredData.middleStep.spannable,
                            shevronSpaces,
                            endData.endStep?.spannable,
                        )
                    }
                } else {
                    // Reached when there is no start but there is an end, or when the start is a
                    // WaypointRouteStep. A waypoint start with an index becomes a numbered marker,
                    // and a null start adds nothing.
                    val startData = stepData.buildRoutePoint(stepData.startStep)
                    val centeredData = stepData.buildRoutePoint(stepData.middleStep)
                    val endData = stepData.buildRoutePoint(stepData.endStep)
                    // After buildRoutePoint, a rebuilt end carries the middle walk as its
                    // routeStep. The end's routeStep is null only for a marker, which
                    // buildRoutePoint leaves as it is, and such an end is dropped from the line
                    // here.
                    if (endData.endStep?.routeStep != null) {
                        TextUtils.concat(
                            startData.startStep?.spannable,
                            shevronStartSpacesChar,
                            centeredData.middleStep.spannable,
                            shevronSpaces,
                            endData.endStep.spannable,
                        )
                    } else {
                        TextUtils.concat(
                            startData.startStep?.spannable,
                            shevronStartSpacesChar,
                            centeredData.middleStep.spannable
                        )
                    }

                }
            }
            else -> {
                // A middle step that is not a walk. Its start part is never shown.
                val centeredData = stepData.buildRoutePoint(stepData.middleStep)
                val endData = stepData.buildRoutePoint(stepData.endStep)
                // A null routeStep means the end is a marker or is missing. A marker's waypoint
                // image follows the middle part after a chevron.
                if (endData.endStep?.routeStep == null) {
                    if (endData.endStep?.spannable != null) {
                        TextUtils.concat(
                            centeredData.middleStep.spannable,
                            shevronSpaces,
                            endData.endStep.spannable,
                        )
                    } else {
                        // With no end at all, only the middle part is shown.
                        TextUtils.concat(
                            centeredData.middleStep.spannable,
                        )
                    }
                } else {
                    // When the end is a route step, only the middle part is shown.
                    TextUtils.concat(
                        centeredData.middleStep.spannable,
                    )
                }
            }
        }
    }

    /**
     * Holds the previous, current and next parts of the page, each as a route step, a prepared
     * Spannable or both, with the Activity used to build images and resolve DI. buildRoutePoint
     * returns a copy in which one part has a new spannable. As a data class, its copies keep ctx
     * and compare structurally, which setCurrentStep relies on.
     */
    data class StepData(
            val ctx: Activity,

            val startStep: Step?,
            val middleStep: Step,
            val endStep: Step?

    ) : DIAware {

        /**
         * DisplayFormat is resolved from the Activity's DI, not taken from the fragment. The
         * lookup is lazy and happens on first use of displayFormat.
         */
        override val di by subDI(closestDI(ctx)) {}

        /**
         * Used for distances, transport labels and stop and minute counts in the icons.
         */
        private val displayFormat by instance<DisplayFormat>()

        /**
         * One part of the line. routeStep is null for a marker that carries only a ready
         * spannable.
         */
        data class Step(
                val routeStep: RouteResults.RouteResultItem.RouteStep?,
                val spannable: Spannable?,
        )

        // The rebuilt step always carries the middle step's route step; only its spannable changes
        fun buildRoutePoint(currentStep: Step?): StepData = when (val routeStep = currentStep?.routeStep) {
            is RouteResults.RouteResultItem.RouteStep.FootRouteStep -> {
                // The long form (distance ‒ time) is used only when this StepData has neither a
                // start nor an end. Otherwise the walk shows only its icon and time.
                val spannable = if (startStep == null && endStep == null) {
                    ctx.spannedString {
                        it.append().image(R.drawable.main__building_transport_single_route_card___foot_step)
                            .append('\u00a0')
                            .append(
                                displayFormat
                                    .distanceFormatter()
                                    .format(routeStep.distance)
                            )
                            .append('\u00a0')
                            .append('‒')
                            .append('\u00a0')
                            .append(routeStep.timeInSecond.toStringFormat(ctx))
                    }
                } else {
                    ctx.spannedString {
                        it.append().image(R.drawable.main__building_transport_single_route_card___foot_step)
                            .append('\u00a0')
                            .append(routeStep.timeInSecond.toStringFormat(ctx))
                    }
                }
                setCurrentStep(currentStep, Step(middleStep.routeStep, spannable))
            }
            is RouteResults.RouteResultItem.RouteStep.CarRouteStep -> {
                // A car next to a walking middle step shows only the car icon. A car that is the
                // middle step also shows its time, because the walking check then fails.
                val noMovableCar = currentStep == startStep && middleStep.routeStep is RouteResults.RouteResultItem.RouteStep.FootRouteStep ||
                        currentStep == endStep && middleStep.routeStep is RouteResults.RouteResultItem.RouteStep.FootRouteStep
                val spannable = if (noMovableCar) {
                    ctx.spannedString {
                        it.append().image(R.drawable.ic_car_type_24x24)
                    }
                } else {
                        ctx.spannedString {
                            it.append().image(R.drawable.ic_car_type_24x24)
                                .append('\u00a0')
                                .append(routeStep.timeInSecond.toStringFormat(ctx))
                        }
                    }
                setCurrentStep(
                    currentStep,
                    Step(middleStep.routeStep, spannable),
                )
            }
            is RouteResults.RouteResultItem.RouteStep.CarSharingRouteStep -> {
                // Car sharing shows its icon, its time and the organization icon from
                // generateOrganizationIcon.
                val carShareFooter = routeStep
                val spannable = ctx.spannedString {
                    it.append().image(R.drawable.common___carsharing_icon)
                        .append('\u00a0')
                        .append(carShareFooter.timeInSecond.toStringFormat(ctx))
                        .append('\u00a0')
                        .append().image(carShareFooter.generateOrganizationIcon(ctx))
                }
                setCurrentStep(
                    currentStep,
                    Step(middleStep.routeStep, spannable),
                )
            }
            is RouteResults.RouteResultItem.RouteStep.TaxiRouteStep -> {
                // Taxi puts the organization icon before the time, the reverse of the car-sharing
                // order.
                val carShareFooter = routeStep
                val spannable = ctx.spannedString {
                    it.append().image(R.drawable.common___taxi_icon)
                        .append('\u00a0')
                        .append().image(carShareFooter.generateOrganizationIcon(ctx))
                        .append('\u00a0')
                        .append(carShareFooter.timeInSecond.toStringFormat(ctx))
                }
                setCurrentStep(
                    currentStep,
                    Step(middleStep.routeStep, spannable),
                )
            }
            is RouteResults.RouteResultItem.RouteStep.BicycleRouteStep -> {
                // The bicycle part shows only the station and bike icons, with no time.
                val bikeStation = middleStep.routeStep
                val spannable = ctx.spannedString {
                    it.append('\u00a0')
                        .append().image(R.drawable.common___bike_station)
                        .append('\u00a0')
                        .append().image(R.drawable.common___bike_icon)
                }
                setCurrentStep(
                        currentStep,
                        Step(bikeStation, spannable)
                )
            }
            is RouteResults.RouteResultItem.RouteStep.ScooterRouteStep -> {
                // The scooter part shows the station icon and the organization icon, with no time.
                val scooterRoute = routeStep
                val spannable = ctx.spannedString {
                    it.append('\u00a0')
                        .append().image(R.drawable.common___scooter_station)
                        .append('\u00a0')
                        .append().image(scooterRoute.generateOrganizationIcon(ctx))
                }
                setCurrentStep(
                    currentStep,
                    Step(middleStep.routeStep, spannable),
                )
            }
            is RouteResults.RouteResultItem.RouteStep.PublicTransportRouteStep -> {
                // For Train and TrainMcd the stop and minute counts appear only when the part
                // being built is the middle step. Other public transport types always show them.
                val spannable = when (routeStep.type) {
                    RouteType.Train -> {
                        // The label comes from the first transport of the first stop.
                        // stops.first() throws on an empty stops list, while a missing or empty
                        // transportList leads to the empty spannable below.
                        val transportInfo = routeStep
                            .stops
                            .first()
                            .transportList
                            ?.firstOrNull()
                        if (transportInfo != null) {
                            val transportListItemDrawable =
                                transportInfo.generateTransportLabel(ctx, displayFormat).toDrawable(ctx)
                            // True when the part being built is the middle step itself. Example: a
                            // Train middle step of 600 seconds over 5 stops shows its icon, its
                            // label and trainStopsAndMinutesFormatter(600, 5, "·").
                            if (routeStep == middleStep.routeStep) {
                                ctx.spannedString {
                                    it.append().image(transportInfo.type.getIconRes())
                                        .append('\u00a0')
                                        .append().image(transportListItemDrawable)
                                        .append('\u00a0')
                                        .append('\u00a0')
                                        .append(
                                            displayFormat.trainStopsAndMinutesFormatter(
                                                routeStep.timeInSecond.value,
                                                routeStep.stops.size,
                                                "·"
                                            )
                                        )
                                }
                            } else {
                                ctx.spannedString {
                                    it.append().image(transportInfo.type.getIconRes())
                                        .append('\u00a0')
                                        .append().image(transportListItemDrawable)
                                }
                            }
                        } else {
                            // With no transport info the spannable is empty, so this part shows
                            // nothing.
                            ctx.spannedString {
                                it.append("")
                            }
                        }
                    }
                    RouteType.TrainMcd -> {
                        // TrainMcd uses the first MCD line's number image instead of a transport
                        // icon. Without lines or without an image, the part is empty.
                        val mcdLine = routeStep.mcdLines.firstOrNull()
                        val mcdTransportListItemDrawable = mcdLine?.generateLineNumberImage(ctx)
                        if (mcdTransportListItemDrawable != null) {
                            if (routeStep == middleStep.routeStep) {
                                    ctx.spannedString {
                                        it.append('\u00a0')
                                            .append().image(mcdTransportListItemDrawable)
                                            .append('\u00a0')
                                            .append('\u00a0')
                                            .append(
                                                displayFormat.trainStopsAndMinutesFormatter(
                                                    routeStep.timeInSecond.value,
                                                    routeStep.stops.size,
                                                    "·"
                                                )
                                            )
                                    }
                            } else {
                                    ctx.spannedString {
                                        it.append('\u00a0')
                                            .append().image(mcdTransportListItemDrawable)
                                    }
                            }
                        } else {
                            ctx.spannedString {
                                it.append("")
                            }
                        }
                    }
                    else -> {
                        // Other types use stopsAndMinutesFormatter, and both branches below
                        // include the counts.
                        val transportInfo = routeStep
                            .stops
                            .first()
                            .transportList
                            ?.firstOrNull()
                        if (transportInfo != null) {
                            val transportListItemDrawable =
                                transportInfo.generateTransportLabel(ctx, displayFormat).toDrawable(ctx)
                            if (routeStep == middleStep.routeStep) {
                                    ctx.spannedString {
                                        it.append().image(transportInfo.type.getIconRes())
                                            .append('\u00a0')
                                            .append().image(transportListItemDrawable)
                                            .append('\u00a0')
                                            .append('\u00a0')
                                            .append(
                                                displayFormat.stopsAndMinutesFormatter(
                                                    routeStep.timeInSecond.value,
                                                    routeStep.stops.size,
                                                    "·"
                                                )
                                            )
                                    }
                            } else {
                                    ctx.spannedString {
                                        it.append().image(transportInfo.type.getIconRes())
                                            .append('\u00a0')
                                            .append().image(transportListItemDrawable)
                                            .append('\u00a0')
                                            .append('\u00a0')
                                            .append(
                                                displayFormat.stopsAndMinutesFormatter(
                                                    routeStep.timeInSecond.value,
                                                    routeStep.stops.size,
                                                    "·"
                                                )
                                            )
                                    }
                            }
                        } else {
                            ctx.spannedString {
                                it.append("")
                            }
                        }
                    }
                }
                setCurrentStep(
                    currentStep,
                    Step(middleStep.routeStep, spannable)
                )
            }
            is RouteResults.RouteResultItem.RouteStep.SubwayRouteStep -> {
                // A subway ride shows the subway icon and the first line's number image;
                // lines.first() throws on an empty list. It then adds
                // trainStopsAndMinutesFormatter over the number of stations.
                val spannable = ctx.spannedString {
                    it.append().image(R.drawable.main__building_transport_single_route_card___subway_step)
                        .append('\u00a0')
                        .append().image(routeStep.lines.first().generateLineNumberImage(ctx))
                        .append('\u00a0')
                        .append('\u00a0')
                        .append(
                            displayFormat.trainStopsAndMinutesFormatter(
                                routeStep.timeInSecond.value,
                                routeStep.stations.size,
                                "·"
                            )
                        )
                }
                setCurrentStep(
                        currentStep,
                        Step(middleStep.routeStep, spannable)
                )
            }
            is RouteResults.RouteResultItem.RouteStep.TrainMCDRouteStep -> {
                // Same rule as for the car: the MCD icon alone beside a walking middle step, and
                // the icon with the time otherwise.
                val noMovableMcdCar =
                    currentStep == startStep && middleStep.routeStep is RouteResults.RouteResultItem.RouteStep.FootRouteStep ||
                            currentStep == endStep && middleStep.routeStep is RouteResults.RouteResultItem.RouteStep.FootRouteStep
                val spannable = if (noMovableMcdCar) {
                        ctx.spannedString {
                            it.append().image(routeStep.generateMCDIcon(ctx))
                        }
                    } else {
                            ctx.spannedString {
                                it.append().image(routeStep.generateMCDIcon(ctx))
                                    .append('\u00a0')
                                    .append(routeStep.timeInSecond.toStringFormat(ctx))
                            }
                        }
                setCurrentStep(
                    currentStep,
                    Step(middleStep.routeStep, spannable)
                )
            }
            is RouteResults.RouteResultItem.RouteStep.SubwayHallStep -> {
                // A hall at the end of a walk is entered. The exit image with the hall number
                // comes first, then the subway icon and the line from the walk's metadata.to. The
                // casts hold because the condition has checked that the middle step is a
                // FootRouteStep.
                val spannable = if (currentStep == endStep && middleStep.routeStep is RouteResults.RouteResultItem.RouteStep.FootRouteStep) {
                    ctx.spannedString {
                        it.append().image(
                            routeStep.generateExitImage(
                                ctx,
                                routeStep.hallNumber.toString()
                            )
                        )
                            .append('\u00a0')
                            .append().image(R.drawable.main__building_transport_single_route_card___subway_step)
                            .append('\u00a0')
                            .append().image(
                                routeStep.generateLineNumberImage(
                                    ctx,
                                    ((middleStep.routeStep as RouteResults.RouteResultItem.RouteStep.FootRouteStep?)?.metadata?.to?.lineNumber),
                                    ((middleStep.routeStep as RouteResults.RouteResultItem.RouteStep.FootRouteStep?)?.metadata?.to?.lineColor)
                                )
                            )
                            .append('\u00a0')
                    }
                } else if (currentStep == startStep && middleStep.routeStep is RouteResults.RouteResultItem.RouteStep.FootRouteStep) {
                    // A hall at the start of a walk is left. The subway icon and the line from
                    // metadata.from come first, then the exit image.
                    ctx.spannedString {
                        it.append().image(R.drawable.main__building_transport_single_route_card___subway_step)
                            .append('\u00a0')
                            .append().image(
                                routeStep.generateLineNumberImage(
                                    ctx,
                                    ((middleStep.routeStep as RouteResults.RouteResultItem.RouteStep.FootRouteStep?)?.metadata?.from?.lineNumber),
                                    ((middleStep.routeStep as RouteResults.RouteResultItem.RouteStep.FootRouteStep?)?.metadata?.from?.lineColor)
                                )
                            )
                            .append('\u00a0')
                            .append().image(
                                routeStep.generateExitImage(
                                    ctx,
                                    routeStep.hallNumber.toString()
                                )
                            )
                    }
                } else {
                    // A hall in any other position shows a single no-break space.
                    ctx.spannedString {
                        it.append('\u00a0')
                    }
                }
                setCurrentStep(
                    currentStep,
                    Step(middleStep.routeStep, spannable)
                )
            }
            is RouteResults.RouteResultItem.RouteStep.SubwayTransferStep -> {
                // A transfer shows the start line, a chevron and the end line, then the transfer
                // icon, the time and the distance separated by a dot.
                val walkStep = routeStep
                val spannable = ctx.spannedString {
                    it.append().image(R.drawable.main__building_transport_single_route_card___subway_step)
                        .append('\u00a0')
                        .append().image(walkStep.generateStartLineNumberImage(ctx))
                        .append('\u00a0')
                        .append().image(R.drawable.main__building_transport_single_route_card___step_shevron)
                        .append('\u00a0')
                        .append().image(R.drawable.main__building_transport_single_route_card___subway_step)
                        .append('\u00a0')
                        .append().image(walkStep.generateEndLineNumberImage(ctx))
                        .append('\u00a0')
                        .append('\u00a0')
                        .append().image(R.drawable.main__building_transport_single_route_card___subway_transfer)
                        .append('\u00a0')
                        .append(walkStep.timeInSecond.toStringFormat(ctx))
                        .append('\u00a0')
                        .append("·")
                        .append('\u00a0')
                        .append(displayFormat.distanceFormatter().format(walkStep.distance))
                }
                setCurrentStep(
                        currentStep,
                        Step(middleStep.routeStep, spannable)
                )
            }
            is RouteResults.RouteResultItem.RouteStep.WaypointRouteStep -> {
                // A waypoint without an index leaves the StepData unchanged, so its part keeps
                // whatever spannable it had.
                val index = routeStep.index
                if (index == null) {
                    this
                } else {
                    // The waypoint drawable is built with index + 1, so index 0 gives 1.
                    val waypointNumber = index + 1
                    val spannable = ctx.spannedString {
                        it.append().image(RouteStepsUtils.generateWaypointDrawable(ctx, waypointNumber))
                    }
                    setCurrentStep(
                        currentStep,
                        Step(middleStep.routeStep, spannable)
                    )
                }
            }
            else -> {
                // Other step kinds and a null route step, such as a marker or a null part, return
                // the StepData unchanged.
                this
            }
        }

        /**
         * Replaces the part equal to oldState, checked in the order start, middle, end, so when
         * two parts are equal the earlier one is replaced. With no match the StepData is returned
         * unchanged.
         */
        private fun setCurrentStep(oldState: Step?, newState: Step) = when (oldState) {
            startStep -> copy(startStep = newState)
            middleStep -> copy(middleStep = newState)
            endStep -> copy(endStep = newState)
            else -> this
        }
    }

    /**
     * Builds pages whose data lives in their arguments.
     */
    companion object {
        @CheckReturnValue
        fun create(
                routeResults: RouteResults.RouteResultItem,
                currentIndex: Int,
                routePoints: List<Address>,
                bundler: Bundler
        ): OnWayRouteCardPagerItemFragment {
            return OnWayRouteCardPagerItemFragment().apply {
                // The other request fields are fixed: an empty requestCode and no filters.
                // currentIndex must index into the steps of routeResults.
                arguments = bundler.intoBundle(
                    OnWayRouteRequest(
                        requestCode = "",
                        routeResult = routeResults,
                        currentStep = currentIndex,
                        routePoints = routePoints,
                        filters = emptyList()
                    )
                )
            }

        }
    }

}
