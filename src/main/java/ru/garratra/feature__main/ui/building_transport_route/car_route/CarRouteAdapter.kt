/*
 * Shows car route options as a selectable list, with each row giving the route time, distance and
 * CO2 figure, and reports row taps back to the screen. The data model is the list of Item
 * wrappers, which pair a route result with its selected flag. Every ViewHolder gets the same
 * PublishProcessor, so a tap pushes the row's position into one stream that callers read through
 * onRouteItemClick. Taps made while nothing is subscribed are not replayed later.
 */
package ru.garratra.feature__main.ui.building_transport_route.car_route

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor
import org.reactivestreams.Subscriber
import ru.garratra.core.format.DisplayFormat
import ru.garratra.core.rx.invoke
import ru.garratra.core__android.rxAsyncDiffer
import ru.garratra.core__android.span.SpannableStringBuilder
import ru.garratra.core__android.span.spannedString
import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.model.build_transport_route.RouteResults
import ru.garratra.feature__main.databinding.MainCarRouteItemBinding

class CarRouteAdapter(
    private val _displayFormat: DisplayFormat,
) : ListAdapter<CarRouteAdapter.Item, CarRouteAdapter.ViewHolder>(
    object : DiffUtil.ItemCallback<Item>() {
            /**
             * Rows count as the same row when their route ids match, so a change in the selected
             * flag updates a row in place instead of treating it as a new row.
             */
            override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean =
                oldItem.routeResultItem.id == newItem.routeResultItem.id

            /**
             * Item is a data class, so this compares both the route data and the selected flag.
             * Flipping the selection therefore makes DiffUtil rebind that row.
             */
            override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean =
                oldItem == newItem
        }.rxAsyncDiffer,
) {

    data class Item(
        val routeResultItem: RouteResults.RouteResultItem,
        val selected: Boolean,
    )
    // Shared by all view holders. Only the read-only Flowable view of it is public, so outside
    // code cannot emit clicks.
    private val _onRouteItemClick = PublishProcessor.create<Int>()
    val onRouteItemClick: Flowable<Int> = _onRouteItemClick.hide()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ViewHolder {
        /**
         * The view is inflated with attachToRoot set to false because RecyclerView attaches item
         * views itself.
         */
        return ViewHolder(
            binding = MainCarRouteItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            ),
            _displayFormat = _displayFormat,
            _onItemClick = _onRouteItemClick,
        )
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int,
    ) {
        holder.bind(getItem(position))
    }

    class ViewHolder(
        private val binding: MainCarRouteItemBinding,
        private val _displayFormat: DisplayFormat,
        private val _onItemClick: Subscriber<Int>,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Item) {
           // Both branches set the same three properties. Holders are recycled, so a row that was
           // once drawn as selected would keep the dark style if the unselected branch left
           // anything unset.
           if (item.selected) {
                binding.mainCarRouteItemTime.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.white,
                    ),
                )
                 binding.root.backgroundTintList = (ColorStateList.valueOf(
                     ContextCompat.getColor(
                         itemView.context,
                         R.color.black_dark_color,
                     )
                 ))
                binding.mainCarRouteItemDetails.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        ru.garratra.base.R.color.application___grey,
                    ),
                )
            } else {
                binding.mainCarRouteItemTime.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.black_dark_color,
                    ),
                )
                binding.root.backgroundTintList = (
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            itemView.context,
                            ru.garratra.base.R.color.application___edit_text_background,
                        )
                    )
                )

                binding.mainCarRouteItemDetails.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        ru.garratra.base.R.color.application___text_secondary,
                    ),
                )
            }

            binding.mainCarRouteItemTime.text = _displayFormat
                .minutesFormatter(item.routeResultItem.routeTime.minutes)

            // Builds text such as "<distance> · <CO2 text>". The non-breaking spaces keep the dot
            // on the same line as the values around it.
            binding.mainCarRouteItemDetails.text = itemView.context.spannedString {
                it.append(_displayFormat.distanceFormatter().format(item.routeResultItem.distanceInMeters))
                    .append('\u00A0')
                    .append("·")
                    .append('\u00A0')
                    .append(
                        itemView.context.getString(R.string.main__transport_route__co2, item.routeResultItem.co2Emissions),
                    ) as SpannableStringBuilder
            }

            // The listener is set again on each bind. The position is read when the tap happens,
            // not when the row is bound, so it stays right after items move. It can be
            // RecyclerView.NO_POSITION (-1) while the row is being removed, and that value is sent
            // as it is.
            itemView.setOnClickListener {
                _onItemClick(absoluteAdapterPosition)
            }
        }
    }
}
