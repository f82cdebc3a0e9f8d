/*
 * Prepares a TelegramMessage for display. It keeps the text, cuts a short preview, counts media,
 * and pulls out links, hashtags and mentions with regular expressions. The helpers work only on
 * their arguments and keep no state.
 */
package ru.garratra.ui.conversation.useCases

import ru.garratra.data.twitter.TelegramMessage

class ProcessTelegramMessageUseCase {

    companion object {
        private const val SHORT_TEXT_MAX_LENGTH = 120
        private const val SHORT_TEXT_MIN_CUT_POSITION = 60
    }

    data class ProcessedTelegramMessage(
        val originalMessage: TelegramMessage,
        val cleanText: String,
        val shortText: String,
        val hasMedia: Boolean,
        val mediaCount: Int,
        val telegramUrl: String?,
        val links: List<String> = emptyList(),
        val hashtags: List<String> = emptyList(),
        val mentions: List<String> = emptyList()
    )

    operator fun invoke(message: TelegramMessage): ProcessedTelegramMessage {
        return processMessage(message)
    }

    private fun processMessage(message: TelegramMessage): ProcessedTelegramMessage {
        val cleanText = message.text
        val shortText = createShortText(cleanText = cleanText)
        // A null media list counts the same as an empty one: no media, zero items.
        val hasMedia = !message.media.isNullOrEmpty()
        val mediaCount = message.media?.size ?: 0

        return ProcessedTelegramMessage(
            originalMessage = message,
            cleanText = cleanText,
            shortText = shortText,
            hasMedia = hasMedia,
            mediaCount = mediaCount,
            telegramUrl = message.channelLink,
            links = extractLinks(text = cleanText),
            hashtags = extractHashtags(cleanText),
            mentions = extractMentions(cleanText)
        )
    }

    /**
     * Text up to maxLength is returned as is. Longer text is cut to maxLength - 3 characters, so
     * the added "..." stays within the limit. Example with 120: if the last space in the first 117
     * characters is at 100, the result is 100 characters plus "..." (103). If that space is at 40,
     * not past 60, all 117 characters are kept (120).
     */
    private fun createShortText(cleanText: String, maxLength: Int = SHORT_TEXT_MAX_LENGTH): String {
        return if (cleanText.length <= maxLength) {
            cleanText
        } else {
            val truncated = cleanText.take(maxLength - 3)

            val lastSpaceIndex = truncated.lastIndexOf(' ')
            if (lastSpaceIndex > SHORT_TEXT_MIN_CUT_POSITION) {
                "${truncated.take(lastSpaceIndex).trim()}..."
            } else {
                "${truncated.trim()}..."
            }
        }
    }

    private fun extractLinks(text: String): List<String> {
        // A URL found both in an href attribute and by the bare-URL pattern is stored once, in
        // first-found order.
        val linksSet = mutableSetOf<String>()

        val hrefRegex = """href="(https?://[^"]+)"""".toRegex(RegexOption.IGNORE_CASE)
        hrefRegex.findAll(text).forEach { matchResult ->
            linksSet.add(matchResult.groupValues[1])
        }

        val urlRegex = """https?://[\w\-._~:/?#\[\]@!$&'()*+,;=%]+""".toRegex(RegexOption.IGNORE_CASE)
        urlRegex.findAll(text).forEach { matchResult ->
            val url = matchResult.value.trim()
            linksSet.add(url)
        }

        return linksSet.distinct().toList()
    }

    private fun extractHashtags(text: String): List<String> {
        // Tags are removed first, so a # inside markup is not read as a hashtag.
        val cleanText = text.replace("""<[^>]+>""".toRegex(), "") // Убираем HTML теги
        val hashtagRegex = """#[\w\u0400-\u04FF_]+""".toRegex(RegexOption.IGNORE_CASE)

        // Results are lowercased and deduplicated in first-seen order, so "#News #news" gives
        // ["#news"].
        return hashtagRegex.findAll(cleanText)
            .map { it.value.lowercase() }
            .distinct()
            .toList()
    }

    private fun extractMentions(text: String): List<String> {
        val cleanText = text.replace("""<[^>]+>""".toRegex(), "") // Убираем HTML теги
        // Same rules as for hashtags, with @ in place of #.
        val mentionRegex = """@[\w\u0400-\u04FF_]+""".toRegex(RegexOption.IGNORE_CASE)

        return mentionRegex.findAll(cleanText)
            .map { it.value.lowercase() }
            .distinct()
            .toList()
    }
}
