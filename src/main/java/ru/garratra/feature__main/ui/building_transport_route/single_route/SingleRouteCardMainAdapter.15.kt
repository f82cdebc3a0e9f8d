package ru.garratra.feature__main.ui.building_transport_route.single_route

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.LayoutRes
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import io.reactivex.processors.PublishProcessor
import kotlinx.coroutines.CoroutineScope
import org.reactivestreams.Subscriber
import ru.garratra.base.data.model.RoutePathId
import ru.garratra.core.format.DisplayFormat
import ru.garratra.core.rx.invoke
import ru.garratra.core__android.gone
import ru.garratra.core__android.images
import ru.garratra.core__android.span.spannedString
import ru.garratra.core__android.visible
import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.model.congestion.CongestionType
import ru.garratra.feature__main.data.repository.MainRepository
import ru.garratra.feature__main.data.repository.TransportRepository
import ru.garratra.feature__main.databinding.MainBuildingSingleTransportRouteCardRouteSubwayInfoStepBinding
import ru.garratra.feature__main.databinding.MainBuildingSingleTransportRouteCardRouteTrainDirectionStepBinding
import ru.garratra.feature__main.ui.common.WagonCongestionBuilder

class SingleRouteCardMainAdapter(
    private val _displayFormat: DisplayFormat,
    private val _repository: MainRepository,
    private val _transportRepository: TransportRepository,
    private val activity: Activity,
    private val coroutineScope: CoroutineScope,
) : ListAdapter<SingleRouteCardMainAdapter.Item, SingleRouteCardMainAdapter.ViewHolder>(diff) {

    /**
     * A PublishProcessor sends a click only to current subscribers; clicks made before anyone
     * subscribes are lost.
     */
    private val _onEscortClick = PublishProcessor.create<ClickActionInfo>()

    companion object {

        // Rows match by adapterId and rebind only when the items differ by equals(), so a toggle
        // must produce an unequal item to be redrawn.
        private val diff = object : DiffUtil.ItemCallback<Item>() {
            override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {
                return oldItem.adapterId == newItem.adapterId
            }

            override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean {
                return oldItem == newItem
            }
        }
    }

    /**
     * Tells the subscriber which toggle produced a SectionedPositionResult.
     */
    enum class ClickType {
        SubwayCongestionClick,
        SubwayCongestionWagonClick,
        StopsCountClick,
    }

    /**
     * Each subtype inflates its own layout without attaching it, because RecyclerView adds the
     * item view to the parent itself.
     */
    sealed class ViewHolder(
        container: ViewGroup,
        @LayoutRes layoutId: Int,
    ) : RecyclerView.ViewHolder(LayoutInflater.from(container.context).inflate(layoutId, container, false)) {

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
            fun bind(item: Item.RouteLineSubwayInfo) {
                with(itemView) {
                    // Both branches set a color so a recycled holder never keeps the previous
                    // row's highlight.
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
                // The flag is read only while binding, so rows already on screen keep the old
                // visibility until they are bound again.
                binding.forDisabledInformation.isVisible = SingleRouteCardFragment.forDisabledState
                binding.forDisabledInformation.setOnClickListener {
                    _onEscortClick(ClickActionInfo(item.actionClick))
                }
                binding.mainBuildingSingleTransportRouteCardRouteSubwayInfoStepLine.setColorFilter(item.subwayStation.color.valueInt)
                val icon = item.subwayStation.subwayLine.icon
                // The fallback below runs when there is no icon or when the image load returns
                // null.
                val loaded = icon != null &&
                    with(itemView.images.load(item.subwayStation.subwayLine.icon)) {
                        into(binding.mainBuildingSingleTransportRouteCardRouteSubwayInfoStepLineIcon)
                    } != null
                // Without a line icon, a generated line number image is put before the name
                if (!loaded) {
                    binding.mainBuildingSingleTransportRouteCardRouteSubwayInfoStepLineName.text = itemView.context.spannedString {
                        // The no-break space keeps the generated number image on the same line as
                        // the line name.
                        it.append()
                            .image(item.subwayStation.subwayLine.generateLineNumberImage(itemView.context))
                            .append('\u00A0')
                            .append(item.subwayStation.subwayLine.name)
                    }
                } else {
                    binding.mainBuildingSingleTransportRouteCardRouteSubwayInfoStepLineName.text = item.subwayStation.subwayLine.name
                }
                binding.mainBuildingSingleTransportRouteCardRouteSubwayInfoStepDirection.run {
                    // The direction view is set back to visible here because a recycled holder may
                    // have been hidden by a row without a direction.
                    if (item.direction != null) {
                        visible()
                        text = itemView.context.getString(ru.garratra.base.R.string.direction) +
                            " «${item.direction.name}»"
                    } else {
                        gone()
                    }
                }
                // Congestion is requested on every bind, even when the section is collapsed, and
                // runs in the adapter's shared coroutine scope.
                binding.mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionStationContainer.loadCongestionInfo(
                    _transportRepository,
                    item.subwayStation.subwayStationId.stringValue,
                    {
                        (itemView.findViewById<ImageView>(R.id.main__building_single_transport_route_card___route__subway_info_step__congestion_station_image))
                            .setImageResource(it.congestionImage)
                    },
                    coroutineScope
                )
                // The expanded container and the compact station image are never shown together.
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

                // The arrow is turned 180 degrees while the section is open and 0 degrees while it
                // is closed.
                binding.mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionStationExpand.rotation =
                    if (item.congestionExpanded) 180f else 0f
                binding.mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionStationTitleContainer.setOnClickListener {
                    // The position is read when the click happens, not at bind time, so it stays
                    // correct after items above this row are inserted or removed.
                    _onSubwayCongestionClicked(SectionedPositionResult(item.section, absoluteAdapterPosition, ClickType.SubwayCongestionClick))
                }

                binding.mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionWagonStationExpand.rotation =
                    if (item.congestionWagonExpanded) 180f else 0f
                binding.mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionWagonStationTitleContainer.setOnClickListener {
                    _onSubwayCongestionWagonClicked(SectionedPositionResult(item.section, absoluteAdapterPosition, ClickType.SubwayCongestionWagonClick))
                }
                binding.mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionWagonContainer.isVisible = item.congestionWagonExpanded
                // A new builder is made and a new arrival load started on every bind of this
                // holder.
                val builder = WagonCongestionBuilder(binding.mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionWagonContainer, _transportRepository)
                builder.loadSubwayArrival(item.subwayStation.pathStopId, coroutineScope)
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

            /**
             * Simpler row: it sets only the highlight, the line color and the start stop name.
             */
            fun bind(item: Item.RouteLineTrainDirection) {
                with(itemView) {
                    if (item.highlighted)
                        rootView.setBackgroundColor(this.resources.getColor(R.color.gray_back, null))
                    else
                        rootView.setBackgroundColor(this.resources.getColor(R.color.transparent_bg, null))
                }
                sequenceOf(
                    binding.mainBuildingSingleTransportRouteCardRouteTrainInfoStepLine,
                    binding.mainBuildingSingleTransportRouteCardRouteTrainInfoStepLineCap,
                ).forEach {
                    // The line and its cap take the same color, so the cap blends into the line.
                    it.setColorFilter(item.color.valueInt)
                }
                binding.mainScheduleCardTrainDirectionItem.text = item.startStopName
            }
        }
    }
}
