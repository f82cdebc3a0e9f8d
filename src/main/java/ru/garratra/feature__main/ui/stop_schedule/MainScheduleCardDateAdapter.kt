/*
 * Shows a row of selectable dates in a RecyclerView and reports taps as a stream. The adapter
 * gives each ViewHolder the shared DisplayFormat and the private click processor. onBindViewHolder
 * passes the current Item to bind, which formats the date and colors the row by its selection
 * state. Callers submit lists of Item and subscribe to onItemClick; the adapter never changes
 * isSelected itself.
 */
package ru.garratra.feature__main.ui.stop_schedule

import android.content.res.ColorStateList
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor
import java.time.LocalDate
import javax.annotation.CheckReturnValue
import org.reactivestreams.Subscriber
import ru.garratra.core.format.DisplayFormat
import ru.garratra.core.rx.invoke
import ru.garratra.core__android.rxAsyncDiffer
import ru.garratra.core__android.inflateBy
import ru.garratra.feature__main.R
import ru.garratra.feature__main.databinding.MainScheduleCardDateItemBinding

class MainScheduleCardDateAdapter(
    private val _displayFormat: DisplayFormat,
) : ListAdapter<MainScheduleCardDateAdapter.Item, MainScheduleCardDateAdapter.ViewHolder>(
    object : DiffUtil.ItemCallback<MainScheduleCardDateAdapter.Item>() {
        /**
         * Identity compares the whole Item, date and isSelected together. So when a date's
         * selection flips, DiffUtil treats it as one item removed and another inserted, not as an
         * updated row.
         */
        override fun areItemsTheSame(
            oldItem: MainScheduleCardDateAdapter.Item,
            newItem: MainScheduleCardDateAdapter.Item
        ): Boolean =
            oldItem == newItem

        /**
         * DiffUtil asks this only for pairs that passed areItemsTheSame with the same equality, so
         * for those pairs it is always true.
         */
        override fun areContentsTheSame(
            oldItem: MainScheduleCardDateAdapter.Item,
            newItem: MainScheduleCardDateAdapter.Item
        ): Boolean =
            oldItem == newItem
    }.rxAsyncDiffer
) {

    // <editor-fold desc="Types">

    data class Item(
        val date: LocalDate,
        val isSelected: Boolean,
    )

    // </editor-fold>

    // <editor-fold desc="Callbacks">

    private val _onItemClick: PublishProcessor<LocalDate> = PublishProcessor.create()

    // hide() lets subscribers read clicks without pushing values of their own. Because the source
    // is a PublishProcessor, a subscriber gets only the taps made after it subscribes.
    val onItemClick: Flowable<LocalDate> get() = _onItemClick.hide()

    // </editor-fold>

    // <editor-fold desc="Adapter">

    @CheckReturnValue
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            container = parent,
            _displayFormat = _displayFormat,
            _onItemClick = _onItemClick
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int): Unit =
        holder.bind(getItem(position))

    // </editor-fold>

    // <editor-fold desc="View holder">

    class ViewHolder(
        container: ViewGroup,
        private val _displayFormat: DisplayFormat,
        private val _onItemClick: Subscriber<LocalDate>,
    ) : RecyclerView.ViewHolder(
        container.context.inflateBy(R.layout.main__schedule_card___date__item, container)
    ) {

        private val binding: MainScheduleCardDateItemBinding by viewBinding(MainScheduleCardDateItemBinding::bind, R.id.main__schedule_card___date__item)

        /**
         * The click listener is replaced on every bind and captures this item's date, so a
         * recycled holder reports the date it currently shows.
         */
        fun bind(item: Item) {
            // + actions
            itemView.setOnClickListener { _onItemClick(item.date) }

            // + data
            binding.mainScheduleCardDateItem.text = _displayFormat.datePickerFormatter().format(item.date)

            // The two states swap the roles of the primary text color. A selected date uses it as
            // the background with white text, and an unselected one uses it as the text over the
            // secondary button color.
            binding.mainScheduleCardDateItem.backgroundTintList = ColorStateList.valueOf(
                itemView.context.getColor(
                    if (item.isSelected) {
                        ru.garratra.base.R.color.application___text_primary
                    } else {
                        ru.garratra.base.R.color.application___buttons_secondary_2
                    }
                )
            )
            binding.mainScheduleCardDateItem.setTextColor(
                itemView.context.getColor(
                    if (item.isSelected) {
                        ru.garratra.core__android.R.color.application___white
                    } else {
                        ru.garratra.base.R.color.application___text_primary
                    }
                )
            )
            // - data
        }
    }

    // </editor-fold>

}
