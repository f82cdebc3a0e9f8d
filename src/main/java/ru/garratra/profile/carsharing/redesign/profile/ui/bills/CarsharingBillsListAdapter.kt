/*
 * Shows carsharing receipts as list rows and reports which receipt's open button was tapped. Rows
 * get the receipt's rouble amount as price text, or a hidden empty price when there is none. Every
 * view holder pushes clicks into one shared processor, which callers read through onBillClick.
 */
package ru.garratra.profile.carsharing.redesign.profile.ui.bills

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import by.kirich1409.viewbindingdelegate.viewBinding

import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

import org.reactivestreams.Subscriber

import ru.garratra.R
import ru.garratra.base.data.model.active_rent.carsharing.CarsharingReceipt
import ru.garratra.core.Empty
import ru.garratra.core.rx.invoke
import ru.garratra.core__android.rxAsyncDiffer
import ru.garratra.core__android.inflateBy
import ru.garratra.core__android.invisible
import ru.garratra.core__android.visible
import ru.garratra.databinding.CarsharingBillsListBottomSheetItemBinding
import ru.garratra.utils.CommonUtils

/**
 * The diff callback reaches ListAdapter through rxAsyncDiffer.
 */
internal class CarsharingBillsListAdapter : ListAdapter<CarsharingReceipt, CarsharingBillsListAdapter.ViewHolder>(
    object : DiffUtil.ItemCallback<CarsharingReceipt>() {
            /**
             * Identity uses full equality, just like contents, so a receipt whose fields change is
             * seen as one item removed and another inserted, not as the same item updated.
             */
            override fun areItemsTheSame(
                oldItem: CarsharingReceipt,
                newItem: CarsharingReceipt
            ): Boolean = oldItem == newItem

            override fun areContentsTheSame(
                oldItem: CarsharingReceipt,
                newItem: CarsharingReceipt
            ): Boolean = oldItem == newItem
        }.rxAsyncDiffer
) {
    // A PublishProcessor only delivers to current subscribers, so taps made while nothing is
    // subscribed are lost.
    private val _onBillClick = PublishProcessor.create<CarsharingReceipt>()
    // hide() stops consumers from casting back to the processor and emitting clicks themselves.
    val onBillClick: Flowable<CarsharingReceipt> get() = _onBillClick.hide()

    // Every holder gets the same processor, so one subscription to onBillClick covers all rows.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(parent, _onBillClick)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    internal inner class ViewHolder(
        container: ViewGroup,
        private val onBillClicked: Subscriber<CarsharingReceipt>
    ) : RecyclerView.ViewHolder(container.context.inflateBy(R.layout.carsharing__bills_list__bottom_sheet__item, container)) {

        private val binding: CarsharingBillsListBottomSheetItemBinding by viewBinding(
            CarsharingBillsListBottomSheetItemBinding::bind,
            R.id.carsharingBillsListItemContainer
        )

        /**
         * Holders are recycled, so bind resets the text, the visibility and the listener every
         * time. A stale row could otherwise keep an old price or report an old receipt.
         */
        fun bind(receipts: CarsharingReceipt) {
            with(binding) {
                // If amount or rubles is null, this yields an empty string.
                val receiptAmount = receipts.amount?.rubles?.let(CommonUtils::formatToString) ?: String.Empty
                // For example, rubles formatted as "350" shows "350 ₽". A missing amount clears
                // the text.
                carsharingBillsListItemPriceText.text = if (receiptAmount.isEmpty()) String.Empty else "$receiptAmount ₽"

                if (receiptAmount.isEmpty()) carsharingBillsListItemPriceText.invisible()
                else carsharingBillsListItemPriceText.visible()

                // The listener captures this bind's receipt and forwards it to the shared
                // processor through the invoke extension.
                carsharingBillsListItemOpenBillButton.setOnClickListener { onBillClicked(receipts) }
            }
        }
    }
}
