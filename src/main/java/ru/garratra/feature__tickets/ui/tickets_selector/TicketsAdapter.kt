/*
 * Shows ticket cards in a RecyclerView list and reports taps as a stream of view and item pairs.
 * Items submitted to the ListAdapter are matched by id for identity and by selected fields for
 * content, using a callback wrapped by rxAsyncDiffer. Every holder created in onCreateViewHolder
 * gets the same PublishProcessor, so clicks from all rows merge into the one stream that
 * onSelectCardClick exposes. Binding fills the texts, shows either the expired label or the hint,
 * and picks the header art by ticket type.
 */
package ru.garratra.feature__tickets.ui.tickets_selector

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

import org.reactivestreams.Subscriber

import ru.garratra.core.rx.invoke
import ru.garratra.core__android.rxAsyncDiffer
import ru.garratra.core__android.resources.asString
import ru.garratra.feature__tickets.R
import ru.garratra.feature__tickets.data.model.vo.TicketRvCardModelVO
import ru.garratra.feature__tickets.databinding.TicketsListOfTicketsItemBinding
import ru.garratra.feature__tickets.utils.TicketsUtilsHelper

class TicketsAdapter : ListAdapter<TicketRvCardModelVO, TicketsAdapter.ViewHolder>(object : DiffUtil.ItemCallback<TicketRvCardModelVO>() {
        override fun areItemsTheSame(oldItem: TicketRvCardModelVO, newItem: TicketRvCardModelVO): Boolean = oldItem.id == newItem.id
        /**
         * Items with equal id, toName, hintTextExpiresAt, typeDisplayName, fromName and
         * isTicketExpired count as unchanged, so a change in any other field alone does not rebind
         * the row.
         */
        override fun areContentsTheSame(oldItem: TicketRvCardModelVO, newItem: TicketRvCardModelVO): Boolean =
            newItem.id == oldItem.id &&
                    newItem.toName == oldItem.toName &&
                    newItem.hintTextExpiresAt == oldItem.hintTextExpiresAt &&
                    newItem.typeDisplayName == oldItem.typeDisplayName &&
                    newItem.fromName == oldItem.fromName &&
                    newItem.isTicketExpired == oldItem.isTicketExpired
    }.rxAsyncDiffer) {

    // PublishProcessor delivers only clicks made after a subscriber attaches; taps made while
    // nothing is subscribed are dropped.
    private val _onSelectCardClick = PublishProcessor.create<Pair<View, TicketRvCardModelVO>>()
    // hide() returns a plain Flowable, so callers can subscribe but cannot cast it back to push
    // items.
    val onSelectCardClick: Flowable<Pair<View, TicketRvCardModelVO>>
        get() = _onSelectCardClick.hide()

    class ViewHolder(private val binding: TicketsListOfTicketsItemBinding, private val onItemClicked: Subscriber<Pair<View, TicketRvCardModelVO>>) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: TicketRvCardModelVO) {
            binding.ticketsRvItemCardHeaderText.text = item.typeDisplayName.asString(itemView.context.resources)
            binding.ticketsRvItemCardBottomFromText.text = item.fromName
            binding.ticketsRvItemCardBottomToText.text = item.toName
            // Exactly one of the expiry label and the hint text is visible for a given item.
            binding.ticketsRvItemCardBottomExpireText.isVisible = item.isTicketExpired
            binding.ticketsRvItemCardBottomHintText.isVisible = !item.isTicketExpired
            // hintTextExpiresAt holds a timestamp in seconds
            binding.ticketsRvItemCardBottomHintText.text = "${
                when (item.type) {
                    TicketRvCardModelVO.TicketType.AERO -> itemView.context.resources.getString(R.string.tickets_services_exist_until)
                    TicketRvCardModelVO.TicketType.CPPK -> itemView.context.resources.getString(R.string.tickets_service_journey_date)
                }
            } ${TicketsUtilsHelper.getDateDDMMStringFromTimeStamp(item.hintTextExpiresAt.toLong() * 1000)}"

            when (item.type) {
                TicketRvCardModelVO.TicketType.AERO -> {
                    binding.ticketsRvItemCardHeader.background = ContextCompat.getDrawable(itemView.context, R.drawable.tickets__rv_item__aero__header_new)
                    binding.ticketsRvItemCardHeaderIcon.setImageResource(R.drawable.tickets__rv_item__aero__header_icon)
                }
                TicketRvCardModelVO.TicketType.CPPK -> {
                    binding.ticketsRvItemCardHeader.background = ContextCompat.getDrawable(itemView.context, R.drawable.tickets__rv_item__cppk__header_new)
                    binding.ticketsRvItemCardHeaderIcon.setImageResource(R.drawable.tickets__rv_item__cppk__header_icon)
                }
            }

            // The listener is set on each bind, so a recycled holder reports the item it currently
            // shows.
            binding.root.setOnClickListener { onItemClicked(itemView to item) }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(
        TicketsListOfTicketsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        _onSelectCardClick
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(getItem(position))

}
