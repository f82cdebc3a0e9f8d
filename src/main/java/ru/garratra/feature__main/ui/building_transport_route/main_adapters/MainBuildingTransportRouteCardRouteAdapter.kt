/*
 * Builds the cards of a route-results list in a RecyclerView, one card per entry of routesResult,
 * which may hold RouteResults.RouteResultItem or TaxiResults objects. onBindViewHolder hands each
 * entry to ViewHolder.bindItem, which fills the shared route-card layout from the entry's
 * distance, duration, walking, price, transfer and step data, then tidies dividers and the step
 * strip. Every car-type item is gathered into the shared carResults list on the first bind while
 * that list is empty. Only the first car item then shows all car options in a nested list, and
 * later car items collapse to an empty row. Card taps are pushed into three PublishProcessors,
 * which callers observe through the read-only Flowables onCarItemClickRoute, onItemClickRoute and
 * onAddTaxiItemClick.
 */
package ru.garratra.feature__main.ui.building_transport_route.main_adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayout
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor
import java.text.DecimalFormat
import java.util.Date
import javax.annotation.CheckReturnValue
import kotlin.math.roundToInt
import kotlinx.collections.immutable.PersistentList
import org.reactivestreams.Subscriber
import ru.garratra.base.common.SpacingItemDecoration
import ru.garratra.base.utils.toStringFormat
import ru.garratra.core.format.DisplayFormat
import ru.garratra.core.rx.invoke
import ru.garratra.core__android.gone
import ru.garratra.core__android.removeDrawables
import ru.garratra.core__android.setDrawableLeft
import ru.garratra.core__android.visible
import ru.garratra.core__android.dimentions.Dimension
import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.Promo
import ru.garratra.feature__main.data.model.api.TaxiResults
import ru.garratra.feature__main.data.model.build_transport_route.RouteResults
import ru.garratra.feature__main.data.model.route.RouteSettingsHelper
import ru.garratra.feature__main.utils.DateUtils
import ru.garratra.feature__main.utils.RouteStepsUtils

/**
 * routesResult is the sole source of positions and may be null, which gives an empty list.
 * hasEcoResult must be true for any eco icon to show, strict and the waypoint count are passed
 * through to RouteStepsUtils.initRouteSteps, and routesNow picks between a relative arrival text
 * and a depart–arrival time range.
 */
