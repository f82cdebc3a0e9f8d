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
         * Equality decides identity, so any change to an item makes DiffUtil treat it as removed
         * and reinserted rather than updated in place. areContentsTheSame is then reached only for
         * equal pairs and always returns true.
         */
        override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean =
            oldItem == newItem

        override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean =
            oldItem == newItem

    }.rxAsyncDiffer
) {

    // Each constant's ordinal is the integer RecyclerView receives as a view type. Adding a
    // constant makes the when in onCreateViewHolder non-exhaustive until it gains a matching
    // branch.
    enum class ViewType {
        DistanceHeader, EcologyHeader, RouteShortLineHeader, BikePathHeader,
        RouteLinePoint, RouteLineDirection, RouteLineFoot, RouteLineTransfer, RouteLineSubwayExit,
        RouteLineRoadway, RouteLineSubwayInfo, RouteLineShortStation, RouteLineLastStation,
        RouteLineStopsCount, RouteLineSubwayCongestion, RouteLinePublicTransportInfo,
        RouteLineTrainInfo, RouteLineTrainDirection, RouteLineMcdName, RouteLineCar,
        RouteLineSchedule, RouteBooking, Report, ScheduleIsNotUpdatingAlert
    }

    // One processor is shared by the SubwayInfo, StopsCount and SubwayCongestion holders. Their
    // toggle clicks all arrive on a single stream, told apart only by the SectionedPositionResult
    // payload.
    private val _toggleVisibilityClicked =
        PublishProcessor.create<SectionedPositionResult>()

    // hide() exposes the stream as a plain Flowable, so subscribers cannot cast it back and emit
    // events themselves.
    val toggleVisibilityClicked: Flowable<SectionedPositionResult> =
        _toggleVisibilityClicked.hide()

    // PublishProcessor keeps no backlog. Clicks made before anything subscribes are dropped.
    private val _onBuyTicketClick = PublishProcessor.create<ClickActionInfo>()
    private val _onScheduleClick = PublishProcessor.create<ClickScheduleAction>()
    private val _onReportClick = PublishProcessor.create<ClickActionInfo>()
    // Shared by the EcologyHeader and RouteLineSubwayInfo holders.
    private val _onEscortClick = PublishProcessor.create<ClickActionInfo>()

    // Each read returns a new hidden wrapper around the same processor, so every subscriber sees
    // the same clicks.
    val onBuyTicketClick: Flowable<ClickActionInfo>
        get() = _onBuyTicketClick.hide()

    val onScheduleClick: Flowable<ClickScheduleAction>
        get() = _onScheduleClick.hide()

    val onReportClick: Flowable<ClickActionInfo>
        get() = _onReportClick.hide()

    val onEscortClick: Flowable<ClickActionInfo>
        get() = _onEscortClick.hide()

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
        // getItem is only called with adapter positions. A null item means the list contract was
        // broken, so this fails loudly instead of picking a default holder.
        null -> throw ContractException("Unsupported view type")
    }

    @CheckReturnValue
    override fun getItemViewType(position: Int): Int =
        getItemViewType(getItem(position)).ordinal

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

            ViewType.RouteLineStopsCount ->
                ViewHolder.RouteLineStopsCount(
                    parent,
                    _displayFormat,
                    _toggleVisibilityClicked
                )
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
            ViewType.ScheduleIsNotUpdatingAlert ->
                ViewHolder.ScheduleIsNotUpdatingAlert(parent)
        }

}
