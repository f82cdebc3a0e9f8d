/*
 * Shows taxi tariffs as selectable rows in a RecyclerView list and reports taps back as adapter
 * positions. The diff callback is converted with rxAsyncDiffer before it reaches ListAdapter. It
 * matches rows by tariff title and compares contents with data class equality. One
 * PublishProcessor is handed to every ViewHolder as a Subscriber, and outside code gets only the
 * hidden Flowable view of it. Each bind sets every visual field again, because views are recycled.
 */
package ru.garratra.feature__main.ui.building_transport_route.taxi_route

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor
import org.reactivestreams.Subscriber
import ru.garratra.core.rx.invoke
import ru.garratra.core__android.images
import ru.garratra.core__android.rxAsyncDiffer
import ru.garratra.core__android.inflateBy
import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.model.build_transport_route.taxi_route.TaxiServiceResults
import ru.garratra.feature__main.databinding.MainTaxiRouteTariffItemBinding

class MainTaxiRouteTariffAdapter : ListAdapter<MainTaxiRouteTariffAdapter.Item, MainTaxiRouteTariffAdapter.ViewHolder>(
    object : DiffUtil.ItemCallback<Item>() {
        /**
         * Identity is the title alone, so two tariffs with the same title count as one row, and
         * toggling selection on a row is seen as a content change.
         */
        override fun areItemsTheSame(oldItem: Item, newItem: Item) = oldItem.tariff.title == newItem.tariff.title
        override fun areContentsTheSame(oldItem: Item, newItem: Item) = oldItem == newItem
    }.rxAsyncDiffer
) {
    // Every holder pushes into this one processor, and hide() keeps callers from emitting into it
    // themselves.
    private val _onTariffClicked = PublishProcessor.create<Int>()
    val onTariffClicked: Flowable<Int> = _onTariffClicked.hide()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(parent, _onTariffClicked)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    // The selected flag is part of equality, so flipping it makes DiffUtil rebind that row.
    data class Item(val tariff: TaxiServiceResults.Tariff, val selected: Boolean)

    class ViewHolder(container: ViewGroup, private val _onItemClick: Subscriber<Int>) : RecyclerView.ViewHolder(container.context.inflateBy(R.layout.main__taxi_route_tariff___item, container)) {
        val binding: MainTaxiRouteTariffItemBinding by viewBinding(MainTaxiRouteTariffItemBinding::bind)

        fun bind(item: Item) {
            with(itemView) {
                // Both branches set a tint, so a recycled view never keeps the highlight of the
                // row it showed before.
                if (item.selected) {
                    binding.root.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.grey_light_background))
                } else {
                    binding.root.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.transparent))
                }

                images.load(item.tariff.icon).into(binding.mainTaxiRouteTariffItemIcon)

                binding.mainTaxiRouteTariffItemName.text = item.tariff.title

                // A null price hides the field and any other value shows it, e.g. 450 gives "~ 450
                // ₽"; visibility is set in both cases for recycled views.
                item.tariff.price?.let {
                    binding.mainTaxiRouteTariffItemPrice.visibility = View.VISIBLE
                    binding.mainTaxiRouteTariffItemPrice.text = "~ ${item.tariff.price} ₽"
                } ?: run {
                    binding.mainTaxiRouteTariffItemPrice.visibility = View.GONE
                }
            }

            // The position is read when the tap happens, not at bind time, so it follows rows that
            // moved after binding.
            binding.root.setOnClickListener {
                _onItemClick(absoluteAdapterPosition)
            }
        }
    }
}
