/*
 * Shows schedule rows in a RecyclerView in one of two layouts: a plain text row, or a detailed row
 * with an arrival time and a coloured hint. getItemViewType maps each sealed Item subclass to a
 * ViewType ordinal. onCreateViewHolder turns that ordinal back into the enum and inflates the
 * matching ViewHolder subclass. onBindViewHolder then casts the item at that position to the
 * subclass's item type, so item class and view type must stay paired. List diffs compare whole
 * items for equality and go through rxAsyncDiffer.
 */
package ru.garratra.feature__tickets.ui.adapters

import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import by.kirich1409.viewbindingdelegate.viewBinding

import javax.annotation.CheckReturnValue

import ru.garratra.core.enumValue
import ru.garratra.core.exception.ContractException
import ru.garratra.core__android.rxAsyncDiffer
import ru.garratra.core__android.inflateBy
import ru.garratra.core__android.resources.asString
import ru.garratra.feature__tickets.R
import ru.garratra.feature__tickets.data.model.vo.CppkAeroTimetableVOItem
import ru.garratra.feature__tickets.databinding.CppkAeroGeneralDetailedScheduleTimeItemBinding
import ru.garratra.feature__tickets.databinding.CppkAeroGeneralScheduleTimeItemBinding

class CppkAeroScheduleAdapter : ListAdapter<CppkAeroScheduleAdapter.Item, CppkAeroScheduleAdapter.ViewHolder>(
  object : DiffUtil.ItemCallback<Item>() {

    /**
     * Identity is full equality, so any changed field makes DiffUtil treat the row as removed and
     * reinserted rather than updated in place.
     */
    override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean = oldItem == newItem

    override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean = oldItem == newItem

  }.rxAsyncDiffer
) {
  // The ordinals of these constants are the Int view types, so adding or reordering constants
  // changes the numbers used by both getItemViewType and onCreateViewHolder.
  enum class ViewType {
    SimpleScheduleItem,
    DetailedScheduleItem
  }

  sealed class Item {

    data class SimpleScheduleItem(
      val scheduleInfoString: String,
    ) : Item()

    data class DetailedScheduleItem(
      val scheduleInfo: CppkAeroTimetableVOItem.TimetableVOItem,
    ) : Item()
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    // viewType is the ordinal from getItemViewType(position), so this converts it back to a
    // ViewType; the when covers both constants, so it needs no else branch.
    return when (enumValue(ViewType::class, viewType)) {
      ViewType.SimpleScheduleItem -> ViewHolder.SimpleScheduleElement(parent)
      ViewType.DetailedScheduleItem -> ViewHolder.DetailedScheduleElement(parent)
    }
  }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    // Each cast succeeds only because the holder was created for the view type of an item of the
    // same class; a mismatched pair would throw ClassCastException.
    when (holder) {
      is ViewHolder.DetailedScheduleElement -> holder.bind(getItem(position) as Item.DetailedScheduleItem)
      is ViewHolder.SimpleScheduleElement -> holder.bind(getItem(position) as Item.SimpleScheduleItem)
    }
  }

  @CheckReturnValue
  private fun getItemViewType(item: Item?): ViewType {
    return when (item) {
      is Item.SimpleScheduleItem -> ViewType.SimpleScheduleItem
      is Item.DetailedScheduleItem -> ViewType.DetailedScheduleItem
      // A null item has no layout, so this throws ContractException instead of picking a default
      // type.
      null -> throw ContractException("Unsupported view type")
    }
  }

  @CheckReturnValue
  override fun getItemViewType(position: Int): Int = getItemViewType(getItem(position)).ordinal

  // The base class inflates the layout given by each subclass into the parent's context before
  // RecyclerView.ViewHolder receives the view.
  sealed class ViewHolder(container: ViewGroup, @LayoutRes layoutId: Int)
  : RecyclerView.ViewHolder(container.context.inflateBy(layoutId, container)) {

    class SimpleScheduleElement(container: ViewGroup)
    : ViewHolder(container, R.layout.cppk_aero__general_schedule_time__item) {

      /**
       * The binding is attached to the view found by the root container id inside the inflated
       * layout.
       */
      val binding: CppkAeroGeneralScheduleTimeItemBinding by viewBinding(CppkAeroGeneralScheduleTimeItemBinding::bind, R.id.item_root_container)

      fun bind(item: Item.SimpleScheduleItem) {
        binding.cppkAeroGeneralScheduleTimeItemTv.text = item.scheduleInfoString
      }
    }

    class DetailedScheduleElement(container: ViewGroup)
    : ViewHolder(container, R.layout.cppk_aero__general_detailed_schedule_time__item) {

      val binding: CppkAeroGeneralDetailedScheduleTimeItemBinding by viewBinding(CppkAeroGeneralDetailedScheduleTimeItemBinding::bind, R.id.detailed_item_root_container)

      fun bind(item: Item.DetailedScheduleItem) {
        // Card background and text colours are set on every bind, so a recycled holder never keeps
        // colours from its previous row.
        binding.cppkAeroGeneralDetailedScheduleTimeItemMainTv.text = item.scheduleInfo.arriveTime
        (itemView as? CardView)?.apply {
          setCardBackgroundColor(ContextCompat.getColor(itemView.context, R.color.tickets__main__background_f5_color))
        }
        binding.cppkAeroGeneralDetailedScheduleTimeItemMainTv.setTextColor(
          ContextCompat.getColor(
            itemView.context,
            R.color.tickets__main__black__text_color
          )
        )
        // Hint priority: cancellation text, then deviation, then remaining minutes
        when {
          // Only one hint is shown; a cancellation outranks a deviation, which outranks the
          // remaining minutes.
          item.scheduleInfo.timeCancelledText != null -> {
            // The branch condition has just checked that timeCancelledText is non-null before the
            // !! reads it again.
            binding.cppkAeroGeneralDetailedScheduleTimeItemHintTv.text = item.scheduleInfo.timeCancelledText!!.asString(itemView.context.resources)
            binding.cppkAeroGeneralDetailedScheduleTimeItemHintTv.setTextColor(
              ContextCompat.getColor(
                itemView.context,
                ru.garratra.base.R.color.application___main
              )
            )
          }
          item.scheduleInfo.deviationMinsText != null -> {
            binding.cppkAeroGeneralDetailedScheduleTimeItemHintTv.text = item.scheduleInfo.deviationMinsText!!.asString(itemView.context.resources)
            binding.cppkAeroGeneralDetailedScheduleTimeItemHintTv.setTextColor(
              ContextCompat.getColor(
                itemView.context,
                ru.garratra.base.R.color.application___main
              )
            )
          }
          else -> {
            // If remainMins is null the hint text becomes null, which clears any text left from a
            // recycled row.
            binding.cppkAeroGeneralDetailedScheduleTimeItemHintTv.text = item.scheduleInfo.remainMins?.asString(itemView.context.resources)
            binding.cppkAeroGeneralDetailedScheduleTimeItemHintTv.setTextColor(
              ContextCompat.getColor(
                itemView.context,
                R.color.tickets__main__hint__text_color
              )
            )
          }
        }
      }
    }
  }
}
