/*
 * Shows tariff choices in a RecyclerView, drawing each row with its name and a checked or
 * unchecked icon taken from isTariffSelected, and streams taps on unselected rows. Lists are
 * submitted through ListAdapter with an item callback wrapped by rxAsyncDiffer. onCreateViewHolder
 * gives every holder the adapter's single PublishProcessor, and bind wires the row tap to it.
 * Observers read the taps from onClick. The adapter never changes items itself, so moving the
 * selection means submitting a new list.
 */
package ru.garratra.ui.cppk_payment.ui.cppk_payment_card.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor
import org.reactivestreams.Subscriber
import ru.garratra.R
import ru.garratra.core.rx.invoke
import ru.garratra.core__android.rxAsyncDiffer
import ru.garratra.databinding.CppkTariffPickerItemBinding
import ru.garratra.ui.cppk_payment.data.model.vo.CppkTrainInfoStructVO

class CppkTariffAdapter :
        ListAdapter<CppkTrainInfoStructVO.CppkTariffItemListVO,
                CppkTariffAdapter.ViewHolder>(object : DiffUtil.ItemCallback<CppkTrainInfoStructVO.CppkTariffItemListVO>() {
                    /**
                     * Both checks use plain equality, so an item that is no longer equal to its
                     * old version is diffed as a removed row and an inserted row, not as an
                     * updated one.
                     */
                    override fun areItemsTheSame(
                            oldItem: CppkTrainInfoStructVO.CppkTariffItemListVO,
                            newItem: CppkTrainInfoStructVO.CppkTariffItemListVO
                    ) = oldItem == newItem

                    override fun areContentsTheSame(
                            oldItem: CppkTrainInfoStructVO.CppkTariffItemListVO,
                            newItem: CppkTrainInfoStructVO.CppkTariffItemListVO
                    ) = oldItem == newItem
                }.rxAsyncDiffer) {

    /**
     * Click events on tariff items, exposed through [onClick]. Subscribers will be notified
     * immediately when a click occurs.
     */
    private val _onClick: PublishProcessor<CppkTrainInfoStructVO.CppkTariffItemListVO> =
            PublishProcessor.create<CppkTrainInfoStructVO.CppkTariffItemListVO>()

    // hide() returns a Flowable that cannot be cast back to the processor, so outside code can
    // only observe clicks; subscribers that join after a click do not receive it.
    val onClick: Flowable<CppkTrainInfoStructVO.CppkTariffItemListVO>
        get() = _onClick.hide()

    class ViewHolder(
            private val binding: CppkTariffPickerItemBinding,
            private val onItemClicked: Subscriber<CppkTrainInfoStructVO.CppkTariffItemListVO>
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: CppkTrainInfoStructVO.CppkTariffItemListVO) = binding.run {
            cppkTariffPickerItemTariffName.text = item.tariffName

            if (item.isTariffSelected) cppkTariffPickerItemSelectorIcon.setImageDrawable(
                    ContextCompat.getDrawable(itemView.context, R.drawable.cppk__checked_icon))
            else cppkTariffPickerItemSelectorIcon.setImageDrawable(
                    ContextCompat.getDrawable(itemView.context, R.drawable.cppk__unchecked_icon))

            // The listener is replaced on every bind, so a recycled holder reports the item it
            // currently shows; taps on the tariff that is already selected are dropped.
            root.setOnClickListener {
                if (!item.isTariffSelected)
                    // The item is passed to the adapter's shared processor, which every holder
                    // receives in onCreateViewHolder.
                    onItemClicked.invoke(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = ViewHolder(CppkTariffPickerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), _onClick)

        return view
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }
}
