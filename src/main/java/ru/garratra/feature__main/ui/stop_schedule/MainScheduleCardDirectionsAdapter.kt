/*
 * Shows route directions as list rows whose title runs from the first stop to the last stop with a
 * divider image between them, whose radio-style icon reflects the item's selection, and whose
 * bottom divider is hidden on the final row. The adapter owns one PublishProcessor and hands it to
 * every ViewHolder it creates. Row clicks push the row's Direction into that processor, and
 * callers observe the clicks through onItemClick.
 */
package ru.garratra.feature__main.ui.stop_schedule

import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor
import javax.annotation.CheckReturnValue
import org.reactivestreams.Subscriber
import ru.garratra.core.rx.invoke
import ru.garratra.core__android.inflateBy
import ru.garratra.core__android.rxAsyncDiffer
import ru.garratra.core__android.span.spannedString
import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.model.schedule.Direction
import ru.garratra.feature__main.databinding.MainRouteCardDirectionsItemBinding

class MainScheduleCardDirectionsAdapter :
    ListAdapter<MainScheduleCardDirectionsAdapter.Item, MainScheduleCardDirectionsAdapter.ViewHolder>(
        object : DiffUtil.ItemCallback<MainScheduleCardDirectionsAdapter.Item>() {
            /**
             * Whole-item equality is used here, so when only isSelected changes, DiffUtil sees a
             * different item (a removal plus an insertion) rather than a content change of the
             * same item.
             */
            override fun areItemsTheSame(
                oldItem: MainScheduleCardDirectionsAdapter.Item,
                newItem: MainScheduleCardDirectionsAdapter.Item
            ): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: MainScheduleCardDirectionsAdapter.Item,
                newItem: MainScheduleCardDirectionsAdapter.Item
            ): Boolean {
                return oldItem == newItem
            }
        }.rxAsyncDiffer
    ) {

    // A PublishProcessor replays nothing, so only subscribers present at the moment of a click
    // receive it.
    private val _onItemClick: PublishProcessor<Direction> = PublishProcessor.create()

    // hide() exposes only the Flowable side, so outside code can observe clicks but cannot emit
    // directions into the processor.
    val onItemClick: Flowable<Direction>
        get() = _onItemClick.hide()

    @CheckReturnValue
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent, _onItemClick)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        // The last row is the one at itemCount - 1: with 3 items, position 2 gets isLast = true
        // and hides its divider.
        holder.bind(item, position == itemCount - 1)
    }

    data class Item(val direction: Direction, val isSelected: Boolean)

    // The processor arrives typed as a Subscriber, so the holder can only feed clicks into it.
    class ViewHolder(container: ViewGroup, private val _onItemClick: Subscriber<Direction>) : RecyclerView.ViewHolder(
        container.context.inflateBy(R.layout.main__route_card___directions__item, container)
    ) {

        val binding by viewBinding(MainRouteCardDirectionsItemBinding::bind)

        fun bind(item: Item, isLast: Boolean) {
            itemView.apply {
                // The listener is set again on every bind, so a recycled holder reports the
                // direction it currently shows, not an earlier one.
                setOnClickListener {
                    _onItemClick(item.direction)
                }
            }

            // The two non-breaking spaces on each side keep the divider image attached to the stop
            // names when the title wraps.
            binding.mainRouteCardDirectionsItemTitle.text = itemView.context.spannedString {
                it.append(item.direction.firstStopName)
                    .append('\u00A0').append('\u00A0')
                    .append()
                    .image(R.drawable.common___route_direction__divider)
                    .append('\u00A0').append('\u00A0')
                    .append(item.direction.lastStopName)
            }

            // Both branches set an image, so a recycled row never keeps the previous item's icon.
            binding.mainRouteCardDirectionsItemIcon.setImageResource(
                if (item.isSelected) {
                    ru.garratra.base.R.drawable.common___radio__selected
                } else {
                    ru.garratra.base.R.drawable.common___checkbox__not_selected
                }
            )

            // Dividers separate consecutive rows only, so the final row has none.
            binding.mainRouteCardDirectionsItemDivider.isVisible = !isLast
        }
    }
}
