/*
 * Distinguishes two news entries: one carrying a persistent list of stories, the other a possibly
 * null list of Telegram messages.
 */
package ru.garratra.ui.conversation.models

import kotlinx.collections.immutable.PersistentList

import ru.garratra.data.twitter.TelegramMessage
import ru.garratra.feature__main.data.model.dashboard.Story

sealed class NewsItem {
    data class Stories(val stories: PersistentList<Story>) : NewsItem()
    data class TelegramNews(val telegramNewsList: List<TelegramMessage>?) : NewsItem()
}
