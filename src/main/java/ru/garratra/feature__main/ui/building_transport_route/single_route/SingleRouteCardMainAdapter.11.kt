package ru.garratra.feature__main.ui.building_transport_route.single_route

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.garratra.base.utils.toStringFormat
import ru.garratra.core.empty
import ru.garratra.core.format.DisplayFormat
import ru.garratra.core__android.gone
import ru.garratra.core__android.span.spannedString
import ru.garratra.core__android.visible
import ru.garratra.feature__main.R
import ru.garratra.feature__main.databinding.MainBuildingSingleTransportRouteCardRouteCarStepBinding
import ru.garratra.feature__main.databinding.MainBuildingSingleTransportRouteCardRouteDirectionItemBinding
import ru.garratra.feature__main.databinding.MainBuildingSingleTransportRouteCardRouteFootStepBinding
import ru.garratra.feature__main.databinding.MainBuildingSingleTransportRouteCardRouteMcdNameBinding
import ru.garratra.feature__main.databinding.MainBuildingSingleTransportRouteCardRouteSubwayLastItemStepBinding

// Adapter for the rows of a single transport route card.
class SingleRouteCardMainAdapter(
    private val _displayFormat: DisplayFormat
) : ListAdapter<SingleRouteCardMainAdapter.Item, SingleRouteCardMainAdapter.ViewHolder>(ItemDiffUtilCallback()) {

    /**
     * Inflates with attachToRoot false because RecyclerView attaches item views itself; each
     * subclass passes only its own layout.
     */
    abstract class ViewHolder(container: ViewGroup, @LayoutRes layoutId: Int) : RecyclerView.ViewHolder(LayoutInflater.from(container.context).inflate(layoutId, container, false))
    {
        class RouteLineFoot(container: ViewGroup, private val _displayFormat: DisplayFormat) : ViewHolder(container, R.layout.main__building_single_transport_route_card___route__foot_step)
        {
            private val binding by viewBinding<MainBuildingSingleTransportRouteCardRouteFootStepBinding>()

            fun bind(item: Item.RouteLineFoot)
            {
                // Both branches set a colour because holders are recycled; setting only the
                // highlight would leave grey on rows reused for unhighlighted items.
                if (item.highlighted)
                {
                    itemView.rootView.setBackgroundColor(itemView.resources.getColor(R.color.gray_back, null))
                }
                else
                {
                    itemView.rootView.setBackgroundColor(itemView.resources.getColor(R.color.transparent_bg, null))
                }

                binding.mainBuildingSingleTransportRouteCardRouteFootStepTextInfo.text =
                    spannedString(itemView.context) {
                        // Non-breaking spaces keep the icon, duration, dot and distance together
                        // so the line cannot wrap between them.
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
            private val binding by viewBinding<MainBuildingSingleTransportRouteCardRouteCarStepBinding>()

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

                binding.mainBuildingSingleTransportRouteCardRouteRoadwayCarTime.text =
                    spannedString(itemView.context) {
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

                // The congestion view is hidden on every bind, so it never shows for car steps.
                binding.mainBuildingSingleTransportRouteCardRouteRoadwayCarCongestion.gone()
            }
        }

        class RouteLineDirection(container: ViewGroup) : ViewHolder(container, R.layout.main__building_single_transport_route_card___route__direction_item)
        {
            private val binding by viewBinding<MainBuildingSingleTransportRouteCardRouteDirectionItemBinding>()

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
                sequenceOf(
                    binding.mainBuildingSingleTransportRouteCardRouteDirectionLine,
                    binding.mainBuildingSingleTransportRouteCardRouteDirectionLineCap
                ).forEach {
                    // The line and its cap get the same tint so the segment reads as one colour.
                    it.setColorFilter(item.color.valueInt)
                }
                // The cap is hidden for MCD rows and shown otherwise; both cases are set because
                // the holder may be reused.
                binding.mainBuildingSingleTransportRouteCardRouteDirectionLineCap.isVisible = !item.isMcd
            }
        }

        class RouteLineLastStation(container: ViewGroup, private val _displayFormat: DisplayFormat) : ViewHolder(container, R.layout.main__building_single_transport_route_card___route__subway_last_item_step)
        {
            private val binding by viewBinding<MainBuildingSingleTransportRouteCardRouteSubwayLastItemStepBinding>()

            fun bind(item: Item.RouteLineLastStation)
            {
                // A hidden last-station row is both gone and given zero height, so it takes no
                // space in the list.
                if (item.hidden)
                {
                    itemView.rootView.gone()
                    itemView.layoutParams.height = 0
                }
                else
                {
                    // A recycled holder may still carry the zero height from a hidden bind, so
                    // visible rows get fresh full-width, wrap-content params.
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
                    it.setColorFilter(item.color.valueInt)
                }

                binding.mainBuildingSingleTransportRouteCardRouteSubwayLastItemStepName.text = item.stationName

                // Arrival in seconds wins when present; the date-time is only the fallback, and if
                // both are null the time text is empty rather than stale.
                var time = item.arrival?.run(_displayFormat::secondsToHoursMinutesTime)
                if (time == null)
                {
                    time = item.arrivalDateTime?.run(_displayFormat.timeFormatter()::format) ?: String.empty
                }

                binding.mainBuildingSingleTransportRouteCardRouteSubwayLastItemStepTime.text = time
            }
        }

        class RouteLineMcdName(container: ViewGroup) : ViewHolder(container, R.layout.main__building_single_transport_route_card___route__mcd_name)
        {
            private val binding by viewBinding<MainBuildingSingleTransportRouteCardRouteMcdNameBinding>()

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
                    // Codes must match exactly and are case-sensitive, e.g. "d1" is not "D1"; any
                    // unlisted code falls back to the generic "МЦД" label.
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
                // The name line and its cap share the item colour, as in the direction row.
                sequenceOf(
                    binding.mainBuildingSingleTransportRouteCardRouteMcdNameLine,
                    binding.mainBuildingSingleTransportRouteCardRouteMcdNameLineCap
                ).forEach {
                    it.setColorFilter(item.color.valueInt)
                }
            }
        }
    }
}
