/*
 * Shows a single-choice list in which each row's title and icon come from an InputItemAdapter
 * lookup, and a radio or checkbox drawable reflects the row's selection flag. Callers submit
 * SubItem lists, which are diffed off the main thread through rxAsyncDiffer with the callback
 * below. Each bound holder writes the tapped item into one shared PublishProcessor, and consumers
 * read it through onItemClick. Selection is not changed here: the caller must submit a new list
 * with updated flags.
 */
package ru.garratra.base.common.new_design

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textview.MaterialTextView
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor
import org.reactivestreams.Subscriber
import ru.garratra.base.R
import ru.garratra.core.EqualityComparator
import ru.garratra.core.rx.invoke
import ru.garratra.core__android.rxAsyncDiffer
import ru.garratra.core__android.inflateBy

/**
 * Single-choice list. Both diff checks compare SubItem.item through the identity and content
 * comparators passed in; the content check also compares isSelected.
 */
internal class SingleSelectAdapter<Item>(
    private val _itemAdapter: InputItemAdapter<Item>,

    idComparator: EqualityComparator<Item>,
    contentComparator: EqualityComparator<Item>,
) : ListAdapter<SingleSelectAdapter.SubItem<Item>, SingleSelectAdapter.ViewHolder<Item>>(
    object : DiffUtil.ItemCallback<SubItem<Item>>() {
        override fun areItemsTheSame(oldItem: SubItem<Item>, newItem: SubItem<Item>): Boolean =
            idComparator.equals(oldItem.item, newItem.item)

        override fun areContentsTheSame(oldItem: SubItem<Item>, newItem: SubItem<Item>): Boolean =
            contentComparator.equals(oldItem.item, newItem.item) &&
                oldItem.isSelected == newItem.isSelected
    }.rxAsyncDiffer
) {
    // One row: the raw item plus whether it is the chosen one. Being a data class, equality covers
    // both fields.
    data class SubItem<Item>(
        val item: Item,
        val isSelected: Boolean,
    )

    private val _idComparator = idComparator
    private val _contentComparator = contentComparator

    // A PublishProcessor only delivers to current subscribers, so clicks made before anyone
    // subscribes are lost.
    private val _onItemClick = PublishProcessor.create<Item>()
    // hide() exposes a read-only stream, so outside code cannot push items into it.
    val onItemClick: Flowable<Item>
        get() = _onItemClick.hide()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(
            container = parent,
            _itemAdapter = _itemAdapter,
            _onClick = _onItemClick,
        )

    // isLast is true only for the final row. With 5 rows, position 4 gives 4 == 5 - 1, which hides
    // its divider.
    override fun onBindViewHolder(holder: ViewHolder<Item>, position: Int) {
        holder.bind(
            subItem = getItem(position),
            isLast = position == itemCount - 1,
        )
    }

    // The processor is passed in as a Subscriber, so the holder can only emit clicks and cannot
    // observe them.
    internal class ViewHolder<Item>(
        container: ViewGroup,
        private val _itemAdapter: InputItemAdapter<Item>,
        private val _onClick: Subscriber<Item>,
    ) : RecyclerView.ViewHolder(
        container.context.inflateBy(
            layoutId = R.layout.common___single_select_dialog__new__item,
            parent = container,
        )
    ) {
        fun bind(subItem: SubItem<Item>, isLast: Boolean) {
            // Maps the raw item to its display data, which carries a string resource title and a
            // drawable icon.
            val item = _itemAdapter.getItem(subItem.item)

            itemView
                .findViewById<MaterialTextView>(R.id.common___single_select_dialog__item__title)
                .setText(itemView.context.getString(item.title))

            itemView
                .findViewById<ImageView>(R.id.common___single_select_dialog__item__icon)
                .setImageResource(item.icon)

            itemView
                .findViewById<ImageView>(R.id.common___single_select_dialog__item__selected_icon)
                .setImageResource(
                    if (subItem.isSelected) {
                        R
                            .drawable
                            .common___radio__selected
                    } else {
                        R
                            .drawable
                            .common___checkbox__not_selected
                    }
                )

            // INVISIBLE rather than GONE keeps the divider's space, so the last row stays as tall
            // as the others.
            itemView
                .findViewById<View>(R.id.common___single_select_dialog__item__divider)
                .visibility = if (isLast) View.INVISIBLE else View.VISIBLE

            // The listener is replaced on every bind, so a recycled holder emits the item it
            // currently shows and not an earlier one.
            itemView.setOnClickListener {
                // Sends the item to the shared processor through the imported invoke operator.
                _onClick(subItem.item)
            }
        }
    }
}