class MainBuildingTransportRouteCardRouteAdapter(
    private val routesResult: PersistentList<Any?>?,
    private val hasEcoResult: Boolean = false,
    private val displayFormat: DisplayFormat,
    private val strict: Boolean,
    private val routesNow: Boolean = true
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * TYPE_ROUTE and TYPE_BANNER select the inflated layout in onCreateViewHolder and the branch
     * in bindItem. PRICE_NOT_FOR_SHOW is the ruble amount that initCost treats like zero and
     * hides.
     */
    companion object {
        private const val TYPE_ROUTE = 0
        private const val TYPE_BANNER = 1
        const val PRICE_NOT_FOR_SHOW = 1000000

    }

    /**
     * One processor per kind of tap. The car processor carries the whole carResults list rather
     * than the tapped item, so any car card reports every car option. A PublishProcessor passes
     * items only to subscribers present at emission time, so taps made before a caller subscribes
     * are lost.
     */
    private val _onCarItemClick: PublishProcessor<List<RouteResults.RouteResultItem>> = PublishProcessor.create()
    private val _onItemClick: PublishProcessor<RouteResults.RouteResultItem> = PublishProcessor.create()
    private val _onAddTaxiItemClick: PublishProcessor<TaxiResults> = PublishProcessor.create()

    /**
     * Filled lazily by bindItem from routesResult while it is empty, and shared by every holder.
     * Because it is a public var, a caller can replace it, and bindItem will then use that list
     * instead of scanning routesResult.
     */
    var carResults: MutableList<RouteResults.RouteResultItem> = ArrayList()
    /**
     * Handed to the promo adapter when a TYPE_BANNER holder binds. An empty list leaves the
     * banner's promo list untouched.
     */
    var promoResults: MutableList<Promo> = ArrayList()
    /**
     * Adapter-wide flag that is never reset in this class. Only the first car item of
     * routesResult gets the car list, and every other car bind collapses its row.
     */
    private var isCarsShowed = false

    /**
     * hide() returns a Flowable view of the processor, so subscribers cannot push items into it
     * themselves.
     */
    val onCarItemClickRoute: Flowable<List<RouteResults.RouteResultItem>>
        get() =
            _onCarItemClick.hide()

    val onItemClickRoute: Flowable<RouteResults.RouteResultItem>
        get() =
            _onItemClick.hide()

    val onAddTaxiItemClick: Flowable<TaxiResults>
        get() =
            _onAddTaxiItemClick.hide()

    /**
     * The holder receives the adapter's processors as plain Subscribers from onCreateViewHolder.
     * It also reads adapter state such as carResults, promoResults, strict and routesNow, since it
     * is an inner class.
     */
    inner class ViewHolder(
        itemView: View,
        private val _onCarItemClick: Subscriber<List<RouteResults.RouteResultItem>>,
        private val _onItemClick: Subscriber<RouteResults.RouteResultItem>,
        private val _onTaxiItemClick: Subscriber<TaxiResults>
    ) : RecyclerView.ViewHolder(itemView) {

        private var moreOthers = false
        private var moreOthersMultiModal = false

        // Resets the row size and visibility first, so a holder that an earlier car bind collapsed
        // shows again. It then sets the tap listener by entry type and fills the layout for the
        // holder's view type. Last, it fixes the step-strip and divider visibility and removes a
        // trailing step connector. Some multimodal routes return early and skip the tail of the
        // method.
        fun bindItem(publicTransportRoute: Any, position: Int) {

            itemView.visibility = View.VISIBLE
            itemView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            val onCarItemClick = _onCarItemClick
            // The scan runs only while carResults is empty, so the first bind fixes the list for
            // the adapter's lifetime. If routesResult has no car items, the scan repeats on every
            // bind and the list stays empty.
            if (carResults.isEmpty() && routesResult != null) {
                val stepResults = routesResult.orEmpty()

                stepResults.forEach { item ->
                    if (item is RouteResults.RouteResultItem &&
                        item.type == "car"
                    ) {
                        carResults.add(item)
                    }
                }
            }
            val onItemClick = _onItemClick
            val onTaxiItemClick = _onTaxiItemClick

            // A car card reports the whole carResults list, while other route items report
            // themselves and taxi entries report their TaxiResults. Entries of any other type get
            // no new listener, so a recycled holder keeps its previous one.
            if (publicTransportRoute is RouteResults.RouteResultItem) {
                if (publicTransportRoute.type == "car") {
                    itemView.setOnClickListener {
                        onCarItemClick.invoke(carResults)
                    }
                } else {
                    itemView.setOnClickListener {
                        onItemClick.invoke(publicTransportRoute)
                    }
                }
            } else if (publicTransportRoute is TaxiResults) {
                itemView.setOnClickListener {
                    onTaxiItemClick.invoke(
                        publicTransportRoute
                    )
                }
            }

            when (itemViewType) {

                TYPE_ROUTE -> {
                    itemView.view_routes_list_item__route_distance.visibility = View.VISIBLE
                    itemView.view_routes_list_item__middle_divider.visibility = View.VISIBLE
                    if (publicTransportRoute is RouteResults.RouteResultItem) {
                        // For 1234 meters, 1234 / 1000.0 = 1.234 and the "#0.00" pattern gives
                        // 1.23, followed by the kilometer suffix. DecimalFormat uses the default
                        // locale, so the decimal separator may be a comma.
                        val df = DecimalFormat("#0.00")
                        val distance = df.format(publicTransportRoute.distanceInMeters / 1000.0)
                        itemView.view_routes_list_item__route_distance.text =
                            distance + " " + itemView.context.getString(R.string.main__building_transport_route__str_km)
                        // nowTime is in seconds since the epoch, and it is compared with
                        // routeTime.value in DateUtils.getTimeDiff. substringAfter keeps the text
                        // after the first " - ", or the whole string when that separator is
                        // absent.
                        val nowTime = Date().time / 1000
                        val routeTimeDiff =
                            DateUtils.getTimeDiff(publicTransportRoute.routeTime.value, nowTime).substringAfter(
                                " - "

                            )
                        // With routesNow the card shows an arrival text built from the time
                        // difference. Otherwise it shows the route's departure and arrival times
                        // formatted by displayFormat, joined by " - ".
                        itemView.view_routes_list_item__route_time_diff.text =
                            if (routesNow) itemView.context.getString(
                                R.string.main__transport_route__arrival_time,
                                routeTimeDiff
                            ) else {
                                val timeFormatter = displayFormat.timeFormatter()
                                val formattedDepartDate =
                                    timeFormatter.format(publicTransportRoute.departDateTime)
                                val formattedArrivalDate =
                                    timeFormatter.format(publicTransportRoute.arrivalDateTime)
                                "${formattedDepartDate} - ${formattedArrivalDate}"
                            }

                        itemView.view_routes_list_item__route_time.apply {
                            text = publicTransportRoute.routeTime.toStringFormat(itemView.context)
                            removeDrawables()
                        }


                        // The accessibility icon is only made visible here, when the helper
                        // reports 1. No branch in this method sets it to gone.
                        if (RouteSettingsHelper.isDisabled() == 1) {
                            itemView.view_routes_list_item__route_for_disabled_image_view.visibility =
                                View.VISIBLE
                        }

                        // Walking steps pick a plural form by range. For 1 to 1000 the exact count
                        // is shown. For 0 the text and its dot are hidden. For anything else the
                        // count is divided by 1000 into the second plural resource, so 2500 steps
                        // gives 2. Integer division turns any negative value above -1000 into 0.
                        if (publicTransportRoute.footStepsCount in 1..1000) {
                            itemView.view_routes_list_item__route_steps.visibility = View.VISIBLE
                            itemView.view_routes_list_item__separate_dot.visibility = View.VISIBLE
                            itemView.view_routes_list_item__route_steps.text =
                                itemView.context.resources.getQuantityString(
                                    R.plurals.main__route_card__steps_plurals,
                                    publicTransportRoute.footStepsCount,
                                    publicTransportRoute.footStepsCount
                                )
                        } else if (publicTransportRoute.footStepsCount == 0) {
                            itemView.view_routes_list_item__route_steps.visibility = View.GONE
                            itemView.view_routes_list_item__separate_dot.visibility = View.GONE

                        } else {
                            itemView.view_routes_list_item__route_steps.visibility = View.VISIBLE
                            itemView.view_routes_list_item__separate_dot.visibility = View.VISIBLE
                            itemView.view_routes_list_item__route_steps.text =
                                itemView.context.resources.getQuantityString(
                                    R.plurals.main__route_card__steps_many_plurals,
                                    publicTransportRoute.footStepsCount / 1000,
                                    publicTransportRoute.footStepsCount / 1000
                                )
                        }

                        // The eco icon needs both the route's own eco flag and the adapter-wide
                        // hasEcoResult.
                        itemView.view_routes_list_item__eco_list.visibility =
                            if (publicTransportRoute.eco && hasEcoResult) View.VISIBLE else View.GONE

                        // Passes the route's steps so RouteStepsUtils can update the subway-closed
                        // text view. That view's visibility is read again near the end of bindItem
                        // to decide the to-last divider.
                        RouteStepsUtils.checkoutSubwayIsClosed(
                            publicTransportRoute.routeSteps,
                            itemView.subwayIsClosedTextView,
                            0f,
                            16f,
                            0f,
                            0f,
                            itemView.context
                        )
                        // The road-way notice is only hidden for routes that are not scooter or
                        // bicycle, and nothing in this method makes it visible.
                        if (!publicTransportRoute.isScooterOrBicycle) {
                            itemView.view_routes_list_item__road_way_is_possible.visibility =
                                View.GONE
                        }

                        // Every card except the one at adapter position 0 takes this check. A
                        // multimodal route with isNotNormalAndContainsTaxi() only gets transfers
                        // and steps, then returns, so initCost, the car handling, the
                        // first-divider update and the closing layout fixes do not run for that
                        // card.
                        if (position != 0) {
                            if (publicTransportRoute.isMultiModal) {
                                if (publicTransportRoute.isNotNormalAndContainsTaxi()) {
                                    initTransfers(publicTransportRoute)
                                    RouteStepsUtils.initRouteSteps(
                                        publicTransportRoute,
                                        itemView.view_routes_list_item__route_details_layout,
                                        strict,
                                        publicTransportRoute.waypoints?.size ?: 0
                                    )
                                    return
                                } else {
                                    if (!moreOthersMultiModal) {
                                        moreOthersMultiModal = true
                                    }
                                }
                            } else {
                                if (!moreOthers) {
                                    moreOthers = true
                                }
                            }
                        }
                        // Foot routes and car routes get no step strip here. Car routes show the
                        // nested car list instead.
                        if (publicTransportRoute.isFootCategory ||
                            publicTransportRoute.type == "car"
                        ) {

                        } else {
                            RouteStepsUtils.initRouteSteps(
                                publicTransportRoute,
                                itemView.view_routes_list_item__route_details_layout,
                                strict,
                                publicTransportRoute.waypoints?.size ?: 0
                            )
                        }

                        // Price and transfers are set for every route item that reaches this
                        // point, including car items. The car branch below then hides both for the
                        // first car card.
                        initCost(publicTransportRoute)
                        initTransfers(publicTransportRoute)
                        // route_type is hidden for every route item, and the nested car list is
                        // hidden by default. Only the first car card turns the car list back on in
                        // the "car" branch below.
                        itemView.view_routes_list_item__route_type.visibility = View.GONE

                        itemView.view_routes_list_item__route_car_list.gone()



                        // Branches on the raw type string. Types other than "publicTransport" and
                        // "car" get no further changes here.
                        when (publicTransportRoute.type) {
                            "publicTransport" -> {

                                if (!publicTransportRoute.isScooterOrBicycle) {
                                    itemView.view_routes_list_item__road_way_is_possible.visibility =
                                        View.GONE
                                }

                                // Repeats the early-return check using layoutPosition, the
                                // holder's current layout position, instead of the bound position,
                                // and tests the category string "multimodal" instead of
                                // isMultiModal.
                                if (layoutPosition != 0) {
                                    if (publicTransportRoute.category == "multimodal") {
                                        if (publicTransportRoute.isNotNormalAndContainsTaxi()) {
                                            initTransfers(publicTransportRoute)
                                            RouteStepsUtils.initRouteSteps(
                                                publicTransportRoute,
                                                itemView.view_routes_list_item__route_details_layout,
                                                strict,
                                                publicTransportRoute.waypoints?.size ?: 0
                                            )
                                            return
                                        } else {
                                            if (!moreOthersMultiModal) {
                                                moreOthersMultiModal = true
                                            }
                                        }
                                    } else {
                                        if (!moreOthers) {
                                            moreOthers = true
                                        }
                                    }
                                }
                                // Non-foot public-transport routes get another initRouteSteps call
                                // with the same arguments as the call made above.
                                if (!publicTransportRoute.isFootCategory) {
                                    RouteStepsUtils.initRouteSteps(
                                        publicTransportRoute,
                                        itemView.view_routes_list_item__route_details_layout,
                                        strict,
                                        publicTransportRoute.waypoints?.size ?: 0
                                    )
                                }
                            }
                            "car" -> {
                                // All car routes are shown in the first car card; later car items are collapsed
                                if (publicTransportRoute === carResults.first()) {
                                    // Re-applies full width and wrap-content height, since this
                                    // holder may have been collapsed by an earlier bind of a later
                                    // car item.
                                    itemView.visibility = View.VISIBLE
                                    itemView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                                    itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

                                    // A new nested adapter over the shared carResults is created
                                    // on each bind of the first car card.
                                    itemView.view_routes_list_item__route_car_list.apply {
                                        visibility = View.VISIBLE
                                        adapter =
                                            MainBuildingTransportRouteCardCarTrafficAdapter(
                                                itemView.context,
                                                carResults
                                            )
                                        // The count check stops a recycled holder from stacking
                                        // another 9 dp spacing decoration on every rebind.
                                        if (itemDecorationCount == 0) addItemDecoration(
                                            SpacingItemDecoration.horizontalSpace(
                                                Dimension.dp(9f)
                                            )
                                        )
                                    }
                                    // The headline time comes from the first car option, and the
                                    // car icon replaces any left drawable.
                                    itemView.view_routes_list_item__route_time.apply {
                                        text = carResults.first().routeTime.toStringFormat(itemView.context)
                                        setDrawableLeft(R.drawable.ic_car_type_32x32)
                                    }
                                    itemView.view_routes_list_item__route_transfers.visibility =
                                        View.GONE
                                    itemView.view_routes_list_item__route_price.visibility =
                                        View.GONE
                                    itemView.view_routes_list_item__second_divider_in_list_item.visibility =
                                        View.GONE
                                    itemView.view_routes_list_item__middle_divider.visibility =
                                        View.GONE
                                    itemView.view_routes_list_item__route_steps.visibility =
                                        View.GONE
                                    itemView.view_routes_list_item__road_way_is_possible.visibility =
                                        View.GONE
                                    itemView.view_routes_list_item__route_distance.visibility =
                                        View.GONE
                                    itemView.view_routes_list_item__route_time_diff.visibility =
                                        View.VISIBLE
                                    // This repeats the time-difference logic of the common route
                                    // section, because the lines above re-show route_time_diff for
                                    // this card.
                                    val nowTime = Date().time / 1000
                                    val routeTimeDiff = DateUtils.getTimeDiff(
                                        publicTransportRoute.routeTime.value,
                                        nowTime
                                    ).substringAfter(" - ")
                                    itemView.view_routes_list_item__route_time_diff.text =
                                        if (routesNow) itemView.context.getString(
                                            R.string.main__transport_route__arrival_time,
                                            routeTimeDiff
                                        ) else {
                                            val timeFormatter = displayFormat.timeFormatter()
                                            val formattedDepartDate =
                                                timeFormatter.format(publicTransportRoute.departDateTime)
                                            val formattedArrivalDate =
                                                timeFormatter.format(publicTransportRoute.arrivalDateTime)
                                            "${formattedDepartDate} - ${formattedArrivalDate}"
                                        }
                                    // Set after the first car card is fully bound.
                                    isCarsShowed = true
                                } else {
                                    // Later car items are collapsed to a 0x0 gone row with zero
                                    // margins, so they take no space in the list. The cast holds
                                    // because RecyclerView's item LayoutParams extend
                                    // MarginLayoutParams.
                                    itemView.visibility = View.GONE
                                    val params: ViewGroup.MarginLayoutParams =
                                        itemView.layoutParams as ViewGroup.MarginLayoutParams
                                    params.height = 0
                                    params.width = 0
                                    params.setMargins(0, 0, 0, 0)
                                    itemView.layoutParams = params
                                }

                            }
                        }
                        // The first divider is hidden only for foot routes. Car items that were
                        // collapsed above still pass through this line.
                        itemView.view_routes_list_item__first_divider.visibility =
                            if (publicTransportRoute.isFootCategory) View.GONE else View.VISIBLE
                    } else if (publicTransportRoute is TaxiResults) {
                        // Taxi cards hide the road-way notice and route type, and show the average
                        // trip time with a taxi icon.
                        itemView.view_routes_list_item__road_way_is_possible.visibility = View.GONE
                        itemView.view_routes_list_item__route_type.visibility = View.GONE
                        itemView.view_routes_list_item__route_time.apply {
                            text = publicTransportRoute.average.time.toStringFormat(itemView.context)
                            setDrawableLeft(R.drawable.ic_taxi_type_32x32)
                        }

                        // A zero average price hides the price view. A non-zero price is shown
                        // after a fixed text prefix, through the ruble string resource.
                        if (publicTransportRoute.average.price != 0) {
                            itemView.view_routes_list_item__route_price.visibility = View.VISIBLE
                            itemView.view_routes_list_item__route_price.text =
                                "от " + itemView.context.getString(
                                    R.string.main__building_transport_route__str_rub,
                                    publicTransportRoute.average.price
                                )
                        } else {
                            itemView.view_routes_list_item__route_price.visibility = View.GONE
                        }

                        // Same kilometer formatting as route items: a router distance of 5600
                        // meters gives "5.60".
                        val df = DecimalFormat("#0.00")
                        val distance= df.format(publicTransportRoute.router.distance / 1000.0)
                        itemView.view_routes_list_item__route_distance.text =
                            distance + " " + itemView.context.getString(R.string.main__building_transport_route__str_km)

                        // footDistance uses the same buckets as footStepsCount: 1 to 1000 exact, 0
                        // hidden, otherwise divided by 1000 into the second plural resource.
                        if (publicTransportRoute.router.footDistance in 1..1000) {
                            itemView.view_routes_list_item__route_steps.visibility = View.VISIBLE
                            itemView.view_routes_list_item__separate_dot.visibility = View.VISIBLE
                            itemView.view_routes_list_item__route_steps.text =
                                itemView.context.resources.getQuantityString(
                                    R.plurals.main__route_card__steps_plurals,
                                    publicTransportRoute.router.footDistance,
                                    publicTransportRoute.router.footDistance
                                )
                        } else if (publicTransportRoute.router.footDistance == 0) {
                            itemView.view_routes_list_item__route_steps.visibility = View.GONE
                            itemView.view_routes_list_item__separate_dot.visibility = View.GONE
                        } else {
                            itemView.view_routes_list_item__route_steps.visibility = View.VISIBLE
                            itemView.view_routes_list_item__separate_dot.visibility = View.VISIBLE
                            itemView.view_routes_list_item__route_steps.text =
                                itemView.context.resources.getQuantityString(
                                    R.plurals.main__route_card__steps_many_plurals,
                                    publicTransportRoute.router.footDistance / 1000,
                                    publicTransportRoute.router.footDistance / 1000
                                )
                        }
                        // This call runs after the price text is set, so initTaxiSteps receives
                        // the current price string. When the price view was hidden, its text is
                        // not updated in this method.
                        RouteStepsUtils.initTaxiSteps(
                            publicTransportRoute,
                            itemView.view_routes_list_item__route_details_layout,
                            itemView.view_routes_list_item__route_price.text.toString()
                        )

                        // Taxi cards always show the arrival text built from the average time,
                        // whatever the value of routesNow.
                        itemView.view_routes_list_item__route_time_diff.visibility = View.VISIBLE
                        itemView.view_routes_list_item__route_time_diff.text =
                            itemView.context.getString(
                                R.string.main__transport_route__arrival_time,
                                DateUtils.getTimeDiff(
                                    publicTransportRoute.average.time.value,
                                    Date().time / 1000
                                ).substringAfter(" - ")
                            )
                    }
                }
                // Runs only for holders whose view type is TYPE_BANNER. getItemViewType returns
                // TYPE_ROUTE for every position.
                TYPE_BANNER -> {
                    // Any exception thrown while finding the promo list or attaching its adapter
                    // is swallowed, and the banner is left as it was.
                    runCatching {
                        if (promoResults.isNotEmpty()) {
                            itemView.apply {
                                findViewById<RecyclerView>(
                                    R.id.banner_item__promo_list
                                ).adapter = MainBuildingTransportRouteCardPromoMaterialAdapter(
                                    promoResults
                                )
                            }
                        }
                    }
                }
            }

            // The step strip and the last divider follow the strip's content. When the strip is
            // empty, both are shown only for car items, which use the row for the nested car list.
            // Otherwise both are hidden. A non-empty strip shows both.
            val view = itemView.findViewById<FlexboxLayout>(R.id.view_routes_list_item__route_details_layout)
            if (view.childCount == 0) {
                if (publicTransportRoute is RouteResults.RouteResultItem && publicTransportRoute.type == "car") {
                    view.visible()
                    itemView.findViewById<View>(R.id.view_routes_list_item__last_divider).visible()
                } else {
                    view.gone()
                    itemView.findViewById<View>(R.id.view_routes_list_item__last_divider).gone()
                }
            } else {
                view.visible()
                itemView.findViewById<View>(R.id.view_routes_list_item__last_divider).visible()
            }
            // The divider above the bottom notices is shown when at least one of the subway-closed
            // text, the road-way notice or the transfers text is visible. This relies on those
            // views having been updated earlier in this bind.
            itemView.findViewById<View>(R.id.view_routes_list_item__to_last_divider).apply {
                visibility =
                    if (
                        itemView.findViewById<View>(R.id.subwayIsClosedTextView).visibility != View.VISIBLE &&
                        itemView.findViewById<View>(R.id.view_routes_list_item__road_way_is_possible).visibility != View.VISIBLE &&
                        itemView.findViewById<View>(R.id.view_routes_list_item__route_transfers).visibility != View.VISIBLE
                    ) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
            }

            // Drop the trailing "next step" connector after the last route step
            val detailsLayout = itemView.findViewById<FlexboxLayout>(R.id.view_routes_list_item__route_details_layout)
            // getChildAt returns null for an out-of-range index, so an empty strip, where the
            // index is -1, skips the removal. Only one trailing connector is removed per bind.
            if (detailsLayout.getChildAt(detailsLayout.childCount - 1) != null) {
                if (detailsLayout.getChildAt(detailsLayout.childCount - 1).id == R.id.nextStepItem)
                    detailsLayout.apply {
                        detailsLayout.removeView(getChildAt(childCount - 1))
                    }
            }
        }

        // The price is hidden when the ruble amount truncates to 0 or to PRICE_NOT_FOR_SHOW.
        // Otherwise it is rounded for display, so 149.6 shows as 150. Car-sharing, scooter or
        // bicycle routes, and multimodal routes with a car-sharing, bike, scooter or taxi step,
        // get a "~ " prefix to mark the price as approximate.
        private fun initCost(publicTransportRoute: RouteResults.RouteResultItem) {

            val rubles = publicTransportRoute.routeCost.rubles
            itemView.view_routes_list_item__route_price.apply {

                // The check uses toInt(), which truncates, while the text uses roundToInt(). For
                // example 0.7 truncates to 0 and is hidden.
                if (rubles.toInt() != PRICE_NOT_FOR_SHOW && rubles.toInt() != 0) {
                    visibility = View.VISIBLE


                    if (publicTransportRoute.isCarSharing ||

                        publicTransportRoute.isScooterOrBicycle ||
                        (publicTransportRoute.isMultiModal && publicTransportRoute.haveCarSharingStep()) ||
                        (publicTransportRoute.isMultiModal && publicTransportRoute.haveBikeStep()) ||
                        (publicTransportRoute.isMultiModal && publicTransportRoute.haveScooterStep()) ||
                        (publicTransportRoute.isMultiModal && publicTransportRoute.haveTaxiStep())

                    ) {
                        text = "~ " + itemView.context.getString(
                            R.string.main__building_transport_route__str_rub,
                            rubles.roundToInt()
                        )

                    } else {

                        text = itemView.context.getString(
                            R.string.main__building_transport_route__str_rub,
                            rubles.roundToInt()
                        )

                    }
                } else {
                    visibility = View.GONE
                }
            }
        }

        private fun initCarSharingService(publicTransportRoute: RouteResults.RouteResultItem) {
            itemView.view_routes_list_item__car_sharing_services_title.apply {
                visibility = View.VISIBLE
            }.run {

                val carSharingStep =
                    publicTransportRoute.routeSteps.find { routeStep -> routeStep is RouteResults.RouteResultItem.RouteStep.CarSharingRouteStep }

                if (carSharingStep != null) {
                    carSharingStep as RouteResults.RouteResultItem.RouteStep.CarSharingRouteStep
                    text =
                        itemView.context.getString(
                            R.string.main__building_transport_route__car_sharing_service,
                            carSharingStep.vehicle?.organization?.name,
                            carSharingStep.vehicle?.model
                        )
                }
            }
        }

        // Shows the transfer count as a plural text together with the second divider when there is
        // at least one transfer. With zero or a negative count, both are hidden.
        private fun initTransfers(publicTransportRoute: RouteResults.RouteResultItem) {
            itemView.view_routes_list_item__route_transfers.apply {
                if (publicTransportRoute.transfers > 0) {
                    visibility = View.VISIBLE
                    itemView.findViewById<View>(R.id.view_routes_list_item__second_divider_in_list_item).visibility =
                        View.VISIBLE
                    text = itemView.context.resources
                        .getQuantityString(
                            ru.garratra.base.R.plurals.application___transfers,
                            publicTransportRoute.transfers,
                            publicTransportRoute.transfers
                        )
                } else {
                    visibility = View.GONE
                    itemView.findViewById<View>(R.id.view_routes_list_item__second_divider_in_list_item).visibility =
                        View.GONE
                }
            }
        }
    }

    /**
     * Inflates banner_item for TYPE_BANNER and the route-card layout for any other type. It gives
     * each holder the adapter's three processors, which serve as the Subscribers that its click
     * listeners feed.
     */
    @CheckReturnValue
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutForInflate = when (viewType) {
            TYPE_BANNER -> R.layout.banner_item
            else -> R.layout.view_routes_list_item
        }

        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(layoutForInflate, parent, false),
            _onCarItemClick,
            _onItemClick,
            _onAddTaxiItemClick
        )
    }

    /**
     * Every position is reported as TYPE_ROUTE, so onCreateViewHolder inflates the route-card
     * layout for every row.
     */
    override fun getItemViewType(position: Int): Int {
        return TYPE_ROUTE
    }

    /**
     * The cast assumes onCreateViewHolder produced the holder, which is always this inner
     * ViewHolder type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ViewHolder
        // A null routesResult or a null entry skips binding entirely, so the holder keeps whatever
        // it last showed.
        routesResult?.get(position)?.let { holder.bindItem(it, position) }
    }

    /**
     * The count matches routesResult's size, so each entry, including null ones, takes one
     * position.
     */
    override fun getItemCount(): Int =
        routesResult?.size ?: 0
}

