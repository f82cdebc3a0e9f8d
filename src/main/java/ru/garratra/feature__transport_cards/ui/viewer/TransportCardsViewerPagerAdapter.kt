/*
 * Shows each carousel card as one RecyclerView page. The ListAdapter receives whole lists, and the
 * item callback below decides which pages changed. onCreateViewHolder inflates the page layout,
 * and onBindViewHolder passes the item at that position to ViewHolder.bind, which loads the image
 * and sets the wallet logo.
 */
package ru.garratra.feature__transport_cards.ui.viewer

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.garratra.base.data.model.payment_service.PaymentServiceType
import ru.garratra.core__android.images
import ru.garratra.core__android.rxAsyncDiffer
import ru.garratra.feature__transport_cards.R
import ru.garratra.feature__transport_cards.databinding.TransportCardsViewerCardItemBinding

/**
 * Pages of the card carousel: the card image, and for a virtual Troika the logo of the wallet it
 * is issued to.
 */
class TransportCardsViewerPagerAdapter : ListAdapter<TransportCardsViewerPagerAdapter.Item, TransportCardsViewerPagerAdapter.ViewHolder>(
    object : DiffUtil.ItemCallback<Item>() {
        /**
         * Identity is full data class equality, so an item whose image or wallet changes counts as
         * removed and added again rather than updated; areContentsTheSame is then only asked about
         * equal pairs.
         */
        override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean = oldItem == newItem

        override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean = oldItem == newItem
    }.rxAsyncDiffer
) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Not attached here, because RecyclerView adds the page view itself.
        return ViewHolder(
            TransportCardsViewerCardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    data class Item(
        val imageUrl: Uri,
        val virtualTroikaWalletType: PaymentServiceType?,
    )

    class ViewHolder(
        private val binding: TransportCardsViewerCardItemBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Item) {
            with(binding) {
                images.load(item.imageUrl).into(transportCardsViewerCardItem)
                // Only items with a wallet type show the icon.
                transportCardsViewerCardItemWalletIcon.isVisible = item.virtualTroikaWalletType != null
                when (item.virtualTroikaWalletType) {
                    PaymentServiceType.GooglePay -> transportCardsViewerCardItemWalletIcon.setImageResource(R.drawable.transport_cards___google_pay)
                    PaymentServiceType.SamsungPay -> transportCardsViewerCardItemWalletIcon.setImageResource(R.drawable.transport_cards___samsung_pay)
                    // Holders are reused, so the drawable from a previous bind is cleared even
                    // though the icon is hidden.
                    null -> transportCardsViewerCardItemWalletIcon.setImageDrawable(null)
                }
            }
        }
    }
}
