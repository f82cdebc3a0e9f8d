/*
 * Fills one row with the channel name, post time and text; each bind sets all three views, so a
 * recycled row shows nothing from its previous message.
 */
package ru.garratra.ui.conversation.telegramnews.adapter

import androidx.recyclerview.widget.RecyclerView
import ru.garratra.data.twitter.TelegramMessage
import ru.garratra.databinding.ViewDashboardTwitterItemBinding
import ru.garratra.utils.Utils

class TelegramNewsViewHolder(private val binding: ViewDashboardTwitterItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(news: TelegramMessage) {
        binding.telegramChannelName.text = news.authorName
        binding.timeText.text = Utils.getContentDate(itemView.context, news.postDateTime)
        binding.telegramText.text = news.text
    }
}
