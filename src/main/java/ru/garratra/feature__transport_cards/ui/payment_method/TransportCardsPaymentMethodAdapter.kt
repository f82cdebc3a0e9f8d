/*
 * Lists payment methods and turns taps on a row or its delete button into events on two Flowables.
 * Both diff checks use plain equality. Every row inflates the same item layout, and bind picks the
 * title and icon by the kind of payment method. The divider is hidden on the last row.
 */
package ru.garratra.feature__transport_cards.ui.payment_method

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor
import org.reactivestreams.Subscriber
import ru.garratra.core.exception.ContractException
import ru.garratra.core.rx.invoke
import ru.garratra.core__android.rxAsyncDiffer
import ru.garratra.feature__transport_cards.R
import ru.garratra.feature__transport_cards.data.model.payment_method.PaymentMethod
import ru.garratra.feature__transport_cards.databinding.TransportCardsPaymentMethodItemBinding
import ru.garratra.base.data.model.payment_service.PaymentServiceType

internal class TransportCardsPaymentMethodAdapter : ListAdapter<PaymentMethod, TransportCardsPaymentMethodAdapter.ViewHolder>(object : DiffUtil.ItemCallback<PaymentMethod>() {
    /**
     * Both checks use equals, so areContentsTheSame is only reached for items that equals already
     * matched, and it always returns true.
     */
    override fun areItemsTheSame(oldItem: PaymentMethod, newItem: PaymentMethod): Boolean =
            oldItem == newItem

    override fun areContentsTheSame(oldItem: PaymentMethod, newItem: PaymentMethod): Boolean =
            oldItem == newItem
}.rxAsyncDiffer) {

    // Clicks from every ViewHolder go into these processors. Subscribers receive only the clicks
    // made after they subscribe.
    private val _onItemClick = PublishProcessor.create<PaymentMethod>()
    private val _onDeleteClick = PublishProcessor.create<PaymentMethod>()

    // hide() exposes a read-only Flowable, so outside code cannot push items into the processor.
    val onItemClick: Flowable<PaymentMethod>
        get() = _onItemClick.hide()
    val onDeleteClick: Flowable<PaymentMethod>
        get() = _onDeleteClick.hide()

    // Only linked cards get their own view type; NewCard, Sber and payment services share Other. A
    // null item throws ContractException.
    private fun getItemViewType(item: PaymentMethod?): ViewType = when (item) {
        is PaymentMethod.Card -> ViewType.LinkedCard
        is PaymentMethod.PaymentService -> ViewType.Other
        PaymentMethod.NewCard -> ViewType.Other
        PaymentMethod.Sber -> ViewType.Other
        null -> throw ContractException("Unsupported view type")
    }

    // The enum ordinal is the int that RecyclerView hands back to onCreateViewHolder: LinkedCard
    // is 0 and Other is 1.
    override fun getItemViewType(position: Int): Int = getItemViewType(getItem(position)).ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // viewType is not read, so both types inflate the same layout and only bind tells them
        // apart.
        val binding = TransportCardsPaymentMethodItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding, _onItemClick, _onDeleteClick)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A row is last when its position equals itemCount - 1; with 3 items, only position 2
        // hides its divider.
        holder.bind(getItem(position), position == itemCount - 1)
    }

    enum class ViewType {
        LinkedCard, Other
    }

    class ViewHolder(
            private val binding: TransportCardsPaymentMethodItemBinding,
            private val _onClick: Subscriber<PaymentMethod>,
            private val _onDeleteClick: Subscriber<PaymentMethod>
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Listeners are set again on every bind, so a recycled holder always reports the item it
         * currently shows.
         */
        fun bind(item: PaymentMethod, isLast: Boolean) {
            with(binding) {
                transportCardsPaymentMethodItemTitle.text = when (item) {
                    is PaymentMethod.Card -> itemView.context.getString(R.string.transport_cards___payment_method__card__item, item.pan)
                    PaymentMethod.NewCard -> itemView.context.getString(R.string.transport_cards___payment_method__new_card__item)
                    is PaymentMethod.PaymentService -> itemView.context.getString(when (item.type) {
                        PaymentServiceType.SamsungPay -> R.string.transport_cards___samsung_pay
                        PaymentServiceType.GooglePay -> R.string.transport_cards___google_pay
                    })
                    PaymentMethod.Sber -> itemView.context.getString(R.string.transport_cards___sber)
                }
                transportCardsPaymentMethodItemIcon.setImageResource(when (item) {
                    is PaymentMethod.Card,
                    PaymentMethod.NewCard -> ru.garratra.base.R.drawable.application___bank_card
                    is PaymentMethod.PaymentService -> when (item.type) {
                        PaymentServiceType.SamsungPay -> R.drawable.transport_cards___samsung_pay
                        PaymentServiceType.GooglePay -> R.drawable.transport_cards___google_pay
                    }
                    PaymentMethod.Sber -> R.drawable.transport_cards___sber
                })
                transportCardsPaymentMethodItemDivider.isInvisible = isLast
                itemView.setOnClickListener { _onClick(item) }
                transportCardsPaymentMethodItemDelete.setOnClickListener {
                    // Resets the row view's scroll offset to the origin before the delete is
                    // reported.
                    itemView.scrollTo(0, 0)
                    _onDeleteClick(item)
                }
            }
        }
    }
}
