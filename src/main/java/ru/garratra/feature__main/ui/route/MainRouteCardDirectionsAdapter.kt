/*
 * Renders route directions as clickable rows and exposes row clicks as a stream of the clicked
 * Direction. Items arrive through submitList, where the diff callback runs through rxAsyncDiffer.
 * onCreateViewHolder hands every holder the same PublishProcessor, and each bind attaches a click
 * listener that pushes that row's Direction into it. onItemClick exposes the processor without
 * letting callers emit into it.
 */
package ru.garratra.feature__main.ui.route

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty

import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

import javax.annotation.CheckReturnValue

import org.reactivestreams.Subscriber

import ru.garratra.core.rx.invoke
import ru.garratra.core.extensions.dimensions.dpToPx
import ru.garratra.core__android.rxAsyncDiffer
import ru.garratra.core__android.inflateBy
import ru.garratra.core__android.span.spannedString
import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.model.route.Direction
import ru.garratra.feature__main.databinding.MainRouteCardDirectionsItemBinding

class MainRouteCardDirectionsAdapter :
  ListAdapter<MainRouteCardDirectionsAdapter.Item, MainRouteCardDirectionsAdapter.ViewHolder>(
    object : DiffUtil.ItemCallback<MainRouteCardDirectionsAdapter.Item>() {
        /**
         * Both checks use full Item equality, so a row whose isSelected flips is treated as a
         * different item rather than as a changed one.
         */
        override fun areItemsTheSame(
          oldItem: MainRouteCardDirectionsAdapter.Item,
          newItem: MainRouteCardDirectionsAdapter.Item,
        ) = oldItem == newItem

        override fun areContentsTheSame(
          oldItem: MainRouteCardDirectionsAdapter.Item,
          newItem: MainRouteCardDirectionsAdapter.Item,
        ) = oldItem == newItem
      }.rxAsyncDiffer,
  ) {

  data class Item(val direction: Direction, val isSelected: Boolean)

  class ViewHolder(
    container: ViewGroup,
    private val _onItemClick: Subscriber<Direction>,
  ) : RecyclerView.ViewHolder(
    container.context.inflateBy(R.layout.main__route_card___directions__item, container),
  ) {

    /**
     * The binding is created lazily from itemView on first access.
     */
    val binding: MainRouteCardDirectionsItemBinding by
      LazyViewBindingProperty<RecyclerView.ViewHolder, MainRouteCardDirectionsItemBinding> { viewHolder ->
        MainRouteCardDirectionsItemBinding.bind(viewHolder.itemView)
      }

    fun bind(item: Item, isLast: Boolean) {
      // The listener is replaced on every bind, so a recycled holder always reports the Direction
      // of its current item.
      itemView.setOnClickListener {
        _onItemClick.invoke(item.direction)
      }
      // The title is fromStop, then the divider drawable inline, then toStop.
      binding.mainRouteCardDirectionsItemTitle.text = itemView.context.spannedString {
        it.append(item.direction.fromStop)
          .append()
          .image(R.drawable.common___route_direction__divider)
          .append(item.direction.toStop)
      }
      binding.mainRouteCardDirectionsItemTitle.setLineSpacing(itemView.context.dpToPx(2f).toFloat(), 1f)
      binding.mainRouteCardDirectionsItemIcon.setImageResource(
        if (item.isSelected) {
          ru.garratra.base.R.drawable.common___radio__selected
        } else {
          ru.garratra.base.R.drawable.common___checkbox__not_selected
        },
      )
      // Only the row at the last position hides its divider; for example, with 3 items, position 2
      // gets GONE.
      binding.mainRouteCardDirectionsItemDivider.visibility = if (!isLast) View.VISIBLE else View.GONE
    }
  }

  // A PublishProcessor keeps no past clicks, so a click made before onItemClick is subscribed is
  // lost.
  private val _onItemClick = PublishProcessor.create<Direction>()

  val onItemClick: Flowable<Direction>
    get() = _onItemClick.hide()

  @CheckReturnValue
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
    ViewHolder(parent, _onItemClick)

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    val item = getItem(position)
    holder.bind(item, isLast = position == itemCount - 1)
  }
}
