/*
 * Renders a list of route and taxi results as RecyclerView cards and reports taps on them to
 * subscribers. onBindViewHolder passes each element of routesResult to ViewHolder.bindItem.
 * bindItem picks its branch by the element's class and, for routes, by its type string and
 * category, then fills and shows or hides the card's text views, dividers and step chips. Taps go
 * to two PublishProcessors, which callers see only as hidden Flowables. State shared across
 * bindings includes carResults, which is filled on the first bind, and isCarsShowed with
 * carsShowedPosition, which together choose the one car card that shows the horizontal car list.
 */
package ru.garratra.feature__main.ui.building_transport_route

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
 * A null routesResult gives zero items. hasEcoResult is an adapter-wide switch for the eco badge.
 * routesNow chooses between an arrival-time label and a depart–arrival range. strict is passed
 * unchanged to RouteStepsUtils.initRouteSteps.
 */
class MainBuildingTransportRouteCardRouteAdapter(
    private val routesResult: PersistentList<Any>?,
    private val hasEcoResult: Boolean = false,
    private val displayFormat: DisplayFormat,
    private val strict: Boolean,
    private val routesNow: Boolean = true
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * PRICE_NOT_FOR_SHOW is public and is read by initCost: a price whose integer part equals it
     * hides the price label, as a price of zero does.
     */
    companion object {
        private const val TYPE_ROUTE = 0
        private const val TYPE_BANNER = 1
        const val PRICE_NOT_FOR_SHOW = 1000000
    }

    /**
     * A PublishProcessor emits only to subscribers present at the time, so taps made before anyone
     * subscribes are dropped. hide() keeps callers from casting the Flowable back to the processor
     * and emitting into it.
     */
    private val _onAddItemClick =
        PublishProcessor.create<RouteResults.RouteResultItem>()
    val onAddItemClickRoute: Flowable<RouteResults.RouteResultItem>
        get() = _onAddItemClick.hide()

    private val _onAddTaxiItemClick =
        PublishProcessor.create<TaxiResults>()

    val onAddTaxiItemClick: Flowable<TaxiResults>
        get() = _onAddTaxiItemClick.hide()

    /**
     * Public and mutable. If it is empty when an item is bound, bindItem appends every car route
     * from routesResult. The same list instance is handed to CarTrafficAdapter, so later changes
     * to it reach that adapter.
     */
    var carResults: MutableList<RouteResults.RouteResultItem> = mutableListOf()
    /**
     * Read only by the banner branch of bindItem, which builds a PromoMaterialAdapter from it when
     * it is not empty.
     */
    var promoResults: List<Promo> = mutableListOf()

    private var isCarsShowed = false
    /**
     * Starts as NO_POSITION, so it matches no real position until a car card has been bound.
     */
    private var carsShowedPosition = RecyclerView.NO_POSITION
    /**
     * Declared inner so it can read and write the adapter's carResults, promoResults and car-list
     * flags. The two subscribers are the adapter's processors, passed in by onCreateViewHolder.
     */
    inner class ViewHolder(
        itemView: View,
        private val _onItemClick: Subscriber<RouteResults.RouteResultItem>,
        private val _onTaxiItemClick: Subscriber<TaxiResults>
    ) : RecyclerView.ViewHolder(itemView) {

        /**
         * Both flags belong to the holder and are only ever set to true here. Because RecyclerView
         * reuses holders, a holder keeps the value set while it showed an earlier item.
         */
        var moreOthers: Boolean = false
        var moreOthersMultiModal: Boolean = false

        /**
         * Fills a recycled card for one element. Most views get an explicit visibility on every
         * call so that state from a previous item does not carry over. The two multimodal-taxi
         * returns end the call early, which skips the cost, car-list and closing divider logic.
         */
        fun bindItem(publicTransportRoute: Any, position: Int) {
            with(itemView) {

                // Forwards the bound element to the matching processor through the imported invoke
                // operator. An element of any other type keeps whatever listener the recycled view
                // already had.
                if (publicTransportRoute is RouteResults.RouteResultItem) {
                    setOnClickListener { _onItemClick(publicTransportRoute) }
                } else if (publicTransportRoute is TaxiResults) {
                    setOnClickListener { _onTaxiItemClick(publicTransportRoute) }
                }
                // collect car routes once for the car list
                if (carResults.isEmpty()) {
                    // Membership depends only on type "car". If routesResult holds no car routes,
                    // the list stays empty and this scan runs again on every bind.
                    routesResult?.forEach { route ->
                        if (route is RouteResults.RouteResultItem && route.type == "car") {
                            carResults.add(route)
                        }
                    }
                }

                // Both the banner and the route layout are bound in this one method, so the branch
                // is chosen by the holder's view type.
                when (itemViewType) {
                    TYPE_BANNER -> {
                        // runCatching swallows any exception thrown while looking up the promo
                        // list or creating its adapter, so a failure leaves the banner without an
                        // adapter rather than crashing.
                        runCatching {
                            if (promoResults.isNotEmpty()) {
                                itemView.findViewById<RecyclerView>(R.id.banner_item__promo_list).adapter =
                                    PromoMaterialAdapter(
                                        promoResults
                                    )
                            }
                        }
                    }
                    TYPE_ROUTE -> {
                        // bind item_route

                        if (publicTransportRoute is RouteResults.RouteResultItem) {
                            run {
                                // "#0.00" always prints two decimals, using the default locale's
                                // separator. For example, 1534 m gives 1.534, which prints as
                                // "1.53".
                                val decimalFormat = DecimalFormat("#0.00")
                                val distanceInKm = decimalFormat.format(publicTransportRoute.distanceInMeters / 1000.0)
                                val text =
                                    "$distanceInKm ${context.getString(R.string.main__building_transport_route__str_km)}"
                                findViewById<TextView>(R.id.view_routes_list_item__route_distance).text = text
                                findViewById<TextView>(R.id.view_routes_list_item__route_distance).visibility = View.VISIBLE
                            }

                            // Date().time / 1000 is the current Unix time in seconds. When
                            // routesNow is set, only the text after the first " - " in
                            // getTimeDiff's result is kept; if that delimiter is absent,
                            // substringAfter returns the whole string. Otherwise both route
                            // timestamps are formatted with displayFormat's time formatter.
                            findViewById<TextView>(R.id.view_routes_list_item__route_time_diff).text =
                                if (routesNow) context.getString(
                                    R.string.main__transport_route__arrival_time,
                                    DateUtils.getTimeDiff(
                                        publicTransportRoute.routeTime.value,
                                        Date().time / 1000
                                    ).substringAfter(" - ")
                                ) else "${displayFormat.timeFormatter()
                                    .format(publicTransportRoute.departDateTime)} - ${displayFormat.timeFormatter()
                                    .format(publicTransportRoute.arrivalDateTime)}"
                            findViewById<TextView>(R.id.view_routes_list_item__route_time).apply {
                                // Clears the car or taxi icon that an earlier car or taxi binding
                                // may have set on this recycled view.
                                text = publicTransportRoute.routeTime.toStringFormat(itemView.context)
                                removeDrawables()
                            }

                            // Only the value 1 turns the icon on; this block never sets it back to
                            // hidden.
                            if (RouteSettingsHelper.isDisabled() == 1) {
                                findViewById<ImageView>(R.id.view_routes_list_item__route_for_disabled_image_view).visibility =
                                    View.VISIBLE
                            }

                            when {
                                // Three ranges. Zero hides both the steps text and the dot before
                                // it. 1..1000 shows the exact count through the steps plural.
                                // Anything above 1000 uses integer division: for example, 2500
                                // steps gives 2 and 1999 gives 1. Negative counts also fall into
                                // the last branch.
                                publicTransportRoute.footStepsCount == 0 -> {
                                    findViewById<TextView>(R.id.view_routes_list_item__route_steps).visibility =
                                        View.GONE
                                    findViewById<ImageView>(R.id.view_routes_list_item__separate_dot).visibility =
                                        View.GONE
                                }
                                publicTransportRoute.footStepsCount in 1..1000 -> {
                                    findViewById<TextView>(R.id.view_routes_list_item__route_steps).visibility =
                                        View.VISIBLE
                                    findViewById<ImageView>(R.id.view_routes_list_item__separate_dot).visibility =
                                        View.VISIBLE

                                    findViewById<TextView>(R.id.view_routes_list_item__route_steps).text =
                                        context.resources.getQuantityString(
                                            R.plurals.main__route_card__steps_plurals,
                                            publicTransportRoute.footStepsCount,
                                            publicTransportRoute.footStepsCount
                                        )
                                }
                                else -> {
                                    findViewById<TextView>(R.id.view_routes_list_item__route_steps).visibility =
                                        View.VISIBLE
                                    findViewById<ImageView>(R.id.view_routes_list_item__separate_dot).visibility =
                                        View.VISIBLE

                                    // steps are shown in thousands
                                    findViewById<TextView>(R.id.view_routes_list_item__route_steps).text =
                                        context.resources.getQuantityString(
                                            R.plurals.main__route_card__steps_many_plurals,
                                            publicTransportRoute.footStepsCount / 1000,
                                            publicTransportRoute.footStepsCount / 1000
                                        )
                                }
                            }

                            // The badge needs both the route's own eco flag and the adapter-wide
                            // hasEcoResult.
                            findViewById<View>(R.id.view_routes_list_item__eco_list).visibility =
                                if (publicTransportRoute.eco && hasEcoResult) {
                                    View.VISIBLE
                                } else {
                                    View.GONE
                                }


                            // The visibility this call leaves on subwayIsClosedTextView is read
                            // again at the end of bindItem to decide the middle divider.
                            RouteStepsUtils.checkoutSubwayIsClosed(
                                publicTransportRoute.routeSteps,
                                findViewById<TextView>(R.id.subwayIsClosedTextView),
                                0f,
                                16f,
                                0f,
                                0f,
                                context
                            )

                            // Only non-scooter, non-bicycle routes are hidden here. For scooter or
                            // bicycle routes this view keeps the visibility it was inflated or
                            // last bound with.
                            if (!publicTransportRoute.isScooterOrBicycle()) {
                                findViewById<TextView>(R.id.view_routes_list_item__road_way_is_possible).visibility =
                                    View.GONE
                            }
                            // Position 0 is excluded from this check. For other positions, a
                            // multimodal route that passes isNotNormalAndContainsTaxi draws its
                            // transfers and step chips and then returns. That early return skips
                            // cost, the car list, the first divider and the final divider block.
                            if (position != 0) {
                                if (publicTransportRoute.isMultiModal()) {
                                    if (publicTransportRoute.isNotNormalAndContainsTaxi()) {
                                        //отрисовываем мультимодальный
                                        initTransfers(this@ViewHolder, publicTransportRoute)
                                        RouteStepsUtils.initRouteSteps(
                                            publicTransportRoute,
                                            findViewById<FlexboxLayout>(R.id.view_routes_list_item__route_details_layout),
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


                            // Foot-category routes get no step chips. Whether the details layout
                            // is then shown is decided later by its child count.
                            if (!publicTransportRoute.isFootCategory()) {
                                RouteStepsUtils.initRouteSteps(
                                    publicTransportRoute,
                                    findViewById<FlexboxLayout>(R.id.view_routes_list_item__route_details_layout),
                                    strict,
                                    publicTransportRoute.waypoints?.size ?: 0
                                )
                            }
                            // Sets the price label and the transfers label together with its
                            // divider.
                            initCost(this@ViewHolder, publicTransportRoute)
                            initTransfers(this@ViewHolder, publicTransportRoute)

                            findViewById<TextView>(R.id.view_routes_list_item__route_type).visibility =
                                View.GONE

                            // The car list is hidden by default. The "car" branch below shows it
                            // again for one position only.
                            findViewById<View>(R.id.view_routes_list_item__route_car_list).gone()

                            when (publicTransportRoute.type) {
                                "publicTransport" -> {
                                    if (!publicTransportRoute.isScooterOrBicycle()) {
                                        findViewById<TextView>(R.id.view_routes_list_item__road_way_is_possible).visibility =
                                            View.GONE
                                    }
                                    // This check uses the holder's layoutPosition and compares
                                    // category with "multimodal", whereas the check above used the
                                    // bind argument and isMultiModal(). layoutPosition and the
                                    // bind argument can differ while adapter updates are pending.
                                    if (layoutPosition != 0) {
                                        if (publicTransportRoute.category == "multimodal") {
                                            if (publicTransportRoute.isNotNormalAndContainsTaxi()) {
                                                //отрисовываем мультимодальный
                                                initTransfers(
                                                    this@ViewHolder,
                                                    publicTransportRoute
                                                )
                                                RouteStepsUtils.initRouteSteps(
                                                    publicTransportRoute,
                                                    findViewById<FlexboxLayout>(R.id.view_routes_list_item__route_details_layout),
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


                                    if (!publicTransportRoute.isFootCategory()) {
                                        RouteStepsUtils.initRouteSteps(
                                            publicTransportRoute,
                                            findViewById<FlexboxLayout>(R.id.view_routes_list_item__route_details_layout),
                                            strict,
                                            publicTransportRoute.waypoints?.size ?: 0
                                        )
                                    }
                                }
                                "car" -> {
                                    // isCarsShowed belongs to the adapter and is set to true only
                                    // below, never back to false. So only the car item at the
                                    // position bound first shows the horizontal list of every car
                                    // route. Car items at other positions keep the list gone.
                                    if (!isCarsShowed || carsShowedPosition == position) {
                                        findViewById<RecyclerView>(R.id.view_routes_list_item__route_car_list).apply {
                                            visibility = View.VISIBLE
                                            // The shared carResults instance is handed over, so
                                            // this list shows every collected car route, not only
                                            // the bound item.
                                            adapter = CarTrafficAdapter(
                                                itemView.context,
                                                carResults
                                            )
                                            // The spacing is added only while no decoration
                                            // exists, so binding the same view again does not
                                            // stack more 9dp gaps.
                                            if (itemDecorationCount == 0) addItemDecoration(
                                                SpacingItemDecoration.horizontalSpace(
                                                    Dimension.dp(9f)
                                                )
                                            )
                                        }
                                        findViewById<TextView>(R.id.view_routes_list_item__route_time).apply {
                                            // Shows the time of the first collected car route,
                                            // which is the earliest car element in routesResult
                                            // order and not necessarily the bound item.
                                            text = carResults.first().routeTime.toStringFormat(itemView.context)
                                            setDrawableLeft(R.drawable.ic_car_type_32x32)
                                        }
                                        findViewById<TextView>(R.id.view_routes_list_item__route_transfers).visibility =
                                            View.GONE
                                        findViewById<TextView>(R.id.view_routes_list_item__route_price).visibility =
                                            View.GONE
                                        findViewById<View>(R.id.view_routes_list_item__second_divider_in_list_item).visibility =
                                            View.GONE
                                        findViewById<TextView>(R.id.view_routes_list_item__route_steps).visibility =
                                            View.GONE
                                        findViewById<TextView>(R.id.view_routes_list_item__road_way_is_possible).visibility =
                                            View.GONE
                                        findViewById<TextView>(R.id.view_routes_list_item__route_distance).visibility =
                                            View.GONE
                                        findViewById<TextView>(R.id.view_routes_list_item__route_time_diff).visibility =
                                            View.VISIBLE
                                        // Unlike the other time-diff labels, this one shows
                                        // getTimeDiff's full string without cutting at " - ".
                                        findViewById<TextView>(R.id.view_routes_list_item__route_time_diff).text =
                                            DateUtils.getTimeDiff(
                                                publicTransportRoute.routeTime.value,
                                                Date().time / 1000
                                            )

                                        // These two writes make later bindings of other car
                                        // positions skip this block, while rebinding this same
                                        // position still enters it.
                                        isCarsShowed = true
                                        carsShowedPosition = position

                                    }
                                }
                            }
                            // Foot routes have no step chips, so the first divider is hidden for
                            // them.
                            findViewById<View>(R.id.view_routes_list_item__first_divider).visibility =
                                if (publicTransportRoute.isFootCategory()) View.GONE
                                else View.VISIBLE
                        } else if (publicTransportRoute is TaxiResults) {
                            findViewById<TextView>(R.id.view_routes_list_item__road_way_is_possible).visibility =
                                View.GONE
                            findViewById<TextView>(R.id.view_routes_list_item__route_type).visibility =
                                View.GONE
                            findViewById<TextView>(R.id.view_routes_list_item__route_time).apply {
                                text = publicTransportRoute.average.time.toStringFormat(itemView.context)
                                setDrawableLeft(R.drawable.ic_taxi_type_32x32)
                            }

                            // The price is set before initTaxiSteps below because that call reads
                            // this view's text, so the order of the two steps matters.
                            findViewById<TextView>(R.id.view_routes_list_item__route_price).apply {
                                visibility = View.VISIBLE
                                // The literal prefix is followed by the average price, formatted
                                // through the rubles string resource.
                                text = "от ${itemView.context.getString(
                                    R.string.main__building_transport_route__str_rub,
                                    publicTransportRoute.average.price
                                )}"
                            }

                            run {
                                val decimalFormat = DecimalFormat("#0.00")
                                // router.distance is treated as meters and printed with the same
                                // "#0.00" kilometer format as the route branch.
                                val distanceInKm = decimalFormat.format(publicTransportRoute.router.distance / 1000.0)
                                val text =
                                    "$distanceInKm ${context.getString(R.string.main__building_transport_route__str_km)}"
                                findViewById<TextView>(R.id.view_routes_list_item__route_distance).text = text
                            }


                            RouteStepsUtils.initTaxiSteps(
                                publicTransportRoute,
                                findViewById<FlexboxLayout>(R.id.view_routes_list_item__route_details_layout),
                                    findViewById<TextView>(R.id.view_routes_list_item__route_price).text.toString()
                            )

                            findViewById<ImageView>(R.id.view_routes_list_item__separate_dot).visibility =
                                View.GONE

                            findViewById<TextView>(R.id.view_routes_list_item__route_time_diff).visibility =
                                View.VISIBLE
                            // Uses the taxi's average time with the same substringAfter(" - ")
                            // trimming as the route branch.
                            findViewById<TextView>(R.id.view_routes_list_item__route_time_diff).text =
                                context.getString(
                                    R.string.main__transport_route__arrival_time,
                                    DateUtils.getTimeDiff(
                                        publicTransportRoute.average.time.value,
                                        Date().time / 1000
                                    ).substringAfter(" - ")
                                )
                        }
                    }
                }

                // Runs for every bound element. The details layout and last divider are hidden
                // when no chips were added, except for car routes. For a taxi element the safe
                // cast yields null, so only the child count decides.
                val view =
                    itemView.findViewById<FlexboxLayout>(R.id.view_routes_list_item__route_details_layout)
                if (view.childCount == 0 &&
                    (publicTransportRoute as? RouteResults.RouteResultItem)?.type != "car"
                ) {
                    view.gone()
                    itemView.findViewById<View>(R.id.view_routes_list_item__last_divider)
                        .gone()
                } else {
                    view.visible()
                    itemView.findViewById<View>(R.id.view_routes_list_item__last_divider)
                        .visible()
                }
                // Must run after all the calls above, because it reads the visibility they left on
                // the subway, road-way and transfers views. The divider shows if any of the three
                // is visible.
                itemView.findViewById<View>(R.id.view_routes_list_item__middle_divider).visibility =
                    if (itemView.findViewById<View>(R.id.subwayIsClosedTextView).visibility == View.VISIBLE ||
                        itemView.findViewById<View>(R.id.view_routes_list_item__road_way_is_possible).visibility == View.VISIBLE ||
                        itemView.findViewById<View>(R.id.view_routes_list_item__route_transfers).visibility == View.VISIBLE
                    ) View.VISIBLE else View.GONE
            }
        }

        /**
         * toInt() truncates the price for the hide test, so 0.7 counts as zero and hides the
         * label. The shown value uses roundToInt, so 57.6 is shown as 58. Car sharing, scooter or
         * bicycle routes, and multimodal routes that have a car-sharing, bike, scooter or taxi
         * step get a "~ " prefix. All other routes show the plain price.
         */
        private fun initCost(holder: ViewHolder, publicTransportRoute: RouteResults.RouteResultItem) {
            val price = publicTransportRoute.routeCost.rubles
            val view: TextView =
                holder.itemView.findViewById(R.id.view_routes_list_item__route_price)

            when {
                price.toInt() == PRICE_NOT_FOR_SHOW || price.toInt() == 0 -> {
                    view.visibility = View.GONE
                }
                publicTransportRoute.isCarSharing()
                        || publicTransportRoute.isScooterOrBicycle()
                        || (publicTransportRoute.isMultiModal() && publicTransportRoute.haveCarSharingStep())
                        || (publicTransportRoute.isMultiModal() && publicTransportRoute.haveBikeStep())
                        || (publicTransportRoute.isMultiModal() && publicTransportRoute.haveScooterStep())
                        || (publicTransportRoute.isMultiModal() && publicTransportRoute.haveTaxiStep()) -> {
                    view.visibility = View.VISIBLE
                    view.text =
                        "~ " + holder.itemView.context.getString(
                            R.string.main__building_transport_route__str_rub,
                            price.roundToInt()
                        )
                }
                else -> {
                    view.visibility = View.VISIBLE
                    view.text =
                        holder.itemView.context.getString(
                            R.string.main__building_transport_route__str_rub,
                            price.roundToInt()
                        )
                }
            }
        }


        /**
         * Makes the service title visible whether or not a step is found. The text is set only
         * when the first CarSharingRouteStep exists, and it is formatted from that step's vehicle
         * organization name and model, which can each be null.
         */
        private fun initCarSharingService(
            holder: ViewHolder,
            publicTransportRoute: RouteResults.RouteResultItem
        ) {
            val carSharingServiceView: TextView = holder.itemView.findViewById(
                R.id.view_routes_list_item__car_sharing_services_title
            )
            carSharingServiceView.visibility = View.VISIBLE
            val gbmRouteStepCarSharing =
                publicTransportRoute.routeSteps.find { it is RouteResults.RouteResultItem.RouteStep.CarSharingRouteStep }
            if (gbmRouteStepCarSharing != null) {
                // The cast cannot fail because find matched on this same type.
                val carSharing = gbmRouteStepCarSharing as RouteResults.RouteResultItem.RouteStep.CarSharingRouteStep
                carSharingServiceView.text = holder.itemView.context.getString(
                    R.string.main__building_transport_route__car_sharing_service,
                    carSharing.vehicle?.organization?.name,
                    carSharing.vehicle?.model
                )
            }
        }

        /**
         * Sets both the shown and the hidden state, so calling it more than once for one binding
         * gives the same result. A positive count shows the transfers plural and the second
         * divider; zero or less hides both.
         */
        private fun initTransfers(
            holder: ViewHolder,
            publicTransportRoute: RouteResults.RouteResultItem
        ) {
            val transfersView: TextView =
                holder.itemView.findViewById(R.id.view_routes_list_item__route_transfers)
            if (publicTransportRoute.transfers > 0) {
                transfersView.visibility = View.VISIBLE
                holder.itemView.findViewById<View>(R.id.view_routes_list_item__second_divider_in_list_item).visibility =
                    View.VISIBLE
                transfersView.text =
                    holder.itemView.context.resources.getQuantityString(
                        ru.garratra.base.R.plurals.application___transfers,
                        publicTransportRoute.transfers,
                        publicTransportRoute.transfers
                    )
            } else {
                transfersView.visibility = View.GONE
                holder.itemView.findViewById<View>(R.id.view_routes_list_item__second_divider_in_list_item).visibility =
                    View.GONE
            }
        }
    }

    /**
     * attachToRoot is false because RecyclerView attaches item views itself. Any view type other
     * than the two named ones falls back to the route layout.
     */
    @CheckReturnValue
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(
                    when (viewType) {
                        TYPE_ROUTE -> R.layout.view_routes_list_item
                        TYPE_BANNER -> R.layout.banner_item
                        else -> R.layout.view_routes_list_item
                    },
                    parent,
                    false
                ),
            _onAddItemClick,
            _onAddTaxiItemClick
        )

    /**
     * The cast assumes every holder comes from onCreateViewHolder. A null routesResult or a null
     * element skips binding, leaving the recycled view's previous content in place.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val spBack = (holder as ViewHolder)
        routesResult?.get(position)?.apply {
            spBack.bindItem(this, position)
        }
    }

    override fun getItemCount(): Int {
        // Uses the same null fallback as onBindViewHolder, so a null list shows nothing.
        return routesResult?.size ?: 0
    }

    /**
     * Every position reports TYPE_ROUTE, so onCreateViewHolder inflates view_routes_list_item and
     * bindItem takes its route branch for each element.
     */
    override fun getItemViewType(position: Int): Int {
        return TYPE_ROUTE
    }
}
