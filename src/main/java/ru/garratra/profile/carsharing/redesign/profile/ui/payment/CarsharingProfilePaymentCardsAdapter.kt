/*
 * Shows payment cards plus an add-card entry and turns taps on them into two event streams. Each
 * Item maps to a ViewType whose ordinal goes to RecyclerView and is mapped back when holders are
 * created, so item, view type and holder class must stay in step. Each new holder gets one of the
 * adapter's processors as a Subscriber to feed clicks into, while outside code sees only hidden
 * Flowables.
 */
package ru.garratra.profile.carsharing.redesign.profile.ui.payment

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor
import javax.annotation.CheckReturnValue
import org.reactivestreams.Subscriber
import ru.garratra.R
import ru.garratra.base.payment.PaymentItem
import ru.garratra.core.enumValue
import ru.garratra.core.exception.ContractException
import ru.garratra.core.rx.invoke
import ru.garratra.core__android.rxAsyncDiffer
import ru.garratra.core__android.inflateBy
import ru.garratra.core__android.invisible
import ru.garratra.core__android.visible
import ru.garratra.databinding.CarsharingRedesignPaymentCardAddItemBinding
import ru.garratra.databinding.CarsharingRedesignPaymentCardMainItemBinding

internal class CarsharingProfilePaymentCardsAdapter :
    ListAdapter<CarsharingProfilePaymentCardsAdapter.Item, CarsharingProfilePaymentCardsAdapter.ViewHolder>(
        object : DiffUtil.ItemCallback<Item>() {
                /**
                 * Identity uses whole-object equality, so toggling selection on the same card,
                 * e.g. MainCardItem(card, false) to MainCardItem(card, true), is diffed as a
                 * removal plus an insertion rather than a content change.
                 */
                override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {
                    return oldItem == newItem
                }

                override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean {
                    return oldItem == newItem
                }
            }.rxAsyncDiffer
    ) {

    // PublishProcessor keeps no history, so clicks made before a consumer subscribes are not
    // delivered later.
    private val _onMainCardItemClick = PublishProcessor.create<PaymentItem>()
    private val _onAddCardItemClick = PublishProcessor.create<Any>()

    // hide() wraps the processor so callers can only subscribe and cannot emit clicks themselves.
    val onMainCardItemClick: Flowable<PaymentItem> get() = _onMainCardItemClick.hide()
    val onAddCardItemClick: Flowable<Any> get() = _onAddCardItemClick.hide()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // viewType is the ordinal produced by getItemViewType, e.g. 0 for AddCardItem and 1 for
        // MainCardItem, turned back into the enum constant here.
        return when (enumValue(ViewType::class, viewType)) {
            ViewType.AddCardItem -> ViewHolder.AddCardElement(
                container = parent,
                onItemClicked = _onAddCardItemClick
            )
            ViewType.MainCardItem -> ViewHolder.MainCardElement(
                container = parent,
                onItemClicked = _onMainCardItemClick
            )
        }
    }

    // The holder's class was chosen from this position's view type, so the cast to MainCardItem
    // holds as long as both sides go through getItemViewType.
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (holder) {
            is ViewHolder.AddCardElement -> holder.bind()
            is ViewHolder.MainCardElement -> holder.bind(getItem(position) as Item.MainCardItem)
        }
    }

    enum class ViewType {
        AddCardItem,
        MainCardItem
    }

    @CheckReturnValue
    override fun getItemViewType(position: Int): Int {
        return getItemViewType(getItem(position)).ordinal
    }

    @CheckReturnValue
    private fun getItemViewType(item: Item?): ViewType = when (item) {
        is Item.MainCardItem -> ViewType.MainCardItem
        Item.AddCardItem -> ViewType.AddCardItem
        // A null item has no view type and is rejected with ContractException instead of being
        // shown.
        null -> throw ContractException("Unsupported view type")
    }

    internal sealed class Item {
        data class MainCardItem constructor(
            val paymentItem: PaymentItem,
            val isPaymentItemSelected: Boolean
        ) : Item()

        object AddCardItem : Item()
    }

    internal sealed class ViewHolder(container: ViewGroup, @LayoutRes layoutId: Int) :
        RecyclerView.ViewHolder(container.context.inflateBy(layoutId, container)) {
        class MainCardElement(
            container: ViewGroup,
            private val onItemClicked: Subscriber<PaymentItem>
        ) : ViewHolder(container, R.layout.carsharing__redesign__payment_card__main___item) {

            private val binding: CarsharingRedesignPaymentCardMainItemBinding by viewBinding(
                CarsharingRedesignPaymentCardMainItemBinding::bind,
                R.id.carsharingRedesignPaymentCardMainItemContainer
            )

            fun bind(mainCardItem: Item.MainCardItem) {
                // The card's pan is shown after an asterisk, e.g. a pan of 1234 is displayed as
                // *1234.
                binding.carsharingRedesignPaymentCardMainItemCardNumber.text = "*${mainCardItem.paymentItem.pan}"

                if (mainCardItem.isPaymentItemSelected) binding.carsharingRedesignPaymentCardMainItemText.visible()
                else binding.carsharingRedesignPaymentCardMainItemText.invisible()

                // The listener is replaced on every bind, so a recycled holder reports the card it
                // currently shows rather than an earlier one.
                itemView.setOnClickListener { onItemClicked(mainCardItem.paymentItem) }
            }
        }

        class AddCardElement(
            container: ViewGroup,
            private val onItemClicked: Subscriber<Any>
        ) : ViewHolder(container, R.layout.carsharing__redesign__payment_card__add___item) {

            private val binding: CarsharingRedesignPaymentCardAddItemBinding by viewBinding(
                CarsharingRedesignPaymentCardAddItemBinding::bind,
                R.id.carsharingRedesignPaymentCardAddItemContainer
            )

            /**
             * Add-card holders carry no item data; binding only attaches the click listener.
             */
            fun bind() {
                itemView.setOnClickListener { onItemClicked("") }
            }
        }
    }
}
