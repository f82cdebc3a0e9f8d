/*
 * Renders the route numbers of a stop schedule card as a RecyclerView list and reports taps on
 * them. The adapter builds its differ from an item callback that matches rows by route id and
 * compares them by value. Every ViewHolder is given the adapter's one processor, so a tap in any
 * row comes out of onItemClick. A selected row swaps its text and background colours and ignores
 * taps.
 */
package ru.garratra.feature__main.ui.stop_schedule

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import by.kirich1409.viewbindingdelegate.viewBinding

import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

import javax.annotation.CheckReturnValue

import org.reactivestreams.Subscriber

import ru.garratra.core.rx.invoke
import ru.garratra.core__android.rxAsyncDiffer
import ru.garratra.core__android.inflateBy
import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.model.stop.RoutePath
import ru.garratra.feature__main.databinding.MainScheduleCardRoutesItemBinding

class MainStopScheduleCardRoutesAdapter :
    ListAdapter<MainStopScheduleCardRoutesAdapter.Item, MainStopScheduleCardRoutesAdapter.ViewHolder>(
        object : DiffUtil.ItemCallback<MainStopScheduleCardRoutesAdapter.Item>() {
                /**
                 * Matching by id alone means a route whose selection changes counts as the same
                 * row with new contents, not as a removal plus an insertion.
                 */
                override fun areItemsTheSame(
                    oldItem: MainStopScheduleCardRoutesAdapter.Item,
                    newItem: MainStopScheduleCardRoutesAdapter.Item
                ): Boolean = oldItem.routePath.id == newItem.routePath.id

                /**
                 * Item is a data class, so this compares routePath and isSelected together, and a
                 * change in selection rebinds the row.
                 */
                override fun areContentsTheSame(
                    oldItem: MainStopScheduleCardRoutesAdapter.Item,
                    newItem: MainStopScheduleCardRoutesAdapter.Item
                ): Boolean = oldItem == newItem
            }.rxAsyncDiffer
    ) {
    // A PublishProcessor passes a tap only to subscribers present at that moment, so taps made
    // before anyone subscribes are lost.
    private val _onItemClick = PublishProcessor.create<RoutePath>()
    // hide() hands out a view that cannot be cast back to the processor, so callers can only
    // listen, not emit.
    val onItemClick: Flowable<RoutePath>
        get() = _onItemClick.hide()

    @CheckReturnValue
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder = ViewHolder(container = parent, _onItemClick = _onItemClick)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) =
        holder.bind(item = getItem(position))

    data class Item(val routePath: RoutePath, val isSelected: Boolean)

    class ViewHolder(
        container: ViewGroup,
        private val _onItemClick: Subscriber<RoutePath>,
    ) : RecyclerView.ViewHolder(
        container.context.inflateBy(R.layout.main__schedule_card___routes__item, container)
    ) {
        val binding: MainScheduleCardRoutesItemBinding by viewBinding(MainScheduleCardRoutesItemBinding::bind)

        // Holders are recycled, so the listener is set on every bind; a kept listener would emit
        // the route shown earlier.
        fun bind(item: Item) = itemView.run {
            // The already selected route is not clickable
            setOnClickListener(
                if (item.isSelected)
                    null else View.OnClickListener { _onItemClick.invoke(item.routePath) }
            )

            binding.mainScheduleCardRoutesItemNumber.text = item.routePath.number
            binding.mainScheduleCardRoutesItemNumber.setTextColor(
                context.getColor(
                    if (item.isSelected) ru.garratra.core__android.R.color.application___white
                    else ru.garratra.base.R.color.application___text_primary
                )
            )

            // The tint is the reverse of the text colour: a selected row shows white text on
            // primary, and an unselected row shows primary text on white.
            binding.mainScheduleCardRoutesItemNumber.backgroundTintList = ColorStateList
                .valueOf(context.getColor(
                    if (!item.isSelected) ru.garratra.core__android.R.color.application___white
                    else ru.garratra.base.R.color.application___text_primary
                ))
        }
    }
}
