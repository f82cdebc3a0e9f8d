/*
 * Shows a list of carsharing debt history entries, one row per item, and reports taps on a row's
 * bills button to outside code. List updates go through rxAsyncDiffer using a DiffUtil callback
 * built on full item equality. The adapter owns one PublishProcessor and hands it to every
 * ViewHolder, so all rows feed the single onOpenBillsClick stream. Each bind writes every view of
 * the row, so a recycled holder keeps nothing from its previous item.
 */
package ru.garratra.profile.carsharing.redesign.profile.ui.ride_history.adapter

import android.text.SpannableStringBuilder
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import by.kirich1409.viewbindingdelegate.viewBinding

import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

import org.reactivestreams.Subscriber

import ru.garratra.R
import ru.garratra.base.data.model.active_rent.carsharing.CarsharingReceipt
import ru.garratra.core.format.DisplayFormat
import ru.garratra.core.rx.invoke
import ru.garratra.core__android.rxAsyncDiffer
import ru.garratra.core__android.inflateBy
import ru.garratra.core__android.invisible
import ru.garratra.core__android.visible
import ru.garratra.databinding.CarsharingRideHistoryDebtsTabItemBinding
import ru.garratra.profile.carsharing.redesign.profile.data.model.CarsharingDeptHistoryResponse
import ru.garratra.utils.CommonUtils

class CarsharingRideHistoryDebtsPageAdapter(
    private val _displayFormat: DisplayFormat
) : ListAdapter<CarsharingDeptHistoryResponse.DebtHistoryItem, CarsharingRideHistoryDebtsPageAdapter.ViewHolder>(object : DiffUtil.ItemCallback<CarsharingDeptHistoryResponse.DebtHistoryItem>() {

    /**
     * Whole-object equality means an item with any changed field counts as a different item, so
     * DiffUtil removes and reinserts it instead of updating it in place.
     */
    override fun areItemsTheSame(
        oldItem: CarsharingDeptHistoryResponse.DebtHistoryItem,
        newItem: CarsharingDeptHistoryResponse.DebtHistoryItem): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(
        oldItem: CarsharingDeptHistoryResponse.DebtHistoryItem,
        newItem: CarsharingDeptHistoryResponse.DebtHistoryItem
    ): Boolean {
        return oldItem == newItem
    }
}.rxAsyncDiffer) {

    // A PublishProcessor delivers only to current subscribers, so clicks made before anyone
    // subscribes to onOpenBillsClick are dropped; hide() keeps callers from casting back and
    // emitting.
    private val _onOpenBillsClick = PublishProcessor.create<List<CarsharingReceipt>>()
    val onOpenBillsClick: Flowable<List<CarsharingReceipt>> get() = _onOpenBillsClick.hide()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        return ViewHolder(parent, _onOpenBillsClick)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class ViewHolder(
        container: ViewGroup,
        private val onOpenBillsClicked: Subscriber<List<CarsharingReceipt>>
    ) : RecyclerView.ViewHolder(
        container.context.inflateBy(R.layout.carsharing__ride_history__debts_tab__item, container)
    ) {

        private val binding by viewBinding(
            CarsharingRideHistoryDebtsTabItemBinding::bind,
            R.id.carsharingRideHistoryDebtsTabItemContainer
        )

        fun bind(debtData: CarsharingDeptHistoryResponse.DebtHistoryItem) {
            // The amount is divided by 100 before formatting, so an amount of 15000 reaches the
            // formatter as 150.
            binding.carsharingRideHistoryDebtsTabItemRidePriceText.text =
                CommonUtils.formatToString(debtData.amount / 100) + " ₽"
            if (debtData.cardMask != null) {
                binding.carsharingRideHistoryDebtsTabItemPanCardText.text = debtData.cardMask
                binding.carsharingRideHistoryDebtsTabItemPanCardText.visible()
            } else {
                // Clearing the text matters because holders are reused; otherwise a previous row's
                // card mask would remain set behind the hidden view.
                binding.carsharingRideHistoryDebtsTabItemPanCardText.text = ""
                binding.carsharingRideHistoryDebtsTabItemPanCardText.invisible()

            }
            val dateTime = debtData.confirmDate
            // A null confirmDate leaves the text empty; otherwise it reads as the date, then " |
            // ", then the time.
            binding.carsharingRideHistoryDebtsTabItemDateTimeText.text = SpannableStringBuilder()
                .append(if (dateTime != null) _displayFormat.fullDateFormatter().format(dateTime) + " | " else "")
                .append(if (dateTime != null) _displayFormat.timeFormatter().format(dateTime) else "")
            // isVisible false sets the button to GONE when receipts are null or empty.
            binding.carsharingRideHistoryDebtsTabItemOpenBillsButton.isVisible =
                !debtData.receipts.isNullOrEmpty()
            // The listener is replaced on every bind so it captures the current item's receipts,
            // not those of whatever item the holder showed before.
            binding.carsharingRideHistoryDebtsTabItemOpenBillsButton.setOnClickListener {
                if (!debtData.receipts.isNullOrEmpty()) {
                    onOpenBillsClicked(debtData.receipts)
                }
            }
        }
    }
}
