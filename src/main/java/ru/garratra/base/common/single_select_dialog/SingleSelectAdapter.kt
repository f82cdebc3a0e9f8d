/*
 * Displays a list of selectable items for a single-select dialog, turning each item into a
 * Property through the InputItemAdapter and filling the row from whichever Property subclass comes
 * back. List updates are diffed with the two supplied comparators. Every row reports clicks into
 * one shared PublishProcessor, which is exposed as onItemClick.
 */
package ru.garratra.base.common.single_select_dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor
import org.reactivestreams.Subscriber
import ru.garratra.base.databinding.CommonSingleSelectDialogItemBinding
import ru.garratra.core.EqualityComparator
import ru.garratra.core.rx.invoke
import ru.garratra.core__android.rxAsyncDiffer
import ru.garratra.core__android.images

class SingleSelectAdapter<Item : Any>(
    private val _itemAdapter: InputItemAdapter<Item>,
    private val _idComparator: EqualityComparator<in Item>,
    private val _contentComparator: EqualityComparator<in Item>
) : ListAdapter<Item, SingleSelectAdapter.ViewHolder<Item>>(
    object : DiffUtil.ItemCallback<Item>() {

        /**
         * The identity comparator decides whether two entries are the same row. DiffUtil only asks
         * the content comparator for pairs that pass this check, to decide whether the row needs
         * rebinding.
         */
        override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean =
            _idComparator.equals(oldItem, newItem)

        override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean =
            _contentComparator.equals(oldItem, newItem)
    }.rxAsyncDiffer
) {

    // One processor is handed to every holder created in onCreateViewHolder, so clicks from all
    // rows merge into a single stream.
    private val _onItemClick = PublishProcessor.create<Item>()

    // hide() stops callers from casting the stream back to a processor and pushing items
    // themselves. Clicks made before anyone subscribes are not replayed.
    val onItemClick: Flowable<Item> get() = _onItemClick.hide()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<Item> {
        val binding = CommonSingleSelectDialogItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding, _itemAdapter, _onItemClick)
    }

    override fun onBindViewHolder(holder: ViewHolder<Item>, position: Int) {
        val item = getItem(position)
        // Only the final position counts as last. For example, with 3 items, position 2 gets
        // isLast = true, and that row hides its divider.
        holder.bind(item, position == itemCount - 1)
    }

    class ViewHolder<Item>(
        private val binding: CommonSingleSelectDialogItemBinding,
        private val _itemAdapter: InputItemAdapter<Item>,
        private val _onClick: Subscriber<Item>
    ) : RecyclerView.ViewHolder(binding.root) {


        fun bind(item: Item, isLast: Boolean) {
            // Only FromItemRight sets this subtitle, so it is cleared first; otherwise a recycled
            // holder would keep text from its previous item.
            binding.commonSingleSelectDialogItemSubtitle.text = ""
            when (val property = _itemAdapter.getItem(item)) {
                is Property.Common -> {
                    binding.commonSingleSelectDialogItemTitle.text = when (val t = property.titleItem) {
                        is Property.Title.Resource -> itemView.context.getString(t.title)
                        is Property.Title.StringItem -> t.title
                    }
                    itemView.images.load(
                        when (val i = property.iconItem) {
                            is Property.Icon.Resource -> i.icon
                            is Property.Icon.UriItem -> i.icon
                        }
                    ).into(binding.commonSingleSelectDialogItemIcon)
                    // Each branch sets the bottom subtitle's visibility, because a reused holder
                    // may still have it visible from an earlier FromItemBottom bind.
                    binding.commonSingleSelectDialogItemSubtitleBottom.visibility = View.GONE
                }
                is Property.FromResources -> {
                    binding.commonSingleSelectDialogItemTitle.text = itemView.context.getString(property.title)
                    itemView.images.load(property.icon).into(binding.commonSingleSelectDialogItemIcon)
                    binding.commonSingleSelectDialogItemSubtitleBottom.visibility = View.GONE
                }
                is Property.FromItemRight -> {
                    binding.commonSingleSelectDialogItemTitle.text = property.title
                    itemView.images.load(property.icon).into(binding.commonSingleSelectDialogItemIcon)
                    // A null subtitle leaves the TextView empty.
                    binding.commonSingleSelectDialogItemSubtitle.text = property.subtitle
                    binding.commonSingleSelectDialogItemSubtitleBottom.visibility = View.GONE
                }
                is Property.FromItemBottom -> {
                    binding.commonSingleSelectDialogItemTitle.text = property.title
                    itemView.images.load(property.icon).into(binding.commonSingleSelectDialogItemIcon)
                    binding.commonSingleSelectDialogItemSubtitleBottom.text = property.subtitle
                    binding.commonSingleSelectDialogItemSubtitleBottom.visibility = View.VISIBLE
                }
            }
            binding.commonSingleSelectDialogItemDivider.visibility = if (isLast) View.INVISIBLE else View.VISIBLE
            // The listener is replaced on every bind, so a recycled holder reports its current
            // item rather than the one it first displayed.
            itemView.setOnClickListener { _onClick(item) }
        }
    }

}
