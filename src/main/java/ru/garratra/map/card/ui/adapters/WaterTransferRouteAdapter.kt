/*
 * Shows transfer routes as a RecyclerView list, where each Item holds a line badge's number,
 * colors, electro flag and route name. Tapping a row reports the item's id to a
 * WaterTransferRouteListener. Rows are matched by id and redrawn only when a field differs. Each
 * ViewHolder captures the listener when it is created, so attachListener must run before rows are
 * created or those rows ignore clicks.
 */
package ru.garratra.map.card.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.ColorInt
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import ru.garratra.core__android.rxAsyncDiffer
import ru.garratra.databinding.ItemWaterRouteTranstitionBinding
import ru.garratra.map.card.water_route.data.model.WaterRoute

/**
 * Diffing runs through rxAsyncDiffer, so submitList results are applied asynchronously, not at
 * the moment of the call.
 */
class WaterTransferRouteAdapter : ListAdapter<WaterTransferRouteAdapter.Item, WaterTransferRouteAdapter.ViewHolder>(
    object : DiffUtil.ItemCallback<WaterTransferRouteAdapter.Item>() {

        override fun areItemsTheSame(
            oldItem: WaterTransferRouteAdapter.Item,
            newItem: WaterTransferRouteAdapter.Item,
        ): Boolean {
            // Identity is the id alone, so a route whose name or colors change keeps its row and
            // is rebound rather than replaced.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: WaterTransferRouteAdapter.Item,
            newItem: WaterTransferRouteAdapter.Item,
        ): Boolean {
            // Data-class equality compares all six fields, and any difference triggers a rebind.
            return oldItem == newItem
        }
    }.rxAsyncDiffer
) {

    private var _listener: WaterTransferRouteListener? = null

    data class Item(
        val id: String,
        val lineNumber: String,
        @ColorInt
        val lineBgColor: Int,
        @ColorInt
        val lineFontColor: Int,
        val routeName: String,
        val isElectroRoute: Boolean,
    )

    class ViewHolder(
        private val binding: ItemWaterRouteTranstitionBinding,
        private val listener: WaterTransferRouteListener?,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Item) {
            // The badge background is built from the electro flag and the background color, and
            // the text color is set separately from lineFontColor.
            binding.lineNumber.root.background =
                WaterRoute.generateRouteBackgroundDrawable(
                    itemView.context,
                    item.isElectroRoute,
                    item.lineBgColor
                )
            binding.lineNumber.transferLineNumber.setTextColor(item.lineFontColor)
            binding.lineNumber.transferLineNumber.text = item.lineNumber
            binding.name.text = item.routeName
            // The click handler is replaced on every bind, so a recycled row reports the id of the
            // item it currently shows.
            itemView.setOnClickListener {
                listener?.onTransferRouteClicked(item.id)
            }
        }
    }

    fun attachListener(waterTransferRouteListener: WaterTransferRouteListener) {
        _listener = waterTransferRouteListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemWaterRouteTranstitionBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            ),
            _listener,
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
