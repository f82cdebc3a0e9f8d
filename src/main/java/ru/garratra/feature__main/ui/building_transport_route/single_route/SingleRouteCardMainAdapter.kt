/*
 * Feeds a RecyclerView that lays out one built transport route as a vertical card: header rows
 * with distance, step count, cost, emissions and bike paths, then one or more rows per route step
 * for walking, transfers, subway, trains, buses, driving, booking, schedules and a report link.
 * The owner submits a list of Item subclasses; getItemViewType maps each class to a ViewType
 * ordinal, onCreateViewHolder turns that ordinal back into the matching ViewHolder subclass, and
 * onBindViewHolder casts the item to that holder's class and calls its bind. Holders never change
 * the list themselves: taps are pushed into the adapter's PublishProcessors and surface through
 * the hidden Flowables, whose subscribers react, for example by submitting a new list with a block
 * expanded. Several holders also hand the shared coroutineScope and repositories to congestion and
 * arrival loaders every time they bind, so the lifetime of the scope passed in governs those
 * loads.
 */
package ru.garratra.feature__main.ui.building_transport_route.single_route

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor
import javax.annotation.CheckReturnValue
import kotlinx.coroutines.CoroutineScope
import ru.garratra.core.enumValue
import ru.garratra.core.exception.ContractException
import ru.garratra.core.format.DisplayFormat
import ru.garratra.core__android.rxAsyncDiffer
import ru.garratra.feature__main.data.repository.MainRepository
import ru.garratra.feature__main.data.repository.TicketRepository
import ru.garratra.feature__main.data.repository.TransportRepository
import android.graphics.drawable.Drawable
import android.net.Uri
import kotlinx.collections.immutable.PersistentList
import ru.garratra.core.Color
import ru.garratra.core.price.Price
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody
import ru.garratra.core.time.Seconds
import ru.garratra.feature__main.data.model.api.TaxiResults
import java.time.LocalDateTime
import ru.garratra.feature__main.data.model.build_transport_route.RouteResults
import ru.garratra.feature__main.data.model.build_transport_route.RouteResults.RouteResultItem.RouteStep
import ru.garratra.feature__main.data.model.build_transport_route.RouteResults.RouteResultItem.RouteStep.PublicTransportRouteStep.RouteStop
import ru.garratra.feature__main.data.model.route.ForecastAllByStops
import ru.garratra.feature__main.data.model.route.RouteType
import androidx.recyclerview.widget.RecyclerView
import ru.garratra.base.data.model.StopId
import ru.garratra.feature__main.data.model.build_transport_route.RouteResults.RouteResultItem
import androidx.annotation.LayoutRes
import android.view.LayoutInflater
import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import org.reactivestreams.Subscriber
import ru.garratra.core.Empty
import ru.garratra.core.Space
import ru.garratra.core.Tilde
import ru.garratra.core.price.formatRubles
import ru.garratra.core.rx.invoke
import ru.garratra.core__android.gone
import ru.garratra.core__android.visible
import ru.garratra.core__android.span.spannedString
import ru.garratra.core__android.span.SpannableStringBuilder
import android.graphics.drawable.GradientDrawable
import ru.garratra.feature__main.R
import ru.garratra.feature__main.databinding.MainBuildingSingleTransportRouteCardBikePathItemBinding
import ru.garratra.feature__main.databinding.MainBuildingSingleTransportRouteCardBookingBinding
import ru.garratra.feature__main.databinding.MainBuildingSingleTransportRouteCardRouteReportItemBinding
import ru.garratra.feature__main.databinding.MainBuildingSingleTransportRouteCardShortItemBinding
import kotlin.math.roundToInt
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.google.android.material.internal.ViewUtils
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import ru.garratra.core.isNullOrEmpty
import ru.garratra.core__android.images
import ru.garratra.feature__main.ui.building_transport_route.single_route.SingleRouteCardMainAdapter.Item.RouteBooking.BookingTypeEntity.Aeroexpress
import ru.garratra.feature__main.ui.building_transport_route.single_route.SingleRouteCardMainAdapter.Item.RouteBooking.BookingTypeEntity.Carsharing
import ru.garratra.feature__main.ui.building_transport_route.single_route.SingleRouteCardMainAdapter.Item.RouteBooking.BookingTypeEntity.Parking
import ru.garratra.feature__main.ui.building_transport_route.single_route.SingleRouteCardMainAdapter.Item.RouteBooking.BookingTypeEntity.Train
import ru.garratra.feature__main.ui.building_transport_route.single_route.SingleRouteCardMainAdapter.Item.RouteBooking.BookingTypeEntity.TrainMcd
import androidx.appcompat.widget.AppCompatImageView
import ru.garratra.base.utils.toStringFormat
import ru.garratra.feature__main.databinding.MainBuildingSingleTransportRouteCardRouteCarStepBinding
import ru.garratra.feature__main.databinding.MainBuildingSingleTransportRouteCardRouteDirectionItemBinding
import ru.garratra.feature__main.databinding.MainBuildingSingleTransportRouteCardRouteFootStepBinding
import ru.garratra.feature__main.databinding.MainBuildingSingleTransportRouteCardRouteMcdNameBinding
import ru.garratra.feature__main.databinding.MainBuildingSingleTransportRouteCardRouteSubwayLastItemStepBinding
import android.content.res.ColorStateList
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.textview.MaterialTextView
import ru.garratra.core.extensions.dimensions.dpToPx
import ru.garratra.core__android.removeDrawables
import ru.garratra.core__android.setDrawableLeft
import ru.garratra.feature__main.data.model.stop.Forecast
import ru.garratra.feature__main.databinding.MainBuildingSingleTransportRouteCardRoutePointStepBinding
import ru.garratra.feature__main.databinding.MainBuildingSingleTransportRouteCardRoutePublicTransportInfoStepBinding
import ru.garratra.core__android.invisible
import ru.garratra.feature__main.databinding.MainBuildingSingleTransportRouteCardRouteRoadwayItemBinding
import ru.garratra.feature__main.databinding.MainBuildingSingleTransportRouteCardRouteScheduleItemBinding
import ru.garratra.feature__main.databinding.MainBuildingSingleTransportRouteCardRouteStopsCountItemStepBinding
import ru.garratra.feature__main.databinding.MainBuildingSingleTransportRouteCardRouteSubwayListItemStepBinding
import android.widget.ImageView
import ru.garratra.base.data.model.RoutePathId
import ru.garratra.core__android.images
import ru.garratra.feature__main.data.model.congestion.CongestionType
import ru.garratra.feature__main.databinding.MainBuildingSingleTransportRouteCardRouteSubwayCongestionItemStepBinding
import ru.garratra.feature__main.databinding.MainBuildingSingleTransportRouteCardRouteSubwayExitItemBinding
import ru.garratra.feature__main.databinding.MainBuildingSingleTransportRouteCardRouteSubwayInfoStepBinding
import ru.garratra.feature__main.databinding.MainBuildingSingleTransportRouteCardRouteTrainDirectionStepBinding
import ru.garratra.feature__main.ui.common.WagonCongestionBuilder
import android.annotation.SuppressLint
import androidx.core.view.updatePadding
import ru.garratra.feature__main.databinding.MainBuildingSingleTransportRouteCardRouteTrainInfoStepBinding
import ru.garratra.feature__main.databinding.MainBuildingSingleTransportRouteCardRouteTransferStepBinding
import ru.garratra.feature__main.databinding.MainBuildingSingleTransportRouteCardShortRouteLineBinding
import ru.garratra.feature__main.utils.RouteStepsUtils

/**
 * Takes its formatting, data sources, host Activity and coroutine scope once and passes each
 * holder only the collaborators its bind uses, from onCreateViewHolder; the item list itself lives
 * in ListAdapter and changes only through submitted lists.
 */
