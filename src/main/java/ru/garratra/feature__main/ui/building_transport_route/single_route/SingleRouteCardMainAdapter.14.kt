package ru.garratra.feature__main.ui.building_transport_route.single_route

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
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
import ru.garratra.feature__main.databinding.MainBuildingSingleTransportRouteCardRouteSubwayCongestionItemStepBinding
import ru.garratra.feature__main.databinding.MainBuildingSingleTransportRouteCardRouteSubwayExitItemBinding

/**
 * Adapter for the route lines of a single transport route card.
 */
class SingleRouteCardMainAdapter(
    private val _displayFormat: DisplayFormat,
    private val _repository: MainRepository,
    private val _transportRepository: TransportRepository,
    private val activity: Activity,
    private val coroutineScope: CoroutineScope,
    diffUtil: DiffUtil.ItemCallback<Item>
) : ListAdapter<Item, SingleRouteCardMainAdapter.ViewHolder>(
    diffUtil
) {

    /**
     * In this file, only SubwayCongestionClick is sent, from the congestion title row.
     */
    enum class ClickType {
        SubwayCongestionClick,
        SubwayCongestionWagonClick,
        StopsCountClick
    }

    /**
     * Base view holder for the route lines, inflating the given layout into the container
     */
    sealed class ViewHolder(
        container: ViewGroup,
        @LayoutRes layoutRes: Int
    ) : RecyclerView.ViewHolder(
        LayoutInflater.from(container.context).inflate(layoutRes, container, false)
    ) {

        /**
         * Expandable row for a subway station. Taps on the title are reported with the item's
         * section and adapter position, and the owner then decides the expanded state.
         */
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

            val binding: MainBuildingSingleTransportRouteCardRouteSubwayCongestionItemStepBinding by viewBinding()

            fun bind(item: Item.RouteLineSubwayCongestion) {
                // Holders are reused, so both branches must set the background. Otherwise a
                // highlight from an earlier item would stay.
                if (item.highlighted) {
                    itemView.rootView.setBackgroundColor(itemView.resources.getColor(R.color.gray_back, null))
                } else {
                    itemView.rootView.setBackgroundColor(itemView.resources.getColor(R.color.transparent_bg, null))
                }
                // The callback looks up the congestion image by id and sets it on this holder's
                // view when the info arrives.
                binding.mainBuildingSingleTransportRouteCardRouteSubwayCongestionItemStepContainer.loadCongestionInfo(
                    _transportRepository,
                    item.subwayStation.subwayStationId.stringValue,
                    { subwayCongestionInfo ->
                        itemView.findViewById<ImageView>(R.id.main__building_single_transport_route_card___route__subway_congestion_item_congestion_image)
                            .setImageResource(subwayCongestionInfo.congestionImage)
                    },
                    coroutineScope
                )

                val congestionTitleContainer =
                    itemView.findViewById<LinearLayout>(R.id.main__building_single_transport_route_card___route__subway_congestion_item_title_container)
                val congestionExpandLevel =
                    itemView.findViewById<ImageView>(R.id.main__building_single_transport_route_card___route__subway_congestion_item_expand)

                // Visibility is set both ways on every bind because a reused holder may still show
                // the previous item's expanded state.
                binding.mainBuildingSingleTransportRouteCardRouteSubwayCongestionItemStepContainer.visibility = if (item.expanded) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                // The estimate is set up on every bind, collapsed or not. Only its visibility
                // below depends on the expanded state.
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

                // The arrow turns 180 degrees when expanded and is reset to 0 otherwise, for the
                // same reuse reason.
                congestionExpandLevel.rotation = if (item.expanded) 180f else 0f

                congestionTitleContainer.setOnClickListener {
                    // The position is read when the click happens, not at bind time, so it follows
                    // later moves in the list. It can be RecyclerView.NO_POSITION if the holder is
                    // no longer bound.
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

            val binding: MainBuildingSingleTransportRouteCardRouteSubwayExitItemBinding by viewBinding()

            fun bind(item: Item.RouteLineSubwayExit) {
                // Both branches set the background so a reused holder doesn't keep a stale
                // highlight.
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
                    // When the load call returns non-null, the remote icon and the plain text set
                    // above are kept and bind ends here. When it returns null, or there is no URL,
                    // bind falls through to the inline drawable.
                    if (itemView.images.load(exitDrawableUrl)
                            .into(binding.mainBuildingSingleTransportRouteCardRouteSubwayExitTextIcon) != null) {
                        return
                    }
                }
                // No remote icon: show the local exit drawable inline after the text
                binding.mainBuildingSingleTransportRouteCardRouteSubwayExitTextIcon.gone()
                // The two non-breaking spaces keep a gap before the image and stop a line break
                // from separating the text from the icon.
                binding.mainBuildingSingleTransportRouteCardRouteSubwayExitTextInfo.text = spannedString(itemView.context) {
                    it.append(itemView.context.getString(R.string.main__building_transport_route__subway_exit))
                        .append('\u00A0')
                        .append('\u00A0')
                        .append()
                        .image(item.exitDrawable)
                }
            }
        }

    }
}
