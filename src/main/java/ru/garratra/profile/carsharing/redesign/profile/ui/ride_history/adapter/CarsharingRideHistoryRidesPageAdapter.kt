/*
 * Binds carsharing ride records to list rows and reports taps on a row's bills button as one
 * stream of receipt lists. The ListAdapter takes a diff callback that is passed through
 * rxAsyncDiffer; each row holder gets the adapter's one PublishProcessor, so clicks from every row
 * land in the same processor, which callers read through onOpenBillsClick. Binding fills car,
 * price, addresses, start and end times, a date-and-duration line and the card mask from one
 * CarsharingRideData, with fallbacks whenever a value is null.
 */
package ru.garratra.profile.carsharing.redesign.profile.ui.ride_history.adapter

import android.annotation.SuppressLint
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
import ru.garratra.base.data.model.active_rent.carsharing.CarsharingRideCarStatus
import ru.garratra.base.data.model.active_rent.carsharing.CarsharingRideData
import ru.garratra.core.format.DisplayFormat
import ru.garratra.core.rx.invoke
import ru.garratra.core__android.rxAsyncDiffer
import ru.garratra.core__android.inflateBy
import ru.garratra.core__android.invisible
import ru.garratra.core__android.visible
import ru.garratra.databinding.CarsharingRideHistoryRidesTabItemBinding
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.DateUtils

class CarsharingRideHistoryRidesPageAdapter(
    private val _displayFormat: DisplayFormat
) : ListAdapter<CarsharingRideData, CarsharingRideHistoryRidesPageAdapter.ViewHolder>(
    object : DiffUtil.ItemCallback<CarsharingRideData>() {

        /**
         * Identity and contents both use full equality, so a ride whose fields change counts as a
         * different item rather than an updated one.
         */
        override fun areItemsTheSame(oldItem: CarsharingRideData, newItem: CarsharingRideData): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: CarsharingRideData, newItem: CarsharingRideData): Boolean {
            return oldItem == newItem
        }
    }.rxAsyncDiffer
) {
    private val _onOpenBillsClick = PublishProcessor.create<List<CarsharingReceipt>>()
    // hide() hands out a plain Flowable, so subscribers can listen but cannot cast it back to the
    // processor and emit into it.
    val onOpenBillsClick: Flowable<List<CarsharingReceipt>> get() = _onOpenBillsClick.hide()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Every holder gets the same processor, so all rows feed one click stream.
        return ViewHolder(parent, _onOpenBillsClick)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(getItem(position))

    // Declared inner so bind can read the adapter's _displayFormat.
    inner class ViewHolder(
        container: ViewGroup,
        private val onOpenBillsClicked: Subscriber<List<CarsharingReceipt>>
    ) : RecyclerView.ViewHolder(container.context.inflateBy(R.layout.carsharing__ride_history__rides_tab__item, container)) {

        private val binding by viewBinding(
            CarsharingRideHistoryRidesTabItemBinding::bind,
            R.id.carsharingRideHistoryRidesTabItemContainer
        )

        @SuppressLint("SetTextI18n")
        fun bind(rideData: CarsharingRideData) {
            binding.carsharingRideHistoryRidesTabItemCarModelText.text = "${rideData.car.number} ${rideData.car.model}"
            // If summaryInfo, totalPrice or rubles is null the price is blank; otherwise the
            // formatted amount is followed by a space and the currency sign.
            binding.carsharingRideHistoryRidesTabItemRidePriceText.text = rideData.summaryInfo?.totalPrice?.rubles?.let { "${CommonUtils.formatToString(it)} \u20BD" } ?: ""
            binding.carsharingRideHistoryRidesTabItemStartPointText.text = rideData.pointStart?.address ?: ""
            binding.carsharingRideHistoryRidesTabItemEndPointText.text = rideData.pointFinish?.address ?: ""

            // Each timestamp falls back to its pair, so a canceled ride with createdAt null but
            // startedAt set still shows startedAt as its start time.
            val createdAt = rideData.createdAt ?: rideData.startedAt
            val startedAt = rideData.startedAt ?: rideData.createdAt
            val canceledAt = rideData.canceledAt ?: rideData.finishedAt
            val finishedAt = rideData.finishedAt ?: rideData.canceledAt
            // Only Canceled and Finished rides get a start time; any other status, or a missing
            // time, leaves the text empty.
            binding.carsharingRideHistoryRidesTabItemStartPointTime.text = when {
                createdAt != null && rideData.status == CarsharingRideCarStatus.Canceled -> _displayFormat.timeFormatter().format(createdAt)
                startedAt != null && rideData.status == CarsharingRideCarStatus.Finished -> _displayFormat.timeFormatter().format(startedAt)
                else -> ""
            }
            binding.carsharingRideHistoryRidesTabItemEndPointTime.text = when {
                canceledAt != null && rideData.status == CarsharingRideCarStatus.Canceled -> _displayFormat.timeFormatter().format(canceledAt)
                finishedAt != null && rideData.status == CarsharingRideCarStatus.Finished -> _displayFormat.timeFormatter().format(finishedAt)
                else -> ""
            }

            // Builds "<full date> | <duration>"; without startedAt only the duration remains, and
            // totalDuration is divided by 60 first, so 3600 becomes 60 and a missing duration
            // becomes 0.
            binding.carsharingRideHistoryRidesTabItemDateTimeText.text =
                SpannableStringBuilder()
                    .append(startedAt?.let { "${_displayFormat.fullDateFormatter().format(startedAt)} | " } ?: "")
                    .append(DateUtils.timeMinToString(itemView.context,
                        rideData.summaryInfo?.totalDuration?.div(60) ?: 0))

            // The text is cleared in the else branch so a recycled row does not keep the previous
            // ride's card mask.
            if (rideData.cardMask != null) {
                binding.carsharingRideHistoryRidesTabItemPanCardText.text = rideData.cardMask
                binding.carsharingRideHistoryRidesTabItemPanCardText.visible()
            } else {
                binding.carsharingRideHistoryRidesTabItemPanCardText.text = ""
                binding.carsharingRideHistoryRidesTabItemPanCardText.invisible()
            }

            // The button is shown only when receipts is non-null and non-empty.
            binding.carsharingRideHistoryRidesTabItemOpenBillsButton.isVisible = rideData.receipts.isNullOrEmpty().not()
            // The listener is set again on every bind, so a recycled row always emits the receipts
            // of the ride it currently shows.
            binding.carsharingRideHistoryRidesTabItemOpenBillsButton.setOnClickListener {
                if (rideData.receipts.isNullOrEmpty().not()) {
                    onOpenBillsClicked(rideData.receipts!!)
                }
            }
        }
    }
}