class SingleRouteCardMainAdapter(
    private val _displayFormat: DisplayFormat,
    private val _repository: MainRepository,
    private val _transportRepository: TransportRepository,
    private val _ticketRepository: TicketRepository,
    private val activity: Activity,
    private val coroutineScope: CoroutineScope,
) : ListAdapter<SingleRouteCardMainAdapter.Item, SingleRouteCardMainAdapter.ViewHolder>(
    object : DiffUtil.ItemCallback<Item>() {

        /**
         * Identity is full equality, so any changed constructor field makes DiffUtil treat the row
         * as removed and re-inserted instead of changed in place; section is declared in the class
         * bodies, so it never takes part in this check.
         */
        override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean =
            oldItem == newItem

        /**
         * DiffUtil asks for contents only after the items matched, and both checks are the same
         * equality, so a pair reaching here is always equal; lambdas such as actionClick compare
         * by reference, so an item rebuilt with a fresh lambda counts as a new item.
         */
        override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean =
            oldItem == newItem

    }.rxAsyncDiffer
) {

    // The ordinals of these constants are the integer view types given to RecyclerView;
    // getItemViewType and onCreateViewHolder both go through them, so a new row kind needs an
    // entry here, an Item subclass, a holder and a branch in each of the three when blocks.
    enum class ViewType {
        DistanceHeader, EcologyHeader, RouteShortLineHeader, BikePathHeader,
        RouteLinePoint, RouteLineDirection, RouteLineFoot, RouteLineTransfer, RouteLineSubwayExit,
        RouteLineRoadway, RouteLineSubwayInfo, RouteLineShortStation, RouteLineLastStation,
        RouteLineStopsCount, RouteLineSubwayCongestion, RouteLinePublicTransportInfo,
        RouteLineTrainInfo, RouteLineTrainDirection, RouteLineMcdName, RouteLineCar,
        RouteLineSchedule, RouteBooking, Report, ScheduleIsNotUpdatingAlert
    }

    // One processor shared by the stops-count row and both congestion toggles of the subway rows;
    // each emission carries the section, the adapter position and a ClickType so a single
    // subscriber can tell the controls apart.
    private val _toggleVisibilityClicked =
        PublishProcessor.create<SectionedPositionResult>()

    // Wrapped once with hide(), so subscribers get a read-only Flowable and cannot cast it back to
    // the processor to emit; as with any PublishProcessor, taps made while nobody is subscribed
    // are dropped.
    val toggleVisibilityClicked: Flowable<SectionedPositionResult> =
        _toggleVisibilityClicked.hide()

    // Receives taps on the booking button of RouteBooking rows, each carrying the item's
    // actionClick and its BookingTypeEntity.
    private val _onBuyTicketClick = PublishProcessor.create<ClickActionInfo>()
    // Receives schedule link taps with the stop id, endpoint ids, departure time, train types,
    // colour and name of the schedule row.
    private val _onScheduleClick = PublishProcessor.create<ClickScheduleAction>()
    // Receives taps on the link of the Report row.
    private val _onReportClick = PublishProcessor.create<ClickActionInfo>()
    // Shared by the EcologyHeader and RouteLineSubwayInfo rows, whose disabled-access information
    // views both emit here.
    private val _onEscortClick = PublishProcessor.create<ClickActionInfo>()

    // Unlike toggleVisibilityClicked, these getters wrap their processor in a new hidden Flowable
    // on every read; each of those still subscribes to the same processor, so all subscribers see
    // the same taps.
    val onBuyTicketClick: Flowable<ClickActionInfo>
        get() = _onBuyTicketClick.hide()

    val onScheduleClick: Flowable<ClickScheduleAction>
        get() = _onScheduleClick.hide()

    val onReportClick: Flowable<ClickActionInfo>
        get() = _onReportClick.hide()

    val onEscortClick: Flowable<ClickActionInfo>
        get() = _onEscortClick.hide()

    // Maps an item's class to its row kind with one branch per Item subclass; because the when is
    // an expression over a sealed type, adding a subclass without a branch here fails to compile.
    @CheckReturnValue
    private inline fun getItemViewType(item: Item?): ViewType = when (item) {
        is Item.DistanceHeader -> ViewType.DistanceHeader
        is Item.EcologyHeader -> ViewType.EcologyHeader
        is Item.RouteShortLineHeader -> ViewType.RouteShortLineHeader
        is Item.BikePathHeader -> ViewType.BikePathHeader
        is Item.RouteLinePoint -> ViewType.RouteLinePoint
        is Item.RouteLineDirection -> ViewType.RouteLineDirection
        is Item.RouteLineFoot -> ViewType.RouteLineFoot
        is Item.RouteLineTransfer -> ViewType.RouteLineTransfer
        is Item.RouteLineSubwayExit -> ViewType.RouteLineSubwayExit
        is Item.RouteLineRoadway -> ViewType.RouteLineRoadway
        is Item.RouteLineSubwayInfo -> ViewType.RouteLineSubwayInfo
        is Item.RouteLineShortStation -> ViewType.RouteLineShortStation
        is Item.RouteLineLastStation -> ViewType.RouteLineLastStation
        is Item.RouteLineStopsCount -> ViewType.RouteLineStopsCount
        is Item.RouteLineSubwayCongestion -> ViewType.RouteLineSubwayCongestion
        is Item.RouteLinePublicTransportInfo -> ViewType.RouteLinePublicTransportInfo
        is Item.RouteLineTrainInfo -> ViewType.RouteLineTrainInfo
        is Item.RouteLineTrainDirection -> ViewType.RouteLineTrainDirection
        is Item.RouteLineMcdName -> ViewType.RouteLineMcdName
        is Item.RouteLineCar -> ViewType.RouteLineCar
        is Item.RouteLineSchedule -> ViewType.RouteLineSchedule
        is Item.RouteBooking -> ViewType.RouteBooking
        is Item.Report -> ViewType.Report
        is Item.ScheduleIsNotUpdatingAlert -> ViewType.ScheduleIsNotUpdatingAlert
        // The parameter is nullable, so a null item is rejected with a ContractException instead
        // of silently picking some row kind.
        null -> throw ContractException("Unsupported view type")
    }

    // Returns the ordinal; for example a RouteLineFoot item yields ViewType.RouteLineFoot.ordinal,
    // which is 6 with the current order of the enum.
    @CheckReturnValue
    override fun getItemViewType(position: Int): Int =
        getItemViewType(getItem(position)).ordinal

    // Reverses the ordinal with enumValue and builds the holder for that kind; the when is
    // exhaustive over ViewType, so every kind getItemViewType reports has a holder here.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        when (enumValue(ViewType::class, viewType)) {
            ViewType.DistanceHeader ->
                ViewHolder.DistanceHeader(parent, _displayFormat)
            ViewType.EcologyHeader ->
                ViewHolder.EcologyHeader(parent, _onEscortClick)
            ViewType.RouteShortLineHeader ->
                ViewHolder.RouteShortLineHeader(parent)
            ViewType.BikePathHeader ->
                ViewHolder.BikePathHeader(parent, _displayFormat)

            ViewType.RouteLinePoint ->
                ViewHolder.RouteLinePoint(parent, _displayFormat)
            ViewType.RouteLineDirection ->
                ViewHolder.RouteLineDirection(parent)
            ViewType.RouteLineFoot ->
                ViewHolder.RouteLineFoot(parent, _displayFormat)
            ViewType.RouteLineSubwayExit ->
                ViewHolder.RouteLineSubwayExit(parent)
            ViewType.RouteLineTransfer ->
                ViewHolder.RouteLineTransfer(parent, _displayFormat)
            ViewType.RouteLineRoadway ->
                ViewHolder.RouteLineRoadway(parent, _displayFormat)
            // Both congestion subscriber slots receive the same toggle processor, so the station
            // and the wagon toggles of this row both arrive on toggleVisibilityClicked and differ
            // only by ClickType.
            ViewType.RouteLineSubwayInfo ->
                ViewHolder.RouteLineSubwayInfo(
                    parent,
                    _repository,
                    _transportRepository,
                    _displayFormat,
                    _toggleVisibilityClicked,
                    _toggleVisibilityClicked,
                    _onEscortClick,
                    activity,
                    coroutineScope
                )

            ViewType.RouteLineShortStation ->
                ViewHolder.RouteLineShortStation(parent)
            ViewType.RouteLineLastStation ->
                ViewHolder.RouteLineLastStation(parent, _displayFormat)

            // The stops-count row emits its expand toggle on the shared toggle processor, tagged
            // StopsCountClick.
            ViewType.RouteLineStopsCount ->
                ViewHolder.RouteLineStopsCount(
                    parent,
                    _displayFormat,
                    _toggleVisibilityClicked
                )
            // Gets the same toggle processor as the subway info row; this holder emits only
            // SubwayCongestionClick.
            ViewType.RouteLineSubwayCongestion ->
                ViewHolder.RouteLineSubwayCongestion(
                    parent,
                    activity,
                    coroutineScope,
                    _repository,
                    _transportRepository,
                    _displayFormat,
                    _toggleVisibilityClicked,
                )

            ViewType.RouteLinePublicTransportInfo ->
                ViewHolder.RouteLinePublicTransportInfo(parent, _displayFormat)
            ViewType.RouteLineTrainInfo ->
                ViewHolder.RouteLineTrainInfo(parent, _displayFormat)
            ViewType.RouteLineTrainDirection ->
                ViewHolder.RouteLineTrainDirection(parent)
            ViewType.RouteLineMcdName ->
                ViewHolder.RouteLineMcdName(parent)
            ViewType.RouteLineCar ->
                ViewHolder.RouteLineCar(parent, _displayFormat)
            ViewType.RouteLineSchedule ->
                ViewHolder.RouteLineSchedule(parent, _onScheduleClick)
            ViewType.RouteBooking ->
                ViewHolder.RouteBooking(parent, _onBuyTicketClick, _ticketRepository, coroutineScope)

            ViewType.Report ->
                ViewHolder.Report(parent, _onReportClick)
            // The alert row takes nothing beyond its layout, and onBindViewHolder never binds it.
            ViewType.ScheduleIsNotUpdatingAlert ->
                ViewHolder.ScheduleIsNotUpdatingAlert(parent)
        }

    // The holder was created for this position's view type, so its item has the matching class.
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getItem reads the list ListAdapter currently holds, so the position must be valid for
        // that list.
        val item = getItem(position)
        // Each branch casts to the Item class paired with the holder in onCreateViewHolder;
        // pairing a holder with an item of another class would end in a ClassCastException here.
        when (holder) {
            is ViewHolder.Report -> holder.bind(item as Item.Report)
            is ViewHolder.DistanceHeader -> holder.bind(item as Item.DistanceHeader)
            is ViewHolder.EcologyHeader -> holder.bind(item as Item.EcologyHeader)
            is ViewHolder.BikePathHeader -> holder.bind(item as Item.BikePathHeader)
            is ViewHolder.RouteBooking -> holder.bind(item as Item.RouteBooking)
            is ViewHolder.RouteLineFoot -> holder.bind(item as Item.RouteLineFoot)
            is ViewHolder.RouteLineCar -> holder.bind(item as Item.RouteLineCar)
            is ViewHolder.RouteLineDirection -> holder.bind(item as Item.RouteLineDirection)
            is ViewHolder.RouteLineLastStation -> holder.bind(item as Item.RouteLineLastStation)
            is ViewHolder.RouteLineMcdName -> holder.bind(item as Item.RouteLineMcdName)
            is ViewHolder.RouteLinePoint -> holder.bind(item as Item.RouteLinePoint)
            is ViewHolder.RouteLinePublicTransportInfo -> holder.bind(item as Item.RouteLinePublicTransportInfo)
            is ViewHolder.RouteLineRoadway -> holder.bind(item as Item.RouteLineRoadway)
            is ViewHolder.RouteLineSchedule -> holder.bind(item as Item.RouteLineSchedule)
            is ViewHolder.RouteLineShortStation -> holder.bind(item as Item.RouteLineShortStation)
            is ViewHolder.RouteLineStopsCount -> holder.bind(item as Item.RouteLineStopsCount)
            is ViewHolder.RouteLineSubwayCongestion -> holder.bind(item as Item.RouteLineSubwayCongestion)
            is ViewHolder.RouteLineSubwayExit -> holder.bind(item as Item.RouteLineSubwayExit)
            is ViewHolder.RouteShortLineHeader -> holder.bind(item as Item.RouteShortLineHeader)
            is ViewHolder.RouteLineTransfer -> holder.bind(item as Item.RouteLineTransfer)
            is ViewHolder.RouteLineTrainInfo -> holder.bind(item as Item.RouteLineTrainInfo)
            is ViewHolder.RouteLineSubwayInfo -> holder.bind(item as Item.RouteLineSubwayInfo)
            is ViewHolder.RouteLineTrainDirection -> holder.bind(item as Item.RouteLineTrainDirection)
            is ViewHolder.ScheduleIsNotUpdatingAlert -> Unit
        }
    }

    // Base of every row the card can show; each subclass maps to exactly one ViewType and one
    // holder, and each carries a mutable section outside data class equality.
    sealed class Item {

        /**
         * Groups the rows of one route step: the step rows start from their stepNumber, while the
         * headers, Report and the alert start with null; the value is sent in
         * SectionedPositionResult when a toggle is tapped, and changing it neither changes equals
         * nor triggers a diff.
         */
        abstract var section: Int?

        data class Report(
            val actionClick: () -> Unit = {}
        ) : Item() {
            override var section: Int? = null
        }

        /**
         * distance goes through DisplayFormat.distanceFormatter, stepCount selects the plural form
         * of the steps text, and cost is shown only when its rubles value is above zero.
         */
        data class DistanceHeader(
            val distance: Int,
            val stepCount: Int,
            val cost: Price
        ) : Item() {
            override var section: Int? = null
        }

        /**
         * Only segments whose type is the text path count; their summed span is multiplied by
         * totalStepDistance before it is formatted.
         */
        data class BikePathHeader(
            val infrastructureSegmentList: PersistentList<RouteResultsBody.RouteResultItem.RouteStep.SegmentItem>,
            val totalStepDistance: Int,
        ) : Item() {
            override var section: Int? = null
        }

        /**
         * A co2Emissions value of zero or less leaves only the calories in the text; isEco shows
         * or hides the leaf icon.
         */
        data class EcologyHeader(
            val co2Emissions: Float,
            val calories: Int,
            val isEco: Boolean,
            val actionClick: () -> Unit = {}
        ) : Item() {
            override var section: Int? = null
        }

        /**
         * Booking row for a route step; entityType drives the special cases in bind: Parking shows
         * the address and a dashed line, TrainMcd the price-with-card block, and Aeroexpress,
         * Train and TrainMcd hide the price. price and priceInCent are both optional, and a
         * non-zero priceInCent wins.
         */
        data class RouteBooking(
            val organisationColor: Color,
            val organisationName: CharSequence?,
            val organisationAddress: String = "",
            val organisationLineDrawable: Drawable? = null,
            val organisationDrawable: Drawable? = null,
            val organisationIcon: Uri? = null,
            val carModel: String? = null,
            val carPlate: String? = null,
            val price: Int? = null,
            val priceInCent: Int? = null,
            val priceWithCardTroika: String? = null,
            val prePriceChar: String = "",
            val highlighted: Boolean = false,
            val stepNumber: Int? = null,
            val actionName: String = "Забронировать",
            val entityType: BookingTypeEntity = BookingTypeEntity.Other,
            val actionClick: () -> Unit = {},
            val startId: String? = null,
            val endId: String? = null,
            val date: String = "",
            val trainNumber: String? = null
        ) : Item() {
            // A booking row starts in the section of its route step.
            override var section: Int? = stepNumber

            // Kind of booking; bind checks it with is-tests, and the same value is passed on in
            // ClickActionInfo, so the subscriber of onBuyTicketClick can branch on it and read the
            // ids the data subclasses carry.
            sealed class BookingTypeEntity {

                data class Carsharing(val id: String) : BookingTypeEntity()

                data class Scooter(val id: String) : BookingTypeEntity()

                data class Bike(val id: String) : BookingTypeEntity()

                data class Parking(val id: String) : BookingTypeEntity()

                /**
                 * The object kinds carry no data, so every value of one of them is the same
                 * instance and compares equal.
                 */
                object Train : BookingTypeEntity()

                object TrainMcd : BookingTypeEntity()

                object Aeroexpress : BookingTypeEntity()

                object Other : BookingTypeEntity()

                data class Taxi(val taxiResults: TaxiResults) : BookingTypeEntity()
            }
        }

        /**
         * Driving row: routeTime is formatted with toStringFormat and distance with the display
         * format's distance formatter.
         */
        data class RouteLineCar(
            val routeTime: Seconds,

            val distance: Int,

            val highlighted: Boolean = false,

            val stepNumber: Int? = null
        ) : Item() {

            // Starts as the step number and may be reassigned later; not part of equality.
            override var section: Int? = stepNumber
        }

        /**
         * Walking row; the holder joins the icon, seconds and distance into one spanned line.
         */
        data class RouteLineFoot(
            val distance: Int,
            val seconds: Seconds,
            val highlighted: Boolean = false,
            val stepNumber: Int? = null,
        ) : Item() {
            // The section starts out as the step number and is not part of equality.
            override var section: Int? = stepNumber
        }

        /**
         * Last station of a subway or rail leg; hidden collapses the row to zero height, and
         * arrival, when set, takes priority over arrivalDateTime for the shown time.
         */
        data class RouteLineLastStation(
            val stationName: String,
            val pathStopId: String? = null,
            val departureDateTime: LocalDateTime,
            val color: Color,
            val highlighted: Boolean = false,
            val hidden: Boolean = false,
            val stepNumber: Int? = null,
            val arrival: Seconds? = null,
            val arrivalDateTime: LocalDateTime? = null,
        ) : Item() {
            override var section: Int? = stepNumber
        }

        /**
         * name is a line code matched exactly against the codes listed in the holder; any other
         * value, null included, shows the generic label.
         */
        data class RouteLineMcdName(
            val name: String?,
            val color: Color,
            val highlighted: Boolean = false,
            val stepNumber: Int? = null,
        ) : Item() {
            override var section: Int? = stepNumber
        }

        /**
         * Direction row under a line; isMcd hides the line cap in the holder, and color tints both
         * the line and the cap.
         */
        data class RouteLineDirection(
            val direction: RouteResults.RouteResultItem.RouteStep.PublicTransportRouteStep.RouteStop?,
            val color: Color,
            val isMcd: Boolean,
            val highlighted: Boolean = false,
            val stepNumber: Int? = null,
        ) : Item() {
            override var section: Int? = stepNumber
        }

        /**
         * Origin, destination or waypoint row: pointIconUrl, when set, wins over pointChar and
         * pointIcon; pointIconColor is a colour resource id, since the holder resolves it with
         * getColor, and paddingTop is applied as raw pixels.
         */
        data class RouteLinePoint(
            val pointChar: String,
            val pointName: String,
            val pointIcon: Drawable? = null,
            val pointIconUrl: String? = null,
            val pointIconColor: Int? = null,
            val pointStartTime: LocalDateTime? = null,
            val paddingTop: Int = 0,
            val highlighted: Boolean = false,
            val stepNumber: Int? = null
        ) : Item() {
            override var section: Int? = stepNumber
        }
        /**
         * Bus-like leg listing one transport per option; forecastPathList is matched to each
         * transport by pathStopId, a null waitTime leaves out the waiting line, and
         * generateTransportLabel set to false drops the route labels.
         */
        data class RouteLinePublicTransportInfo(
            val transportList: PersistentList<RouteStop.TransportInfo>,
            val forecastPathList: PersistentList<ForecastAllByStops.Path>,
            val routeType: RouteType,
            val direction: RouteStop?,
            val color: Color,
            val waitTime: Long?,
            val highlighted: Boolean = false,
            val stepNumber: Int? = null,
            val routeStep: RouteStep,
            val generateTransportLabel: Boolean = true
        ) : Item() {
            override var section: Int? = stepNumber
        }
        /**
         * Roadway warning row with the distance of the stretch and the line colour.
         */
        data class RouteLineRoadway(
            val distance: Int,
            val color: Color,
            val highlighted: Boolean = false,
            val stepNumber: Int? = null
        ) : Item() {
            override var section: Int? = stepNumber
        }

        /**
         * Intermediate station; hidden defaults to true, so these rows start collapsed until a
         * list with them set to false is submitted.
         */
        data class RouteLineShortStation(
            val stationName: String,
            val color: Color,
            val highlighted: Boolean = false,
            val hidden: Boolean = true,
            val stepNumber: Int? = null
        ) : Item() {
            override var section: Int? = stepNumber
        }

        /**
         * Collapsible count of the stops between two stations; expanded swaps the dotted line for
         * a solid one and turns the arrow by 180 degrees, and type decides whether elapsedTime is
         * shown.
         */
        data class RouteLineStopsCount(
            val color: Color,
            val stationsCount: Int,
            val elapsedTime: Int,
            val isTrain: Boolean,
            val expanded: Boolean = false,
            val highlighted: Boolean = false,
            val stepNumber: Int? = null,
            val type: String,
        ) : Item() {
            override var section: Int? = stepNumber
        }

        /**
         * Standalone congestion row for a subway station; expanded shows both the congestion
         * container and the estimate block.
         */
        data class RouteLineSubwayCongestion(
            val subwayStation: RouteResults.RouteResultItem.RouteStep.SubwayRouteStep.SubwayStation,
            val highlighted: Boolean = false,
            val stepNumber: Int? = null,
            val expanded: Boolean = false
        ) : Item() {
            override var section: Int? = stepNumber
        }

        /**
         * Schedule link row; every field but color and highlighted is optional and is forwarded
         * unchanged in ClickScheduleAction.
         */
        data class RouteLineSchedule(
            val color: Color,
            val highlighted: Boolean = false,
            val stepNumber: Int? = null,
            val stopId: StopId? = null,
            val fromId: String? = null,
            val toId: String? = null,
            val departureDateTime: LocalDateTime? = null,
            val trainTypes: List<String>? = null,
            val name: String? = null,
        ) : Item() {
            override var section: Int? = stepNumber
        }

        /**
         * Subway exit row; exitDrawable is the local image used when exitDrawableUrl is null or
         * its load call returns null.
         */
        data class RouteLineSubwayExit(
            val exitDrawable: Drawable,
            val exitDrawableUrl: String?,
            val highlighted: Boolean = false,
            val stepNumber: Int? = null
        ) : Item() {
            override var section: Int? = stepNumber
        }

        /**
         * Subway station row with the line name, the direction and two independently expanded
         * congestion blocks, one for the station and one for the wagons.
         */
        data class RouteLineSubwayInfo(
            val subwayStation: RouteResults.RouteResultItem.RouteStep.SubwayRouteStep.SubwayStation,
            val direction: RouteResults.RouteResultItem.RouteStep.SubwayRouteStep.SubwayStation?,
            val highlighted: Boolean = false,
            val stepNumber: Int? = null,
            val congestionExpanded: Boolean = false,
            val congestionWagonExpanded: Boolean = false,
            val actionClick: () -> Unit = {}
        ) : Item() {
            override var section: Int? = stepNumber
        }

        /**
         * Train direction row showing the starting stop name beside a line in the route colour.
         */
        data class RouteLineTrainDirection(
            val color: Color,
            val startStopName: String,
            val highlighted: Boolean = false,
            val stepNumber: Int? = null
        ) : Item() {
            override var section: Int? = stepNumber
        }

        /**
         * Train leg row; unlike the public transport row its waitTime is required, and strict
         * decides whether forecasts and labels are shown at all.
         */
        data class RouteLineTrainInfo(
            val transportList: PersistentList<RouteStop.TransportInfo>,
            val forecastPathList: PersistentList<ForecastAllByStops.Path>,
            val routeType: RouteType,
            val direction: RouteStop?,
            val color: Color,
            val waitTime: Seconds,
            val strict: Boolean,
            val highlighted: Boolean = false,
            val stepNumber: Int? = null,
            val routeStep: RouteStep,
        ) : Item() {
            override var section: Int? = stepNumber
        }

        /**
         *  Row for a transfer between route steps: the travel time and the distance.
         */
        data class RouteLineTransfer(
            val seconds: Seconds,
            val distance: Int,
            val highlighted: Boolean = false,
            val stepNumber: Int? = null,
        ) : Item() {
            override var section: Int? = stepNumber
        }

        /**
         * Short header row for a route result.
         */
        data class RouteShortLineHeader(
            val routeSteps: RouteResultItem,
            val strict: Boolean,
        ) : Item() {
            override var section: Int? = null
        }

        /**
         * Alert shown when the schedule is not updating.
         */
        object ScheduleIsNotUpdatingAlert : Item() {
            override var section: Int? = null
        }
    }

    // Tells the single toggle stream which control was tapped.
    enum class ClickType {
        SubwayCongestionClick,
        SubwayCongestionWagonClick,
        StopsCountClick
    }

    // Emitted on toggleVisibilityClicked; position is the holder's absoluteAdapterPosition read at
    // tap time, so it can be RecyclerView.NO_POSITION if the row has left the adapter in the
    // meantime.
    data class SectionedPositionResult(val section: Int?, val position: Int, val clickType: ClickType)

    // Each holder inflates its own layout with the RecyclerView as parent but without attaching
    // it, as RecyclerView requires, and the subclasses reach their views through view bindings
    // over itemView.
    sealed class ViewHolder(
        container: ViewGroup,
        @LayoutRes layoutId: Int,
    ) : RecyclerView.ViewHolder(LayoutInflater.from(container.context).inflate(layoutId, container, false)) {

		class Report(container: ViewGroup, private val _onReportClick: Subscriber<ClickActionInfo>):
			ViewHolder(container, R.layout.main__building_single_transport_route_card___route__report_item)
		{
			private val bindingReport by viewBinding(MainBuildingSingleTransportRouteCardRouteReportItemBinding::bind)
			
			/**
			 * Sets a new click listener on each bind, replacing the previous item's, so a recycled
			 * row always reports the actionClick of the item it currently shows.
			 */
			fun bind(item: Item.Report) {
				bindingReport.mainBuildingSingleTransportRouteCardRouteScheduleItemLink.setOnClickListener {
					_onReportClick(ClickActionInfo(item.actionClick))
				}
			}
		}
		
		class DistanceHeader(container: ViewGroup, private val _displayFormat: DisplayFormat):
			ViewHolder(container, R.layout.main__building_single_transport_route_card___short_item)
		{
			val binding by viewBinding(MainBuildingSingleTransportRouteCardShortItemBinding::bind)
			
			fun bind(item: Item.DistanceHeader) {
				// Distance, a separator and the plural steps text; for 3 steps the count is passed
				// both to choose the plural form and as the format argument.
				binding.mainBuildingSingleTransportRouteCardShortItemLeftValue.text = itemView.context.spannedString {
					it.append(_displayFormat.distanceFormatter().format(item.distance))
						.append('\u00a0')
						.append("·")
						.append('\u00a0')
						.append(itemView.context.resources.getQuantityString(R.plurals.main__transport_route__steps,
																			item.stepCount, item.stepCount))
				}
				
				// Both branches set visibility and text because the holder is reused: a zero-cost
				// route bound after a paid one must not keep the old price.
				if (item.cost.rubles > 0.0)
				{
					binding.mainBuildingSingleTransportRouteCardShortItemRightValue.visible()
					// Prefixes the formatted rubles with String.Tilde and String.Space.
					binding.mainBuildingSingleTransportRouteCardShortItemRightValue.text = "${String.Tilde}${String.Space}${item.cost.formatRubles()}"
				}
				else
				{
					binding.mainBuildingSingleTransportRouteCardShortItemRightValue.gone()
					binding.mainBuildingSingleTransportRouteCardShortItemRightValue.text = String.Empty
				}
			}
		}
		
		class EcologyHeader(container: ViewGroup, private val _onEscortClick: Subscriber<ClickActionInfo>):
			ViewHolder(container, R.layout.main__building_single_transport_route_card___short_item)
		{
			val binding by viewBinding(MainBuildingSingleTransportRouteCardShortItemBinding::bind)
			
			fun bind(item: Item.EcologyHeader) {
				with (binding) {
					// These disabled-access views follow SingleRouteCardFragment.forDisabledState
					// as it is when the row binds; a later change of that flag shows only after
					// the row is bound again.
					mainBuildingSingleTransportRouteCardShortItemForDisabled.visibility = if (SingleRouteCardFragment.forDisabledState) View.VISIBLE else View.GONE
					forDisabledInformation.visibility = if (SingleRouteCardFragment.forDisabledState) View.VISIBLE else View.GONE
					mainBuildingSingleTransportRouteCardShortItemDivider2.visibility = if (SingleRouteCardFragment.forDisabledState) View.VISIBLE else View.GONE
					mainBuildingSingleTransportRouteCardShortItemEcologyLeaf.visibility = if (item.isEco) View.VISIBLE else View.GONE
					mainBuildingSingleTransportRouteCardShortItemLeftValue.text = itemView.context.spannedString {
						// Emissions above zero come first, then a separator and the calories; with
						// zero or negative emissions only the calories are written, so the
						// separator never stands alone.
						if (item.co2Emissions > 0f)
							it.append(itemView.context.getString(R.string.main__transport_route__co2, item.co2Emissions))
								.append('\u00a0')
								.append("·")
								.append('\u00a0')
								.append(itemView.context.getString(R.string.main__transport_route__kkal, item.calories))
						else
							it.append(itemView.context.getString(R.string.main__transport_route__kkal, item.calories))
					}
					// The listener wraps this item's actionClick and sends it to the escort
					// processor.
					forDisabledInformation.setOnClickListener {
						_onEscortClick(ClickActionInfo(item.actionClick))
					}
				}
			}
		}
		
		class BikePathHeader(container: ViewGroup, private val _displayFormat: DisplayFormat):
			ViewHolder(container, R.layout.main__building_single_transport_route_card___bike_path_item)
		{
			val binding by viewBinding(MainBuildingSingleTransportRouteCardBikePathItemBinding::bind)
			
			fun bind(item: Item.BikePathHeader) {
				with(itemView) {
					// Only segments typed path count; the filtered list decides both the plural
					// label and whether the row is shown at all.
					val list = item.infrastructureSegmentList.filter{ it.type == "path" }.toList()
					// Sums each segment's span from from to to; for example spans 0.1 to 0.3 and
					// 0.5 to 0.6 give 0.3, and with a totalStepDistance of 2000 the text below
					// shows 0.3 × 2000 = 600.
					val distance = list.sumOf { it.to - it.from }
					// Without path segments the row collapses to zero height rather than only
					// going away, so it leaves no gap; the other branch restores WRAP_CONTENT for
					// a holder that was collapsed earlier.
					if (list.size > 0)
					{
						rootView.visible()
						layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
						binding.mainBuildingSingleTransportRouteCardBikePathItemName.text = context.resources.getQuantityString(
								R.plurals.main__building_single_transport_route_card___bike_paths, list.size, list.size)
						// Segments with no span leave the distance text empty while the count is
						// still shown.
						if (distance > 0.0)
						{
							binding.mainBuildingSingleTransportRouteCardBikePathItemDistance.text = context.spannedString {
								it.append("·")
									.append('\u00a0')
									.append(_displayFormat.distanceFormatter().format((distance * item.totalStepDistance).roundToInt()))
							}
						}
						else
						{
							binding.mainBuildingSingleTransportRouteCardBikePathItemDistance.text = String.Empty
						}
					}
					else
					{
						rootView.gone()
						layoutParams.height = 0
					}
				}
			}
		}
		
		class RouteBooking(container: ViewGroup, private val _onBuyButtonClick: Subscriber<ClickActionInfo>, internal val _ticketRepository: TicketRepository, private val coroutineScope: CoroutineScope):
			ViewHolder(container, R.layout.main__building_single_transport_route_card___booking)
		{
			val binding by viewBinding(MainBuildingSingleTransportRouteCardBookingBinding::bind)

            /**
             * Fills every view on each bind because holders are reused: background, button text,
             * address, card price, line, organisation icon and name, car, plate, price, button
             * position and the click listener.
             */
            fun bind(item: Item.RouteBooking) {
                // A non-zero price in cents takes precedence over the whole price
                val cost =
                    (item.price?.takeIf { it != 0 }?.toDouble() ?: 0.0).let { price ->
                        if (item.priceInCent?.takeIf { it != 0 } != null
                        ) {
                            (item.priceInCent?.div(100))?.toDouble()!!
                        } else {
                            // Reached when priceInCent is null or zero, giving the price, itself
                            // 0.0 when null or zero; for example price 250 with priceInCent 12345
                            // takes the other branch and gives 123.0, because the cents are
                            // divided as integers.
                            price
                        }
                    }

                // highlighted switches between the gray_back and transparent_bg colours; the else
                // branch is needed because a recycled holder may still carry the gray.
                if (item.highlighted) {
                    itemView.rootView.setBackgroundColor(
                        itemView.resources.getColor(
                            R.color.gray_back,
                            null
                        )
                    )
                } else {
                    itemView.rootView.setBackgroundColor(
                        itemView.resources.getColor(
                            R.color.transparent_bg,
                            null
                        )
                    )
                }

                binding.mainBuildingSingleTransportRouteCardBookingButton.text = item.actionName

                with(binding) {
                    addressTitle.text = item.organisationAddress
                    // The address is shown only for Parking bookings.
                    addressTitle.isVisible = item.entityType is Parking
                    // The card price block is shown only for TrainMcd and hidden again when
                    // priceWithCardTroika is null or blank, so a visible block always has text.
                    costWithCardContainer.isVisible = item.entityType is TrainMcd
                    if (costWithCardContainer.isVisible) {
                        if (!item.priceWithCardTroika.isNullOrBlank()) {
                            costWithCard.text = itemView.context.getString(
                                R.string.cost_with_card,
                                item.priceWithCardTroika
                            )
                        } else {
                            costWithCardContainer.isVisible = false
                        }
                    }
                }
                // The dashed line starts hidden on every bind, so only a Parking row without its
                // own line drawable shows it.
                with(binding.mainBuildingSingleTransportRouteCardBookingLineDashed) {
                    gone()
                }
                with(binding.mainBuildingSingleTransportRouteCardBookingLine) {
                    // Line choice: the organisation's drawable first, otherwise a dashed line for
                    // Parking or the default line image for the rest; in all cases the solid line
                    // view is tinted below with the organisation colour.
                    if (item.organisationLineDrawable != null) {
                        setImageDrawable(item.organisationLineDrawable)
                        visible()
                    } else {
                        if (item.entityType is Parking) {
                            binding.mainBuildingSingleTransportRouteCardBookingLineDashed.visible()
                            gone()
                        } else {
                            setImageResource(R.drawable.main__building_transport_single_route_card___line)
                            visible()
                        }
                    }

                    setColorFilter(item.organisationColor.valueInt)
                }
                binding.mainBuildingSingleTransportRouteCardBookingOrgName.text =
                    item.organisationName

                if (item.entityType is Train || item.entityType is Item.RouteBooking.BookingTypeEntity.TrainMcd) {
                    // Errors while loading the ticket info are ignored
                    val handler = CoroutineExceptionHandler { _, _ -> }
                    coroutineScope.launch(handler) {
                    }
                }
                // Organisation icon: a ready drawable wins over the Uri, which is loaded through
                // itemView.images into the same view; with neither the icon is gone, which feeds
                // the centring check further down.
                if (item.organisationDrawable != null) {
                    binding.mainBuildingSingleTransportRouteCardBookingOrgIcon.visible()
                    binding.mainBuildingSingleTransportRouteCardBookingOrgIcon.setImageDrawable(
                        item.organisationDrawable
                    )
                } else {
                    if (item.organisationIcon != null) {
                        binding.mainBuildingSingleTransportRouteCardBookingOrgIcon.visible()
                        itemView.images.load(item.organisationIcon)
                            .into(binding.mainBuildingSingleTransportRouteCardBookingOrgIcon)
                    } else {
                        binding.mainBuildingSingleTransportRouteCardBookingOrgIcon.gone()
                    }
                }
                binding.mainBuildingSingleTransportRouteCardBookingCar.text = item.carModel
                binding.mainBuildingSingleTransportRouteCardBookingCar.visibility =
                    if (item.carModel.isNullOrEmpty()) GONE else VISIBLE
                // Final visibility of the car text: gone without a model, visible when the cost is
                // zero or the booking is Carsharing, otherwise INVISIBLE so it keeps its space
                // while the price shows.
                binding.mainBuildingSingleTransportRouteCardBookingCar.visibility =
                    if (item.carModel.isNullOrEmpty()) GONE
                    else if (cost == 0.0 || item.entityType is Carsharing) VISIBLE else INVISIBLE
                binding.mainBuildingSingleTransportRouteCardBookingNumberPlate.text =
                    item.carPlate
                // The plate is gone when null, empty or blank.
                binding.mainBuildingSingleTransportRouteCardBookingNumberPlate.visibility =
                    if (item.carPlate.isNullOrBlank()) GONE else VISIBLE
                // Shows the cost cut to whole units after a tilde, so 123.9 shows as 123.
                binding.mainBuildingSingleTransportRouteCardBookingPrice.text =
                    "~ ${cost.toInt()} ₽"
                // The price is hidden for a zero cost and for Aeroexpress, Train and TrainMcd
                // bookings, whatever the computed value.
                binding.mainBuildingSingleTransportRouteCardBookingPrice.visibility =
                    if (cost == 0.0 || item.entityType is Aeroexpress || item.entityType is Train || item.entityType is TrainMcd) GONE else VISIBLE
                // Button placement reads the visibilities set above, so this block has to stay
                // after them.
                binding.apply {
                    // With no icon, name or car shown the button is centred in the card
                    if (!(mainBuildingSingleTransportRouteCardBookingOrgIcon.isVisible ||
                                mainBuildingSingleTransportRouteCardBookingOrgName.isVisible ||
                                mainBuildingSingleTransportRouteCardBookingCar.isVisible)
                    ) {
                        // Centred case: the price is hidden and the button is constrained to the
                        // parent's start, end and top with both biases at half; 0 here is
                        // ConstraintLayout.LayoutParams.PARENT_ID.
                        mainBuildingSingleTransportRouteCardBookingPrice.visibility = GONE
                        val params =
                            mainBuildingSingleTransportRouteCardBookingButton.layoutParams as ConstraintLayout.LayoutParams
                        params.startToStart = 0
                        params.endToEnd = 0
                        params.topToTop = 0
                        params.horizontalBias = .5f
                        params.verticalBias = .5f
                        mainBuildingSingleTransportRouteCardBookingButton.layoutParams = params
                    } else {
                        // Normal case: start stays on the parent, the end and top constraints from
                        // the centred case are cleared with -1, which is ConstraintLayout's UNSET,
                        // and a 16 dp top margin is set.
                        guidelineTitleTop.isVisible = true
                        guidelineTitleBottom.isVisible = true
                        val params =
                            mainBuildingSingleTransportRouteCardBookingButton.layoutParams as ConstraintLayout.LayoutParams
                        params.startToStart = 0
                        params.endToEnd = -1
                        params.topToTop = -1
                        params.topMargin = ViewUtils.dpToPx(itemView.context, 16).toInt()
                        mainBuildingSingleTransportRouteCardBookingButton.layoutParams = params
                    }
                }

                // The tap carries both actionClick and entityType, so the subscriber can run the
                // action or branch on the booking kind.
                binding.mainBuildingSingleTransportRouteCardBookingButton.setOnClickListener {
                    val clickActionInfo = ClickActionInfo(
                        item.actionClick,
                        item.entityType
                    )
                    _onBuyButtonClick(
                        clickActionInfo
                    )
                }
            }
		}

        class RouteLineFoot(container: ViewGroup, private val _displayFormat: DisplayFormat) : ViewHolder(container, R.layout.main__building_single_transport_route_card___route__foot_step)
        {
            private val binding by viewBinding(MainBuildingSingleTransportRouteCardRouteFootStepBinding::bind)

            /**
             * Resets the background and rebuilds the text on every bind: walking icon, formatted
             * seconds, a separator and the distance.
             */
            fun bind(item: Item.RouteLineFoot)
            {
                if (item.highlighted)
                {
                    itemView.rootView.setBackgroundColor(itemView.resources.getColor(R.color.gray_back, null))
                }
                else
                {
                    itemView.rootView.setBackgroundColor(itemView.resources.getColor(R.color.transparent_bg, null))
                }

                binding.mainBuildingSingleTransportRouteCardRouteFootStepTextInfo.text =
                    itemView.context.spannedString {
                        it.append()
                            .image(R.drawable.main__building_transport_single_route_card___foot_step_icon_black)
                            .append('\u00a0')
                            .append(item.seconds.toStringFormat(itemView.context))
                            .append('\u00a0')
                            .append("·")
                            .append('\u00a0')
                            .append(_displayFormat.distanceFormatter().format(item.distance))
                    }
            }
        }

        class RouteLineCar(container: ViewGroup, private val _displayFormat: DisplayFormat) : ViewHolder(container, R.layout.main__building_single_transport_route_card___route__car_step)
        {
            private val binding by viewBinding(MainBuildingSingleTransportRouteCardRouteCarStepBinding::bind)

            fun bind(item: Item.RouteLineCar)
            {
                if (item.highlighted)
                {
                    itemView.rootView.setBackgroundColor(itemView.resources.getColor(R.color.gray_back, null))
                }
                else
                {
                    itemView.rootView.setBackgroundColor(itemView.resources.getColor(R.color.transparent_bg, null))
                }

                // A fixed label, a tilde, the formatted route time, a separator and the distance,
                // in one spanned line.
                binding.mainBuildingSingleTransportRouteCardRouteRoadwayCarTime.text =
                    itemView.context.spannedString {
                        it.append("Время в пути")
                            .append('\u00a0')
                            .append("~")
                            .append('\u00a0')
                            .append(item.routeTime.toStringFormat(itemView.context))
                            .append('\u00a0')
                            .append("·")
                            .append('\u00a0')
                            .append(_displayFormat.distanceFormatter().format(item.distance))
                    }

                // The congestion view of this layout is always hidden for car steps.
                binding.mainBuildingSingleTransportRouteCardRouteRoadwayCarCongestion.gone()
            }
        }

        class RouteLineDirection(container: ViewGroup) : ViewHolder(container, R.layout.main__building_single_transport_route_card___route__direction_item)
        {
            private val binding by viewBinding(MainBuildingSingleTransportRouteCardRouteDirectionItemBinding::bind)

            fun bind(item: Item.RouteLineDirection)
            {
                if (item.highlighted)
                {
                    itemView.rootView.setBackgroundColor(itemView.resources.getColor(R.color.gray_back, null))
                }
                else
                {
                    itemView.rootView.setBackgroundColor(itemView.resources.getColor(R.color.transparent_bg, null))
                }

                binding.mainBuildingSingleTransportRouteCardRouteDirectionName.apply()
                {
                    text = itemView.context.getString(ru.garratra.base.R.string.direction) + " «" + item.direction?.name + "»"
                }
                // Tints both the line and its cap with the route colour; for MCD rows the cap is
                // then hidden.
                sequenceOf(
                    binding.mainBuildingSingleTransportRouteCardRouteDirectionLine,
                    binding.mainBuildingSingleTransportRouteCardRouteDirectionLineCap
                ).forEach {
                    it.setColorFilter(item.color.valueInt)
                }
                binding.mainBuildingSingleTransportRouteCardRouteDirectionLineCap.isVisible = !item.isMcd
            }
        }

        class RouteLineLastStation(container: ViewGroup, private val _displayFormat: DisplayFormat) : ViewHolder(container, R.layout.main__building_single_transport_route_card___route__subway_last_item_step)
        {
            private val binding by viewBinding(MainBuildingSingleTransportRouteCardRouteSubwayLastItemStepBinding::bind)

            fun bind(item: Item.RouteLineLastStation)
            {
                // hidden sets the height to zero as well as hiding the view; the visible branch
                // installs fresh MATCH_PARENT by WRAP_CONTENT ConstraintLayout params, which also
                // undoes a zero height left from an earlier bind.
                if (item.hidden)
                {
                    itemView.rootView.gone()
                    itemView.layoutParams.height = 0
                }
                else
                {
                    itemView.rootView.visible()
                    itemView.rootView.layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
                }

                if (item.highlighted)
                {
                    itemView.rootView.setBackgroundColor(itemView.resources.getColor(R.color.gray_back, null))
                }
                else
                {
                    itemView.rootView.setBackgroundColor(itemView.resources.getColor(R.color.transparent_bg, null))
                }

                sequenceOf<AppCompatImageView>(
                    binding.mainBuildingSingleTransportRouteCardRouteSubwayLastItemStepLineTop,
                    binding.mainBuildingSingleTransportRouteCardRouteSubwayLastItemStepPoint
                ).forEach {
                    // Both the top line and the station point take the route colour.
                    it.setColorFilter(item.color.valueInt)
                }

                binding.mainBuildingSingleTransportRouteCardRouteSubwayLastItemStepName.text = item.stationName

                // Time source order: arrival seconds through secondsToHoursMinutesTime, then
                // arrivalDateTime through timeFormatter, else String.Empty so no stale time stays
                // on a recycled row.
                var time = item.arrival?.run(_displayFormat::secondsToHoursMinutesTime)
                if (time == null)
                {
                    time = item.arrivalDateTime?.run(_displayFormat.timeFormatter()::format) ?: String.Empty
                }

                binding.mainBuildingSingleTransportRouteCardRouteSubwayLastItemStepTime.text = time
            }
        }

        class RouteLineMcdName(container: ViewGroup) : ViewHolder(container, R.layout.main__building_single_transport_route_card___route__mcd_name)
        {
            private val binding by viewBinding(MainBuildingSingleTransportRouteCardRouteMcdNameBinding::bind)

            fun bind(item: Item.RouteLineMcdName)
            {
                if (item.highlighted)
                {
                    itemView.rootView.setBackgroundColor(itemView.resources.getColor(R.color.gray_back, null))
                }
                else
                {
                    itemView.rootView.setBackgroundColor(itemView.resources.getColor(R.color.transparent_bg, null))
                }

                binding.mainBuildingSingleTransportRouteCardRouteMcdNameName.apply()
                {
                    // Matches the whole code with case, so a lower-case code or an unknown one
                    // falls to the generic label.
                    text = when (item.name)
                    {
                        "D1" -> "Первый диаметр"
                        "D2" -> "Второй диаметр"
                        "D3" -> "Третий диаметр"
                        "D4" -> "Четвёртый диаметр"
                        "D5" -> "Пятый диаметр"
                        "D4A" -> "Четвёртый-a диаметр"
                        else -> "МЦД"
                    }
                }
                sequenceOf(
                    binding.mainBuildingSingleTransportRouteCardRouteMcdNameLine,
                    binding.mainBuildingSingleTransportRouteCardRouteMcdNameLineCap
                ).forEach {
                    // Line and cap take the colour of the diameter.
                    it.setColorFilter(item.color.valueInt)
                }
            }
        }

        class RouteLinePoint(
            container: ViewGroup,
            private val _displayFormat: DisplayFormat
        ) : ViewHolder(
            container,
            R.layout.main__building_single_transport_route_card___route__point_step
        ) {

            val binding: MainBuildingSingleTransportRouteCardRoutePointStepBinding by viewBinding(
                MainBuildingSingleTransportRouteCardRoutePointStepBinding::bind
            )

            fun bind(item: Item.RouteLinePoint) {
                if (item.highlighted) {
                    itemView.rootView.setBackgroundColor(
                        itemView.resources.getColor(
                            R.color.gray_back,
                            null
                        )
                    )
                } else {
                    itemView.rootView.setBackgroundColor(
                        itemView.resources.getColor(
                            R.color.transparent_bg,
                            null
                        )
                    )
                }
                // Only the top padding changes, taken from the item in pixels; the other sides
                // keep the values the layout already has.
                binding.mainBuildingSingleTransportRouteCardRoutePointStep.setPadding(
                    binding.mainBuildingSingleTransportRouteCardRoutePointStep.paddingLeft,
                    item.paddingTop,
                    binding.mainBuildingSingleTransportRouteCardRoutePointStep.paddingRight,
                    binding.mainBuildingSingleTransportRouteCardRoutePointStep.paddingBottom
                )
                // Show the remote icon when a URL is given, otherwise fall back to the letter badge
                item.pointIconUrl?.let { url ->
                    binding.mainBuildingSingleTransportRouteCardRoutePointStepIcon.gone()
                    // The image view shows the remote icon and the letter badge is hidden, so only
                    // one of the two is visible after each bind.
                    binding.mainBuildingSingleTransportRouteCardRoutePointStepImage.visible()
                    itemView.images.load(url)
                        .into(
                            binding.mainBuildingSingleTransportRouteCardRoutePointStepImage
                        )
                } ?: itemView.also {
                    binding.mainBuildingSingleTransportRouteCardRoutePointStepImage.gone()
                    binding.mainBuildingSingleTransportRouteCardRoutePointStepIcon.visible()
                    binding.mainBuildingSingleTransportRouteCardRoutePointStepIcon.text =
                        item.pointChar
                    // Background is the item's drawable or the default point background, tinted by
                    // pointIconColor resolved as a colour resource; a null colour clears the tint,
                    // so a recycled badge drops the previous one.
                    binding.mainBuildingSingleTransportRouteCardRoutePointStepIcon.background =
                        item.pointIcon ?: ContextCompat.getDrawable(
                            itemView.context,
                            R.drawable.main__building_transport_single_route_card___point_background
                        )
                    binding.mainBuildingSingleTransportRouteCardRoutePointStepIcon.backgroundTintList =
                        item.pointIconColor?.let {
                            ColorStateList.valueOf(
                                binding.mainBuildingSingleTransportRouteCardRoutePointStepIcon.context.getColor(
                                    it
                                )
                            )
                        }
                }
                // Both an empty name and the literal four-letter text null hide the name view and
                // clear its text.
                if (item.pointName.isNotEmpty() && item.pointName != "null") {
                    binding.mainBuildingSingleTransportRouteCardRoutePointStepName.visibility =
                        View.VISIBLE
                    binding.mainBuildingSingleTransportRouteCardRoutePointStepName.text =
                        item.pointName
                } else {
                    binding.mainBuildingSingleTransportRouteCardRoutePointStepName.visibility =
                        View.GONE
                    binding.mainBuildingSingleTransportRouteCardRoutePointStepName.text =
                        String.Empty
                }
                // A null start time sets the text to null, which leaves the time view empty.
                binding.mainBuildingSingleTransportRouteCardRoutePointStepTime.text =
                    item.pointStartTime?.let(_displayFormat.timeFormatter()::format)
            }
        }

        class RouteLinePublicTransportInfo(
            container: ViewGroup,
            private val _displayFormat: DisplayFormat
        ) : ViewHolder(
            container,
            R.layout.main__building_single_transport_route_card___route__public_transport_info_step
        ) {

            val binding: MainBuildingSingleTransportRouteCardRoutePublicTransportInfoStepBinding by viewBinding(
                MainBuildingSingleTransportRouteCardRoutePublicTransportInfoStepBinding::bind
            )

            /**
             * Rebuilds the container on every bind; for each transport it adds, in order, the
             * waiting line before the first one, a horizontal row with its label and forecasts,
             * and after the first one the direction line and the more-routes caption.
             */
            fun bind(item: Item.RouteLinePublicTransportInfo) {
                if (item.highlighted) {
                    itemView.rootView.setBackgroundColor(
                        itemView.resources.getColor(
                            R.color.gray_back,
                            null
                        )
                    )
                } else {
                    itemView.rootView.setBackgroundColor(
                        itemView.resources.getColor(
                            R.color.transparent_bg,
                            null
                        )
                    )
                }
                // Clearing first is required because the container still holds the views added by
                // an earlier bind of this reused holder.
                binding.mainBuildingSingleTransportRouteCardRoutePublicTransportInfoStepLinearContainer.removeAllViews()
                sequenceOf(
                    binding.mainBuildingSingleTransportRouteCardRoutePublicTransportInfoStepLine,
                    binding.mainBuildingSingleTransportRouteCardRoutePublicTransportInfoStepLineCap
                ).forEach { it.setColorFilter(item.color.valueInt) }
                // Rows are compared with the first transport by equality, so a later entry equal
                // to the first would also get the extra lines.
                val firstItem = item.transportList.firstOrNull()
                item.transportList.map {
                    // The waiting line is added only before the first transport and only when
                    // waitTime is not null.
                    if (it == firstItem && item.waitTime != null) {
                        val v = LayoutInflater.from(itemView.context).inflate(
                            R.layout.main__schedule_card___forecast__item,
                            null
                        )
                        val formattedWaitTime = item.waitTime!!.toStringFormat(itemView.context)
                        v.findViewById<MaterialTextView>(
                            R.id.main__schedule_card___forecast__item
                        ).text = itemView.context.getString(
                            ru.garratra.base.R.string.waiting_time,
                            formattedWaitTime
                        )
                        val fullText = itemView.context.getString(
                            ru.garratra.base.R.string.waiting_time,
                            formattedWaitTime
                        )
                        // Highlight the formatted time at the end of the text
                        val partLength = formattedWaitTime.length
                        // For example a full text of 20 characters ending in a 6-character time
                        // colours characters 14 to 20; this relies on the resource placing the
                        // time at the very end of its text.
                        val startPartIndex = fullText.length - partLength
                        val endPartIndex = fullText.length
                        val spannableString = SpannableString(fullText)
                        val color = itemView.context.getColor(R.color.black_dark_color)
                        spannableString.setSpan(
                            ForegroundColorSpan(color),
                            startPartIndex,
                            endPartIndex,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        v.findViewById<MaterialTextView>(
                            R.id.main__schedule_card___forecast__item
                        ).text = spannableString
                        // 8 dp of bottom padding separates the waiting line from the transport row
                        // below it.
                        v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, itemView.context.dpToPx(8.0F))
                        binding.mainBuildingSingleTransportRouteCardRoutePublicTransportInfoStepLinearContainer.addView(
                            v
                        )
                    }
                    // A fresh horizontal row per transport with 12 dp of bottom padding; its label
                    // comes first, then one chip per forecast.
                    LinearLayout(itemView.context).apply {
                        gravity = Gravity.CENTER_VERTICAL
                        orientation = LinearLayout.HORIZONTAL
                        setPadding(paddingLeft, paddingTop, paddingRight, itemView.context.dpToPx(12.0F))
                        if (item.generateTransportLabel) {
                            addView(
                                it.generateTransportLabel(
                                    itemView.context,
                                    _displayFormat,
                                    item.routeStep,
                                    true
                                )
                            )
                        }
                        // Forecasts come from the path whose pathId equals the transport's
                        // pathStopId; with no match the row gets no chips.
                        item.forecastPathList.find { path ->
                            path.pathId == it.pathStopId
                        }?.forecasts?.map { forecast ->
                            addView(generateForecastView(itemView, this@RouteLinePublicTransportInfo, forecast))
                        }
                        binding.mainBuildingSingleTransportRouteCardRoutePublicTransportInfoStepLinearContainer.addView(
                            this
                        )
                    }
                    if (it == firstItem) {
                        // Direction line after the first transport's row, with 20 dp of bottom
                        // padding; nothing is added when direction is null.
                        item.direction?.let {
                            val v = LayoutInflater.from(
                                itemView.context
                            ).inflate(R.layout.main__schedule_card___forecast__item, null)
                            v.findViewById<MaterialTextView>(R.id.main__schedule_card___forecast__item).text =
                                "${
                                    itemView.context.getString(
                                        ru.garratra.base.R.string.direction
                                    )} «${it.name}»"
                            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, itemView.context.dpToPx(20.0F))
                            binding.mainBuildingSingleTransportRouteCardRoutePublicTransportInfoStepLinearContainer.addView(
                                v
                            )
                            // With more than one transport a caption follows the direction line,
                            // so it appears only when direction is also set.
                            if (item.transportList.size > 1) {
                                val next = LayoutInflater.from(
                                    itemView.context
                                ).inflate(R.layout.main__schedule_card___forecast__item, null)
                                val nextTextView =
                                    next.findViewById<MaterialTextView>(R.id.main__schedule_card___forecast__item)
                                // The caption text is fixed in the code and restyled with the
                                // black body text appearance, with 4 dp above and 12 dp below.
                                nextTextView.text = "Ещё маршруты"
                                nextTextView.setTextAppearance(ru.garratra.base.R.style.Application_NewDesign_Body5_TextAppearance_Black)
                                next.setPadding(
                                    next.paddingLeft,
                                    itemView.context.dpToPx(4.0F),
                                    next.paddingRight,
                                    itemView.context.dpToPx(12.0F)
                                )
                                binding.mainBuildingSingleTransportRouteCardRoutePublicTransportInfoStepLinearContainer.addView(
                                    next
                                )
                            }
                        }
                    }
                }
            }

            /**
             * Builds one arrival chip: the time from secondsArrivalFormatter, coloured with the
             * online colour and indicator when the forecast is online, or with the secondary text
             * colour and no drawable otherwise.
             */
            private fun generateForecastView(
                view: View,
                holder: ViewHolder.RouteLinePublicTransportInfo,
                forecast: Forecast
            ): View {
                val v = LayoutInflater.from(view.context).inflate(R.layout.main__schedule_card___forecast__item, null)
                // 8 dp of left padding spaces the chips apart within the row.
                v.setPadding(view.context.dpToPx(8.0F), v.paddingTop, v.paddingRight, v.paddingBottom)
                v.findViewById<MaterialTextView>(
                    R.id.main__schedule_card___forecast__item
                ).text =
                    holder._displayFormat.secondsArrivalFormatter().format(forecast.time)
                if (forecast.isOnline) {
                    v.findViewById<MaterialTextView>(R.id.main__schedule_card___forecast__item).setTextColor(
                        view.context.getColor(R.color.common___online_data)
                    )
                    v.findViewById<TextView>(R.id.main__schedule_card___forecast__item).setDrawableLeft(
                        R.drawable.common___online_indicator
                    )
                } else {
                    v.findViewById<MaterialTextView>(R.id.main__schedule_card___forecast__item).setTextColor(
                        view.context.getColor(ru.garratra.base.R.color.application___text_secondary)
                    )
                    v.findViewById<TextView>(R.id.main__schedule_card___forecast__item).removeDrawables()
                }
                return v
            }
        }

        //region RouteLines
        class RouteLineRoadway(
            container: ViewGroup,
            private val _displayFormat: DisplayFormat,
        ) : ViewHolder(
            container = container,
            layoutId = R.layout.main__building_single_transport_route_card___route__roadway_item
        ) {

            private val binding by viewBinding(MainBuildingSingleTransportRouteCardRouteRoadwayItemBinding::bind)

            fun bind(item: Item.RouteLineRoadway) {
                with(binding) {
                    itemView.apply {
                        if (item.highlighted) {
                            rootView.setBackgroundColor(
                                resources.getColor(
                                    R.color.gray_back,
                                    null
                                )
                            )
                        } else {
                            rootView.setBackgroundColor(
                                resources.getColor(
                                    R.color.transparent_bg,
                                    null
                                )
                            )
                        }
                    }
                    // The roadway line takes the item's colour before the text is built.
                    mainBuildingSingleTransportRouteCardRouteRoadwayLine.setColorFilter(item.color.valueInt)
                    // Attention icon, roadway text, CentralChar and the distance in one spanned
                    // line.
                    mainBuildingSingleTransportRouteCardRouteRoadwayTextInfo.text = itemView.context.spannedString {
                        it.append()
                            .image(ru.garratra.base.R.drawable.application___attention_filled)
                            .append('\u00A0')
                            .append(ru.garratra.feature__main.R.string.main__building_transport_route__roadway)
                            .append('\u00A0')
                            .append(CentralChar)
                            .append('\u00A0')
                            .append(_displayFormat.distanceFormatter().format(item.distance))
                    }
                }
            }
        }

        class RouteLineSchedule(
            container: ViewGroup,
            private val _onScheduleButtonClick: Subscriber<ClickScheduleAction>,
        ) : ViewHolder(
            container = container,
            layoutId = R.layout.main__building_single_transport_route_card___route__schedule_item
        ) {
            private val binding by viewBinding(MainBuildingSingleTransportRouteCardRouteScheduleItemBinding::bind)

            fun bind(item: Item.RouteLineSchedule) {
                with(binding) {
                    itemView.apply {
                        if (item.highlighted) {
                            rootView.setBackgroundColor(
                                resources.getColor(
                                    R.color.gray_back,
                                    null
                                )
                            )
                        } else {
                            rootView.setBackgroundColor(
                                resources.getColor(
                                    R.color.transparent_bg,
                                    null
                                )
                            )
                        }
                    }
                    mainBuildingSingleTransportRouteCardRouteScheduleItemLine.setColorFilter(
                        item.color.valueInt
                    )
                    // The listener is replaced on each bind, and the tap forwards the item's
                    // fields unchanged in ClickScheduleAction.
                    mainBuildingSingleTransportRouteCardRouteScheduleItemLink.setOnClickListener {
                        _onScheduleButtonClick(
                            ClickScheduleAction(
                                item.stopId,
                                item.fromId,
                                item.toId,
                                item.departureDateTime,
                                item.trainTypes,
                                item.color,
                                item.name
                            )
                        )
                    }
                }
            }
        }

        class RouteLineShortStation(container: ViewGroup) :
            ViewHolder(
                container = container,
                layoutId = R.layout.main__building_single_transport_route_card___route__subway_list_item_step
            ) {
            private val binding by viewBinding(MainBuildingSingleTransportRouteCardRouteSubwayListItemStepBinding::bind)

            fun bind(item: Item.RouteLineShortStation) {
                with(binding) {
                    itemView.apply {
                        // Same collapse rule as the last-station row: zero height when hidden,
                        // fresh wrap-content params otherwise, which restores a row collapsed by
                        // an earlier bind.
                        if (item.hidden) {
                            rootView.gone()
                            layoutParams.height = 0
                        } else {
                            rootView.visible()
                            rootView.layoutParams = ConstraintLayout.LayoutParams(
                                ConstraintLayout.LayoutParams.MATCH_PARENT,
                                ConstraintLayout.LayoutParams.WRAP_CONTENT
                            )
                        }
                        if (item.highlighted) {
                            rootView.setBackgroundColor(
                                resources.getColor(
                                    R.color.gray_back,
                                    null
                                )
                            )
                        } else {
                            rootView.setBackgroundColor(
                                resources.getColor(
                                    R.color.transparent_bg,
                                    null
                                )
                            )
                        }
                    }
                    mainBuildingSingleTransportRouteCardRouteSubwayListItemStepName.text =
                        item.stationName
                    // Top line, point and bottom line all take the route colour.
                    sequenceOf(
                        mainBuildingSingleTransportRouteCardRouteSubwayListItemStepLineTop,
                        mainBuildingSingleTransportRouteCardRouteSubwayListItemStepPoint,
                        mainBuildingSingleTransportRouteCardRouteSubwayListItemStepLineBottom,
                    ).forEach { view -> view.setColorFilter(item.color.valueInt) }
                }
            }
        }

        class RouteLineStopsCount(
            container: ViewGroup,
            private val _displayFormat: DisplayFormat,
            private val _onStopsCountClicked: Subscriber<SectionedPositionResult>,
        ) : ViewHolder(
            container = container,
            layoutId = R.layout.main__building_single_transport_route_card___route__stops_count_item_step
        ) {
            private val binding by viewBinding(MainBuildingSingleTransportRouteCardRouteStopsCountItemStepBinding::bind)

            fun bind(item: Item.RouteLineStopsCount) {
                with(binding) {
                    itemView.apply {
                        if (item.highlighted) {
                            rootView.setBackgroundColor(
                                resources.getColor(
                                    R.color.gray_back,
                                    null
                                )
                            )
                        } else {
                            rootView.setBackgroundColor(
                                resources.getColor(
                                    R.color.transparent_bg,
                                    null
                                )
                            )
                        }
                    }

                    // Collapsed rows show the dotted parts; expanded rows hide them and show the
                    // solid line, which is only INVISIBLE when collapsed so its space is kept.
                    sequenceOf(
                        mainBuildingSingleTransportRouteCardRouteStopsCountStepLineBottom,
                        mainBuildingSingleTransportRouteCardRouteStopsCountStepLineTop,
                        mainBuildingSingleTransportRouteCardRouteStopsCountStepCircleMiddle,
                        mainBuildingSingleTransportRouteCardRouteStopsCountStepLineCapBottom,
                        mainBuildingSingleTransportRouteCardRouteStopsCountStepLineCapTop,
                    ).forEach { view ->
                        view.visibility = if (item.expanded) View.GONE else View.VISIBLE
                        view.setColorFilter(item.color.valueInt)
                    }
                    if (item.expanded) {
                        mainBuildingSingleTransportRouteCardRouteStopsCountStepLineSolid.visible()
                    } else {
                        mainBuildingSingleTransportRouteCardRouteStopsCountStepLineSolid.invisible()
                    }
                    mainBuildingSingleTransportRouteCardRouteStopsCountStepLineSolid.setColorFilter(
                        item.color.valueInt
                    )

                    // Rail-like routes show only the stop count, others also the travel time
                    mainBuildingSingleTransportRouteCardRouteStopsCountStepName.text = if (
                        item.type.contains("train", ignoreCase = true) ||
                        item.type.contains("mcd", ignoreCase = true) ||
                        item.type.contains("aero", ignoreCase = true)
                    ) {
                        // For example a type such as AeroExpress contains aero regardless of case
                        // and shows only the stop count; other types show minutes and count joined
                        // by CentralChar.
                        _displayFormat.stopsFormatter(item.stationsCount)
                    } else {
                        _displayFormat.stopsAndMinutesFormatter(
                            item.elapsedTime,
                            item.stationsCount,
                            CentralChar
                        )
                    }
                    mainBuildingSingleTransportRouteCardRouteStopsCountStepExpand.apply {
                        // The expand arrow turns 180 degrees when expanded.
                        rotation = if (item.expanded) 180f else 0f
                    }
                    // The whole row is the toggle; section and position let the subscriber find
                    // the block to expand or collapse.
                    itemView.setOnClickListener {
                        _onStopsCountClicked(
                            SectionedPositionResult(
                                item.section,
                                absoluteAdapterPosition,
                                ClickType.StopsCountClick
                            )
                        )

                    }
                }
            }
        }

        //endregion

        class RouteLineSubwayCongestion(
            container: ViewGroup,
            private val activity: Activity,
            private val coroutineScope: CoroutineScope,
            private val _repository: MainRepository,
            private val _transportRepository: TransportRepository,
            private val _displayFormat: DisplayFormat,
            private val _onSubwayCongestionClicked: Subscriber<SectionedPositionResult>
        ) : ViewHolder(
            container,
            R.layout.main__building_single_transport_route_card___route__subway_congestion_item_step
        ) {

            val binding: MainBuildingSingleTransportRouteCardRouteSubwayCongestionItemStepBinding by viewBinding(MainBuildingSingleTransportRouteCardRouteSubwayCongestionItemStepBinding::bind)

            /**
             * Both congestion loaders are started on every bind whatever the expanded flag; only
             * visibility follows it.
             */
            fun bind(item: Item.RouteLineSubwayCongestion) {
                if (item.highlighted) {
                    itemView.rootView.setBackgroundColor(itemView.resources.getColor(R.color.gray_back, null))
                } else {
                    itemView.rootView.setBackgroundColor(itemView.resources.getColor(R.color.transparent_bg, null))
                }
                // The callback puts the image chosen by getCongestionImage into the congestion
                // image view found by id in itemView.
                binding.mainBuildingSingleTransportRouteCardRouteSubwayCongestionItemStepContainer.loadCongestionInfo(
                    _transportRepository,
                    item.subwayStation.subwayStationId.stringValue,
                    { subwayCongestionInfo ->
                        itemView.findViewById<ImageView>(R.id.main__building_single_transport_route_card___route__subway_congestion_item_congestion_image)
                            .setImageResource(subwayCongestionInfo.getCongestionImage())
                    },
                    coroutineScope
                )

                val congestionTitleContainer =
                    itemView.findViewById<LinearLayout>(R.id.main__building_single_transport_route_card___route__subway_congestion_item_title_container)
                val congestionExpandLevel =
                    itemView.findViewById<ImageView>(R.id.main__building_single_transport_route_card___route__subway_congestion_item_expand)

                // The congestion container and the estimate block below are shown together only
                // when expanded.
                binding.mainBuildingSingleTransportRouteCardRouteSubwayCongestionItemStepContainer.visibility = if (item.expanded) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                // The station estimate is set up with the station id, the path id restored from
                // pathStopId and CongestionType.SubwayStation.
                binding.mainBuildingSingleTransportRouteCardRouteSubwayCongestionItemCongestionEstimateStationContainer.initCongestionEstimate(
                    _transportRepository,
                    item.subwayStation.subwayStationId.unwrap(),
                    RoutePathId.restore(item.subwayStation.pathStopId),
                    CongestionType.SubwayStation,
                    _displayFormat,
                    activity,
                    coroutineScope
                )
                binding.mainBuildingSingleTransportRouteCardRouteSubwayCongestionItemCongestionEstimateStationContainer.visibility =
                    if (item.expanded) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                // The expand arrow turns 180 degrees when expanded.
                congestionExpandLevel.rotation = if (item.expanded) 180f else 0f

                // Tapping the title emits SubwayCongestionClick with this row's section and
                // position at tap time.
                congestionTitleContainer.setOnClickListener {
                    _onSubwayCongestionClicked(SectionedPositionResult(item.section, absoluteAdapterPosition, ClickType.SubwayCongestionClick))
                }
            }
        }

        /**
         * Выход из метро
         */
        class RouteLineSubwayExit(container: ViewGroup) : ViewHolder(
            container,
            R.layout.main__building_single_transport_route_card___route__subway_exit_item
        ) {

            val binding: MainBuildingSingleTransportRouteCardRouteSubwayExitItemBinding by viewBinding(MainBuildingSingleTransportRouteCardRouteSubwayExitItemBinding::bind)

            /**
             * Shows either the remote exit icon beside the text or the local drawable inline at
             * the end of the text.
             */
            fun bind(item: Item.RouteLineSubwayExit) {
                if (item.highlighted) {
                    itemView.rootView.setBackgroundColor(itemView.resources.getColor(R.color.gray_back, null))
                } else {
                    itemView.rootView.setBackgroundColor(itemView.resources.getColor(R.color.transparent_bg, null))
                }
                val exitDrawableUrl = item.exitDrawableUrl
                if (exitDrawableUrl != null) {
                    binding.mainBuildingSingleTransportRouteCardRouteSubwayExitTextIcon.visible()
                    binding.mainBuildingSingleTransportRouteCardRouteSubwayExitTextInfo.text =
                        itemView.context.getString(R.string.main__building_transport_route__subway_exit)
                    // A non-null result of the load ends bind; otherwise the code goes on to the
                    // local drawable, which also hides the icon view just shown and rewrites the
                    // text.
                    if (itemView.images.load(exitDrawableUrl)
                            .into(binding.mainBuildingSingleTransportRouteCardRouteSubwayExitTextIcon) != null) {
                        return
                    }
                }
                // No remote icon: show the local exit drawable inline after the text
                binding.mainBuildingSingleTransportRouteCardRouteSubwayExitTextIcon.gone()
                // The exit text followed by two spacers and the local drawable as an inline image.
                binding.mainBuildingSingleTransportRouteCardRouteSubwayExitTextInfo.text = itemView.context.spannedString {
                    it.append(itemView.context.getString(R.string.main__building_transport_route__subway_exit))
                        .append('\u00A0')
                        .append('\u00A0')
                        .append()
                        .image(item.exitDrawable)
                }
            }
        }

		class RouteShortLineHeader(
			container : ViewGroup,
		) : ViewHolder( container, R.layout.main__building_single_transport_route_card___short_route_line ) {
			val binding by viewBinding( MainBuildingSingleTransportRouteCardShortRouteLineBinding::bind )
			fun bind( item : Item.RouteShortLineHeader ) {
				with( itemView ) {
					// Removes the views of the previous bind before RouteStepsUtils fills the
					// content again; a null waypoints list counts as zero.
					binding.mainBuildingSingleTransportRouteCardShortRouteLineContent.removeAllViews()
					RouteStepsUtils.initRouteSteps(
						item.routeSteps,
						binding.mainBuildingSingleTransportRouteCardShortRouteLineContent,
						item.strict,
						item.routeSteps.waypoints?.size ?: 0,
					)
				}
			}
		}

		class RouteLineTransfer(
			container : ViewGroup,
			private val _displayFormat : DisplayFormat,
		) : ViewHolder( container, R.layout.main__building_single_transport_route_card___route__transfer_step ) {
			val binding by viewBinding( MainBuildingSingleTransportRouteCardRouteTransferStepBinding::bind )
			fun bind( item : Item.RouteLineTransfer ) {
				with( itemView ) {
					if( item.highlighted ) rootView.setBackgroundColor( resources.getColor( R.color.gray_back, null ) )
					else rootView.setBackgroundColor( resources.getColor( R.color.transparent_bg, null ) )

					// Transfer icon, formatted time, a separator and the distance in one spanned
					// line.
					binding.mainBuildingSingleTransportRouteCardRouteTransferStepTextInfo.text = context.spannedString {
						it.append().image(
							R.drawable.main__building_transport_single_route_card___subway_transfer,
						).append( '\u00A0' )
							.append( item.seconds.toStringFormat( context ) ).append( '\u00A0' )
							.append( "·" ).append( '\u00A0' )
							.append(
								_displayFormat.distanceFormatter().format( item.distance )
							)
					}
				}
			}
		}

		class RouteLineTrainInfo(
			container : ViewGroup,
			private val _displayFormat : DisplayFormat,
		) : ViewHolder(
			container = container,
			layoutId = R.layout.main__building_single_transport_route_card___route__train_info_step,
		) {
			val binding by viewBinding( MainBuildingSingleTransportRouteCardRouteTrainInfoStepBinding::bind )
			/**
			 * Suppresses the lint warning for the concatenated direction text set below.
			 */
			@SuppressLint( "SetTextI18n" )
			fun bind( item : Item.RouteLineTrainInfo ) {
				with( itemView ) {
					// Arrival time chip, highlighted with an indicator when the forecast is online
					fun generateForecastView( forecast : Forecast ) : View =
						LayoutInflater.from( context )
							.inflate(
								R.layout.main__schedule_card___forecast__item,
								null,
							).also {
								// Chips get 8 dp of left padding to space them apart.
								it.updatePadding( left = context.dpToPx( 8f ) )
								val forecastText = it.findViewById< MaterialTextView >( R.id.main__schedule_card___forecast__item )
								forecastText.text = _displayFormat.secondsArrivalFormatter().format( forecast.time )
								if( forecast.isOnline ) {
									forecastText.setTextColor( context.getColor( R.color.common___online_data ) )
									forecastText.setDrawableLeft( R.drawable.common___online_indicator )
								} else {
									forecastText.setTextColor( context.getColor( ru.garratra.base.R.color.application___text_secondary ) )
									forecastText.removeDrawables()
								}
							}

					if( item.highlighted ) rootView.setBackgroundColor( resources.getColor( R.color.gray_back, null ) )
					else rootView.setBackgroundColor( resources.getColor( R.color.transparent_bg, null ) )

					// Clearing first is required because this reused holder's container still
					// holds the rows of an earlier bind.
					binding.mainBuildingSingleTransportRouteCardRouteTrainInfoStepLinearContainer.removeAllViews()

					sequenceOf(
						binding.mainBuildingSingleTransportRouteCardRouteTrainInfoStepLine,
						binding.mainBuildingSingleTransportRouteCardRouteTrainInfoStepLineCap,
					)
						.forEach { view ->
							view.setColorFilter( item.color.valueInt )
						}

					// Transport rows are compared with the first by equality, as in the public
					// transport row.
					val infoStart = item.transportList.firstOrNull()
					item.transportList.map { transport ->
						val forecastsView = LinearLayout( context ).apply {
							this.gravity = Gravity.CENTER_VERTICAL
							this.orientation = LinearLayout.HORIZONTAL
						}.apply {
							context.dpToPx( 12f ).let { dp ->
								updatePadding( bottom = dp )
							}
						}
						// The first transport row is preceded by the direction and the waiting time
						if( transport == infoStart ) {
							// For the first transport the direction line comes first and the
							// waiting line after it, the reverse of the public transport row; a
							// null direction skips only the direction line.
							item.direction?.let { direction ->
								LayoutInflater.from( context )
									.inflate(
										R.layout.main__schedule_card___forecast__item,
										null,
									).also {
										it.findViewById< MaterialTextView >( R.id.main__schedule_card___forecast__item ).text =
											context.getString( ru.garratra.base.R.string.direction ) + " «" + direction.name + "»"
										it.updatePadding( bottom = context.dpToPx( 20f ) )
										binding.mainBuildingSingleTransportRouteCardRouteTrainInfoStepLinearContainer.addView( it )
									}
							}
							LayoutInflater.from( context )
								.inflate(
									R.layout.main__schedule_card___forecast__item,
									null,
								).also {
									// waitTime is required here, so the waiting line always
									// appears before the first transport.
									val waitTime = item.waitTime.toStringFormat( context )
									it.findViewById< MaterialTextView >( R.id.main__schedule_card___forecast__item ).text =
										context.getString( ru.garratra.base.R.string.waiting_time, waitTime )
									val waitingText = context.getString( ru.garratra.base.R.string.waiting_time, waitTime )
									it.findViewById< MaterialTextView >( R.id.main__schedule_card___forecast__item ).text =
										SpannableString( waitingText ).apply {
											// Colours only the trailing time, relying as in the
											// public transport row on the resource ending with the
											// time.
											val start = waitingText.length - waitTime.length
											val end = waitingText.length
											this.setSpan( ForegroundColorSpan( context.getColor( R.color.black_dark_color ) ), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE )
										}
									it.context.dpToPx( 8f ).also { dp ->
										it.updatePadding( bottom = dp )
									}
									binding.mainBuildingSingleTransportRouteCardRouteTrainInfoStepLinearContainer.addView( it )
								}
						}
						val forecastPath = item.forecastPathList
							.find { it.pathId == transport.pathStopId }
						// strict adds the forecast chips and then the label; otherwise the row
						// stays empty but is still added with its 12 dp of bottom padding.
						if( item.strict ) {
							forecastPath?.forecasts
								?.forEach { forecastsView.addView( generateForecastView( it ) ) }
							forecastsView.addView(
								transport.generateTransportLabel(
									context,
									_displayFormat,
									item.routeStep,
									true,
								)
							)
						} else {
							forecastsView.removeAllViews()
						}

						binding.mainBuildingSingleTransportRouteCardRouteTrainInfoStepLinearContainer.addView( forecastsView )
					}
				}
			}
		}

		/**
		 * Static alert row; it has no bind, and onBindViewHolder leaves it as inflated.
		 */
		class ScheduleIsNotUpdatingAlert(
			container: ViewGroup,
		) : ViewHolder( container, R.layout.main__building_single_transport_route_card___route__schedule_alert_item )

        class RouteLineSubwayInfo(
            container: ViewGroup,
            private val _repository: MainRepository,
            private val _transportRepository: TransportRepository,
            private val _displayFormat: DisplayFormat,
            private val _onSubwayCongestionClicked: Subscriber<SectionedPositionResult>,
            private val _onSubwayCongestionWagonClicked: Subscriber<SectionedPositionResult>,
            private val _onEscortClick: Subscriber<ClickActionInfo>,
            private val activity: Activity,
            private val coroutineScope: CoroutineScope,
        ) : ViewHolder(container, R.layout.main__building_single_transport_route_card___route__subway_info_step) {

            val binding: MainBuildingSingleTransportRouteCardRouteSubwayInfoStepBinding by viewBinding(MainBuildingSingleTransportRouteCardRouteSubwayInfoStepBinding::bind)
            /**
             * Sets the colour, disabled-access info, line name, direction and both congestion
             * blocks on every bind, starting the loaders each time.
             */
            fun bind(item: Item.RouteLineSubwayInfo) {
                with(itemView) {
                    if (item.highlighted)
                        rootView.setBackgroundColor(this.resources.getColor(R.color.gray_back, null))
                    else
                        rootView.setBackgroundColor(this.resources.getColor(R.color.transparent_bg, null))
                }

                sequenceOf(
                    binding.mainBuildingSingleTransportRouteCardRouteSubwayInfoStepLine,
                    binding.mainBuildingSingleTransportRouteCardRouteSubwayInfoStepLineCap,
                ).forEach {
                    it.setColorFilter(item.subwayStation.color.valueInt)
                }
                // Visible only when SingleRouteCardFragment.forDisabledState is true at bind time;
                // the tap sends this item's actionClick to the escort processor.
                binding.forDisabledInformation.isVisible = SingleRouteCardFragment.forDisabledState
                binding.forDisabledInformation.setOnClickListener {
                    _onEscortClick(ClickActionInfo(item.actionClick))
                }
                binding.mainBuildingSingleTransportRouteCardRouteSubwayInfoStepLine.setColorFilter(item.subwayStation.color.valueInt)
                val icon = item.subwayStation.subwayLine.icon
                // loaded is false when the line has no icon or the load call returns null; only
                // then is the generated number image put before the name.
                val loaded = icon != null &&
                    with(itemView.images.load(item.subwayStation.subwayLine.icon)) {
                        into(binding.mainBuildingSingleTransportRouteCardRouteSubwayInfoStepLineIcon)
                    } != null
                // Without a line icon, a generated line number image is put before the name
                if (!loaded) {
                    binding.mainBuildingSingleTransportRouteCardRouteSubwayInfoStepLineName.text = itemView.context.spannedString {
                        it.append()
                            .image(item.subwayStation.subwayLine.generateLineNumberImage(itemView.context))
                            .append('\u00A0')
                            .append(item.subwayStation.subwayLine.name)
                    }
                } else {
                    binding.mainBuildingSingleTransportRouteCardRouteSubwayInfoStepLineName.text = item.subwayStation.subwayLine.name
                }
                binding.mainBuildingSingleTransportRouteCardRouteSubwayInfoStepDirection.run {
                    // The direction view is shown with the quoted direction name, or gone when the
                    // row has no direction.
                    if (item.direction != null) {
                        visible()
                        text = itemView.context.getString(ru.garratra.base.R.string.direction) +
                            " «${item.direction.name}»"
                    } else {
                        gone()
                    }
                }
                // The callback sets the station congestion image by id from the image chosen by
                // getCongestionImage.
                binding.mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionStationContainer.loadCongestionInfo(
                    _transportRepository,
                    item.subwayStation.subwayStationId.stringValue,
                    {
                        (itemView.findViewById<ImageView>(R.id.main__building_single_transport_route_card___route__subway_info_step__congestion_station_image))
                            .setImageResource(it.getCongestionImage())
                    },
                    coroutineScope
                )
                // Expanded shows the station container and hides the small congestion image by the
                // title; collapsed does the reverse.
                binding.mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionStationContainer.isVisible = item.congestionExpanded
                binding.mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionStationImage.isVisible = !item.congestionExpanded
                binding.mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionEstimateStationContainer.initCongestionEstimate(
                    _transportRepository,
                    item.subwayStation.subwayStationId.unwrap(),
                    RoutePathId.restore(item.subwayStation.pathStopId),
                    CongestionType.SubwayStation,
                    _displayFormat,
                    activity,
                    coroutineScope
                )
                binding.mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionEstimateStationContainer.isVisible = item.congestionExpanded

                binding.mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionStationExpand.rotation =
                    if (item.congestionExpanded) 180f else 0f
                // The station and wagon titles emit different ClickTypes on the same stream.
                binding.mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionStationTitleContainer.setOnClickListener {
                    _onSubwayCongestionClicked(SectionedPositionResult(item.section, absoluteAdapterPosition, ClickType.SubwayCongestionClick))
                }

                binding.mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionWagonStationExpand.rotation =
                    if (item.congestionWagonExpanded) 180f else 0f
                binding.mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionWagonStationTitleContainer.setOnClickListener {
                    _onSubwayCongestionWagonClicked(SectionedPositionResult(item.section, absoluteAdapterPosition, ClickType.SubwayCongestionWagonClick))
                }
                binding.mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionWagonContainer.isVisible = item.congestionWagonExpanded
                // A new WagonCongestionBuilder is made per bind over the wagon container and asked
                // to load the arrival for the station's pathStopId.
                val builder = WagonCongestionBuilder(binding.mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionWagonContainer, _transportRepository)
                builder.loadSubwayArrival(item.subwayStation.pathStopId, coroutineScope)
                // Same estimate helper as the station block, with CongestionType.Carriage; it is
                // shown only when the wagon block is expanded.
                binding.mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionEstimateWagonContainer.initCongestionEstimate(
                    _transportRepository,
                    item.subwayStation.subwayStationId.unwrap(),
                    RoutePathId.restore(item.subwayStation.pathStopId),
                    CongestionType.Carriage,
                    _displayFormat,
                    activity,
                    coroutineScope
                )
                binding.mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionEstimateWagonContainer.isVisible = item.congestionWagonExpanded
            }
        }

        class RouteLineTrainDirection(
            container: ViewGroup,
        ) : ViewHolder(container, R.layout.main__building_single_transport_route_card___route__train_direction_step) {

            val binding: MainBuildingSingleTransportRouteCardRouteTrainDirectionStepBinding by viewBinding(MainBuildingSingleTransportRouteCardRouteTrainDirectionStepBinding::bind)

            fun bind(item: Item.RouteLineTrainDirection) {
                with(itemView) {
                    if (item.highlighted)
                        rootView.setBackgroundColor(this.resources.getColor(R.color.gray_back, null))
                    else
                        rootView.setBackgroundColor(this.resources.getColor(R.color.transparent_bg, null))
                }
                // This layout names its line views after the train info step; both take the route
                // colour.
                sequenceOf(
                    binding.mainBuildingSingleTransportRouteCardRouteTrainInfoStepLine,
                    binding.mainBuildingSingleTransportRouteCardRouteTrainInfoStepLineCap,
                ).forEach {
                    it.setColorFilter(item.color.valueInt)
                }
                binding.mainScheduleCardTrainDirectionItem.text = item.startStopName
            }
        }
    }

    companion object {
        /**
         * Compares items by class for identity and by equality for contents.
         */
        private val itemDiffCallback = object : DiffUtil.ItemCallback<Item>() {
            override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {
                return oldItem.javaClass == newItem.javaClass
            }

            override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean {
                return oldItem == newItem
            }
        }


        /**
         * Separator passed to the roadway text and to stopsAndMinutesFormatter.
         */
        private const val CentralChar = "\u00B7"
    }
}

/**
 * Tints a route line piece: the image of an ImageView, the background of any other view.
 */
private fun View.setColorFilter(color: Int) {
    // Inside the ImageView branch the member setColorFilter(Int) wins over this extension, so
    // there is no recursion; a view without a background stays untinted, and receivers typed as
    // ImageView reach the member directly.
    if (this is ImageView) setColorFilter(color) else background?.setTint(color)
}

/**
 * The generated line images may be null; an empty image then stands before the name (also on the
 * on-way pager card).
 */
internal fun SpannableStringBuilder.PlaceConjoiner.image(image: Drawable?): SpannableStringBuilder.Appender =
    image(image ?: GradientDrawable().apply { setSize(0, 0) })
