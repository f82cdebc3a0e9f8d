/*
 * Shows each parking payment as a RecyclerView row: the list is handed to ListAdapter, which uses
 * the DiffUtil callback below to work out row changes, and ViewHolder.bind fills the row's price,
 * refund icon, date and title from one ParkingExpenses.
 */
package ru.garratra.ui.parking.profile.history

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Date
import ru.garratra.R
import ru.garratra.data.parking.ExpenseType
import ru.garratra.data.parking.ParkingExpenses
import ru.garratra.databinding.ParkingHistoryDetailPaymentItemBinding
import ru.garratra.utils.CommonUtils

class PaymentsHistoryAdapter : ListAdapter<ParkingExpenses, PaymentsHistoryAdapter.ViewHolder>(
    object : DiffUtil.ItemCallback<ParkingExpenses>() {
        /**
         * Rows count as the same item when their ids match, and are rebound only when equals
         * reports a change.
         */
        override fun areItemsTheSame(oldItem: ParkingExpenses, newItem: ParkingExpenses) =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: ParkingExpenses, newItem: ParkingExpenses) =
            oldItem == newItem
    }
) {
    class ViewHolder(
        private val binding: ParkingHistoryDetailPaymentItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ParkingExpenses) {
            // The amount is divided by 100 before formatting, so an amount of 12550 is passed on
            // as 125.5.
            binding.parkingPaymentHistoryPrice.text = CommonUtils.nicelyFormatPrice(item.amount / 100F)
            // The icon shows only for refunds and stays hidden for every other expense type.
            binding.parkingPaymentHistoryIcon.isVisible = item.type == ExpenseType.Return
            // The date is multiplied by 1000 to turn seconds into the milliseconds that Date
            // expects, and it is printed as day.month.year, hours:minutes in the device time zone.
            binding.parkingPaymentHistoryDate.text = SimpleDateFormat("dd.MM.yy, HH:mm").format(Date(item.date * 1000))
            // This when has no else branch, so a new ExpenseType value needs its own title string
            // here.
            binding.parkingPaymentHistoryTitle.text = binding.root.context.getString(when (item.type) {
                ExpenseType.Start -> R.string.parking_session_detailed_payment
                ExpenseType.Extend -> R.string.parking_session_detailed_extension
                ExpenseType.Return -> R.string.parking_session_detailed_refund
                ExpenseType.Ticket -> R.string.parking_session_detailed_ticket_payment
                ExpenseType.Edit -> R.string.parking_history_parking_session_change
            })
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        ParkingHistoryDetailPaymentItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(getItem(position))
}
