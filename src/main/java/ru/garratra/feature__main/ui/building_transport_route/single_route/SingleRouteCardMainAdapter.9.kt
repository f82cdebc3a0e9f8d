package ru.garratra.feature__main.ui.building_transport_route.single_route

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import io.reactivex.processors.PublishProcessor
import kotlinx.coroutines.CoroutineScope
import org.reactivestreams.Subscriber
import ru.garratra.core.empty
import ru.garratra.core.space
import ru.garratra.core.tilde
import ru.garratra.core.format.DisplayFormat
import ru.garratra.core.price.formatRubles
import ru.garratra.core.rx.invoke
import ru.garratra.core__android.gone
import ru.garratra.core__android.visible
import ru.garratra.core__android.span.spannedString
import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.repository.TicketRepository
import ru.garratra.feature__main.databinding.MainBuildingSingleTransportRouteCardBikePathItemBinding
import ru.garratra.feature__main.databinding.MainBuildingSingleTransportRouteCardBookingBinding
import ru.garratra.feature__main.databinding.MainBuildingSingleTransportRouteCardRouteReportItemBinding
import ru.garratra.feature__main.databinding.MainBuildingSingleTransportRouteCardShortItemBinding
import kotlin.math.roundToInt

class SingleRouteCardMainAdapter: ListAdapter<SingleRouteCardMainAdapter.Item, SingleRouteCardMainAdapter.ViewHolder>(DIFF_CALLBACK)
{
	/**
	 * These lateinit fields throw if read before they are assigned.
	 */
	private lateinit var _displayFormat:		DisplayFormat
	private lateinit var _ticketRepository:		TicketRepository
	private lateinit var coroutineScope:		CoroutineScope
	
	private lateinit var _onReportClick:		PublishProcessor<ClickActionInfo>
	private lateinit var _onEscortClick:		PublishProcessor<ClickActionInfo>
	
	// Card view holders: bind the bike path, distance, ecology, report and booking rows to their layouts.
	sealed class ViewHolder(container: ViewGroup, @LayoutRes layoutId: Int): RecyclerView.ViewHolder(
			LayoutInflater.from(container.context).inflate(layoutId, container, false))
	{
		class Report(container: ViewGroup, private val _onReportClick: Subscriber<ClickActionInfo>):
			ViewHolder(container, R.layout.main__building_single_transport_route_card___route__report_item)
		{
			private val bindingReport by viewBinding(MainBuildingSingleTransportRouteCardRouteReportItemBinding::bind)
			
			fun bind(item: Item.Report) {
				// The listener is replaced on every bind, so a recycled holder emits the current
				// item's actionClick.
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
				// Non-breaking spaces around the dot keep the separator on the same line as its
				// neighbours.
				binding.mainBuildingSingleTransportRouteCardShortItemLeftValue.text = itemView.context.spannedString {
					it.append(_displayFormat.distanceFormatter().format(item.distance))
						.append('\u00a0')
						.append("·")
						.append('\u00a0')
						.append(itemView.context.resources.getQuantityString(R.plurals.main__transport_route__steps,
																			item.stepCount, item.stepCount))
				}
				
				// Only a positive cost is shown. Otherwise the view is hidden and its text cleared
				// so a recycled holder never keeps an earlier price.
				if (item.cost.rubles > 0.0)
				{
					binding.mainBuildingSingleTransportRouteCardShortItemRightValue.visible()
					binding.mainBuildingSingleTransportRouteCardShortItemRightValue.text = "${String.tilde}${String.space}${formatRubles(item.cost)}"
				}
				else
				{
					binding.mainBuildingSingleTransportRouteCardShortItemRightValue.gone()
					binding.mainBuildingSingleTransportRouteCardShortItemRightValue.text = String.empty
				}
			}
		}
		
		class EcologyHeader(container: ViewGroup, private val _onEscortClick: Subscriber<ClickActionInfo>):
			ViewHolder(container, R.layout.main__building_single_transport_route_card___short_item)
		{
			val binding by viewBinding(MainBuildingSingleTransportRouteCardShortItemBinding::bind)
			
			fun bind(item: Item.EcologyHeader) {
				with (binding) {
					// These visibilities come from SingleRouteCardFragment.forDisabledState at
					// bind time, not from the item, so a change to that flag shows only after the
					// row is rebound.
					mainBuildingSingleTransportRouteCardShortItemForDisabled.visibility = if (SingleRouteCardFragment.forDisabledState) View.VISIBLE else View.GONE
					forDisabledInformation.visibility = if (SingleRouteCardFragment.forDisabledState) View.VISIBLE else View.GONE
					mainBuildingSingleTransportRouteCardShortItemDivider2.visibility = if (SingleRouteCardFragment.forDisabledState) View.VISIBLE else View.GONE
					mainBuildingSingleTransportRouteCardShortItemEcologyLeaf.visibility = if (item.isEco) View.VISIBLE else View.GONE
					mainBuildingSingleTransportRouteCardShortItemLeftValue.text = itemView.context.spannedString {
						// The CO2 part and its separator appear only for a positive value.
						// Otherwise just the calories are shown.
						if (item.co2Emissions > 0f)
							it.append(itemView.context.getString(R.string.main__transport_route__co2, item.co2Emissions))
								.append('\u00a0')
								.append("·")
								.append('\u00a0')
								.append(itemView.context.getString(R.string.main__transport_route__kkal, item.calories))
						else
							it.append(itemView.context.getString(R.string.main__transport_route__kkal, item.calories))
					}
					// As with the report link, this is reset per bind so the click carries this
					// item's actionClick.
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
					// Only segments whose type is exactly "path" count toward both the bike path
					// count and the distance.
					val list = item.infrastructureSegmentList.filter{ it.type == "path" }.toList()
					// The summed span is later multiplied by totalStepDistance and rounded. For
					// example, segments 0.1–0.3 and 0.5–0.6 sum to 0.3, and with totalStepDistance
					// 2000 the label shows 600.
					val distance = list.sumOf { it.to - it.from }
					if (list.size > 0)
					{
						binding.mainBuildingSingleTransportRouteCardBikePathItemName.text = context.resources.getQuantityString(
								R.plurals.main__building_single_transport_route_card___bike_paths, list.size, list.size)
						if (distance > 0.0)
						{
							binding.mainBuildingSingleTransportRouteCardBikePathItemDistance.text = context.spannedString {
								it.append("·")
									.append('\u00a0')
									.append(_displayFormat.distanceFormatter().format((distance * item.totalStepDistance).roundToInt()))
							}
						}
					}
					else
					{
						// With no "path" segments the row is hidden and its height forced to 0 so
						// it takes no space in the list.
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
		}
	}
}