/**
 * Each of these view accessors runs findViewById on every read, so repeated reads in bindItem
 * search the item's view tree again. They are used on holders inflated from the route-card layout.
 */
private val View.view_routes_list_item__car_sharing_services_title: TextView get() = findViewById(R.id.view_routes_list_item__car_sharing_services_title)
private val View.view_routes_list_item__eco_list: ImageView get() = findViewById(R.id.view_routes_list_item__eco_list)
private val View.view_routes_list_item__first_divider: View get() = findViewById(R.id.view_routes_list_item__first_divider)
private val View.view_routes_list_item__last_divider: View get() = findViewById(R.id.view_routes_list_item__last_divider)
private val View.view_routes_list_item__middle_divider: View get() = findViewById(R.id.view_routes_list_item__middle_divider)
private val View.view_routes_list_item__road_way_is_possible: TextView get() = findViewById(R.id.view_routes_list_item__road_way_is_possible)
private val View.view_routes_list_item__route_car_list: RecyclerView get() = findViewById(R.id.view_routes_list_item__route_car_list)
private val View.view_routes_list_item__route_details_layout: FlexboxLayout get() = findViewById(R.id.view_routes_list_item__route_details_layout)
private val View.view_routes_list_item__route_distance: TextView get() = findViewById(R.id.view_routes_list_item__route_distance)
private val View.view_routes_list_item__route_for_disabled_image_view: ImageView get() = findViewById(R.id.view_routes_list_item__route_for_disabled_image_view)
private val View.view_routes_list_item__route_price: TextView get() = findViewById(R.id.view_routes_list_item__route_price)
private val View.view_routes_list_item__route_steps: TextView get() = findViewById(R.id.view_routes_list_item__route_steps)
private val View.view_routes_list_item__route_time: TextView get() = findViewById(R.id.view_routes_list_item__route_time)
private val View.view_routes_list_item__route_time_diff: TextView get() = findViewById(R.id.view_routes_list_item__route_time_diff)
private val View.view_routes_list_item__route_transfers: TextView get() = findViewById(R.id.view_routes_list_item__route_transfers)
private val View.view_routes_list_item__route_type: TextView get() = findViewById(R.id.view_routes_list_item__route_type)
private val View.view_routes_list_item__second_divider_in_list_item: View get() = findViewById(R.id.view_routes_list_item__second_divider_in_list_item)
private val View.view_routes_list_item__separate_dot: ImageView get() = findViewById(R.id.view_routes_list_item__separate_dot)
private val View.view_routes_list_item__to_last_divider: View get() = findViewById(R.id.view_routes_list_item__to_last_divider)
private val View.subwayIsClosedTextView: TextView get() = findViewById(R.id.subwayIsClosedTextView)
