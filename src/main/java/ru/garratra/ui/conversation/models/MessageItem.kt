/*
 * Holds the display model for one conversation message, built from a MapMessage by
 * createFromMapMessage. That method copies the fields and uses prepareContent to precompute
 * rendered HTML spans and a link flag. Likes are toggled locally with withOptimisticLikeUpdate,
 * which returns a copy flagged isPendingLikeUpdate rather than changing this instance.
 */
package ru.garratra.ui.conversation.models

import android.text.Html
import android.text.Spannable
import android.text.SpannableString

import ru.garratra.data.message.MapMessage

data class MessageItem(
    val id: String,
    val userName: String? = null,
    val avatar: String? = null,
    val createdAt: String,
    val title: String? = null,
    val content: String? = null,
    val imageUrl: String? = null,
    val likesCount: Int = 0,
    val commentsCount: Int = 0,
    val userLiked: Boolean = false,
    val distance: Int = 0,
    val isPendingLikeUpdate: Boolean = false,
    val spannedContent: Spannable? = null,
    val hasLinks: Boolean = false,
    val isPinned: Boolean = false
) {
    /**
     * Flips userLiked and moves likesCount one step toward the new state, so liked with 5 likes
     * becomes unliked with 4. Calling it twice restores the count, but the pending flag stays
     * true.
     */
    fun withOptimisticLikeUpdate(): MessageItem = copy(
        likesCount = if (userLiked) likesCount - 1 else likesCount + 1,
        userLiked = !userLiked,
        isPendingLikeUpdate = true
    )

    companion object {
        fun createFromMapMessage(mapMessage: MapMessage): MessageItem {
            // A null content becomes an empty string, which yields no spans and a false link flag.
            val htmlContent = mapMessage.content ?: ""
            val (spannable, hasLinks) = prepareContent(htmlContent)
            return MessageItem(
                id = mapMessage.id,
                userName = mapMessage.userName,
                avatar = mapMessage.avatar,
                createdAt = mapMessage.createdAt,
                content = htmlContent,
                imageUrl = mapMessage.getPhotoLarge(),
                likesCount = mapMessage.likesCount,
                commentsCount = mapMessage.commentsCount,
                userLiked = mapMessage.userLiked,
                distance = mapMessage.distance,
                spannedContent = spannable,
                hasLinks = hasLinks,
                isPinned = mapMessage.pinned
            )
        }

        // Spans are built only for HTML content; the flag is set for HTML or plain links.
        private fun prepareContent(content: String): Pair<Spannable?, Boolean> {
            val hasHtml = content.contains("<") && content.contains(">")
            val hasLinks = content.contains("http://") || content.contains("https://")

            val spannable = if (hasHtml) {
                // Newlines become break tags because HTML parsing would otherwise collapse them
                // into plain spaces.
                val formattedHtml = content.replace("\n", "<br />")
                SpannableString(
                    Html.fromHtml(formattedHtml, Html.FROM_HTML_MODE_COMPACT)
                )
            } else {
                null
            }

            return Pair(spannable, hasHtml || hasLinks)
        }
    }
}
