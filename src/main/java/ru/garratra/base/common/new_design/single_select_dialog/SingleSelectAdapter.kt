/*
 * Shows a single-choice list in a RecyclerView. Each row shows an item's title and icon from the
 * InputItemAdapter, and a radio image marks the selected row. Callers submit lists of SubItem,
 * which pair each item with its selection flag, and listen to onItemClick for the item a user
 * tapped. The adapter never changes the selection itself, so the caller must submit a new list to
 * move the mark. List updates are diffed: identity comes from idComparator, and a row is rebound
 * when contentComparator or the selection flag differs.
 */
package ru.garratra.base.common.new_design.single_select_dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

import org.reactivestreams.Subscriber

import ru.garratra.base.R
import ru.garratra.base.databinding.CommonSingleSelectDialogNewItemBinding
import ru.garratra.core.EqualityComparator
import ru.garratra.core.rx.invoke
import ru.garratra.core__android.rxAsyncDiffer

class SingleSelectAdapter<Item: Any>(
    private val _itemAdapter: InputItemAdapter<Item>,
    idComparator: EqualityComparator<Item>,
    contentComparator: EqualityComparator<Item>
) :
    ListAdapter<SingleSelectAdapter.SubItem<Item>, SingleSelectAdapter.ViewHolder<Item>>(
        object : DiffUtil.ItemCallback<SubItem<Item>>() {
                override fun areItemsTheSame(
                    oldItem: SubItem<Item>,
                    newItem: SubItem<Item>
                ): Boolean {

                    // Identity ignores isSelected, so toggling a row's selection counts as a
                    // change of content, not a removal plus an insertion.
                    return idComparator.equals(oldItem.item, newItem.item)
                }

                override fun areContentsTheSame(
                    oldItem: SubItem<Item>,
                    newItem: SubItem<Item>
                ): Boolean {
                    // Example: item A going from unselected to selected passes areItemsTheSame but
                    // fails this check, so only A's row is rebound.
                    return contentComparator.equals(oldItem.item, newItem.item) &&
                            oldItem.isSelected == newItem.isSelected
                }

            }.rxAsyncDiffer
    ) {
    private val _idComparator = idComparator
    private val _contentComparator = contentComparator

    // PublishProcessor emits only to subscribers present at the time, so taps made while nobody is
    // subscribed are dropped.
    private val _onItemClick = PublishProcessor.create<Item>()
    // hide() exposes a read-only Flowable, so callers cannot push items into the click stream.
    val onItemClick: Flowable<Item> = _onItemClick.hide()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<Item> {
        return ViewHolder(
            binding = CommonSingleSelectDialogNewItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            _itemAdapter = _itemAdapter,
            _onClick = _onItemClick
        )
    }

    override fun onBindViewHolder(holder: ViewHolder<Item>, position: Int) {
        // isLast is true only for the final position, for example position 4 when itemCount is 5;
        // that row's divider is then hidden.
        holder.bind(subItem = getItem(position), isLast = position == itemCount - 1)
    }

    class ViewHolder<Item>(
        private val binding: CommonSingleSelectDialogNewItemBinding,
        private val _itemAdapter: InputItemAdapter<Item>,
        private val _onClick: Subscriber<Item>
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(subItem: SubItem<Item>, isLast: Boolean) {
            itemView.let {
                val data = _itemAdapter.getItem(item = subItem.item)

                binding.commonSingleSelectDialogItemTitle.setText(
                    it.context.getString(data.title)
                )
                binding.commonSingleSelectDialogItemIcon.setImageResource(data.icon)
                binding.commonSingleSelectDialogItemSelectedIcon.setImageResource(
                if (subItem.isSelected) {
                    R.drawable.common___radio__selected
                } else {
                    R.drawable.common___checkbox__not_selected
                })

                // INVISIBLE rather than GONE keeps the last row's layout space the same as the
                // other rows.
                binding.commonSingleSelectDialogItemDivider.setVisibility(if (isLast) {
                    View.INVISIBLE
                } else {
                    View.VISIBLE
                })

                // The listener is replaced on each bind, so a recycled row reports the item it
                // shows now.
                it.setOnClickListener {
                    _onClick.invoke(subItem.item)
                }
            }
        }
    }

    // Pairs an item with its selection flag; the flag counts in the content comparison but not in
    // identity.
    data class SubItem<Item>(val item: Item, val isSelected: Boolean)
}
