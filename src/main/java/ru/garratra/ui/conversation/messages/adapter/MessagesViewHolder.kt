/*
 * Fills one message row from a MessageItem: author and round avatar, date, optional title, text
 * with optional clickable web links, optional image, like and comment counters, and a pin marker.
 * bind sets every view on each call because holders are recycled between messages, so each branch
 * must reset what another message may have set. updateLikeState is public so the adapter can
 * refresh only the like counter from a change payload.
 */
package ru.garratra.ui.conversation.messages.adapter

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.text.util.LinkifyCompat
import androidx.core.util.PatternsCompat
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import ru.garratra.R
import ru.garratra.core.extensions.view.makeGone
import ru.garratra.core.extensions.view.makeVisible
import ru.garratra.databinding.ViewMessageBinding
import ru.garratra.ui.conversation.models.MessageItem
import ru.garratra.ui.feedback.Constants
import ru.garratra.utils.DateUtils

class MessagesViewHolder(
    val binding: ViewMessageBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Replaced on every bind and read here only for the pin check.
     */
    private var currentMessage: MessageItem? = null

    fun bind(message: MessageItem) = binding.run {
        currentMessage = message
        val context = itemView.context

        conversationInfoProfileName.text = message.userName.orEmpty()
        Glide.with(context)
            .load(message.avatar)
            .circleCrop()
            .into(conversationInfoProfileImage)

        conversationInfoDate.text = DateUtils.getMessageDate(context, message.createdAt)

        configureTitle(message.title)
        setContent(message)

        loadImage(message, context)

        updateLikeState(message.userLiked, message.likesCount)

        txtMessageComments.text = message.commentsCount.toString()
        txtMessageComments.setCompoundDrawablesRelativeWithIntrinsicBounds(
            R.drawable.ic_icon_message_comment,
            0,
            0,
            0
        )

        // Both branches are needed because a recycled holder may still show a previous message's
        // pin.
        if (currentMessage?.isPinned == true) {
            conversationPinImage.visibility = android.view.View.VISIBLE
        } else {
            conversationPinImage.visibility = android.view.View.GONE
        }

    }

    private fun configureTitle(title: String?) = binding.run {
        val context = itemView.context
        // Null and empty titles are handled alike. The title is hidden and the text below gets a
        // 16dp top margin instead of 8dp.
        title?.takeIf { it.isNotEmpty() }?.let {
            conversationTitle.makeVisible()
            conversationTitle.text = it
            conversationInfoText.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = context.resources.getDimensionPixelSize(R.dimen.d_margin_8dp)
            }
        } ?: run {
            conversationTitle.makeGone()
            conversationInfoText.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = context.resources.getDimensionPixelSize(R.dimen.d_margin_16dp)
            }
        }
    }

    private fun setContent(message: MessageItem) = binding.run {
        // Visibility depends only on content, even when spannedContent is set. When shown,
        // spannedContent takes priority over content.
        if (message.content.isNullOrEmpty()) {
            conversationInfoText.makeGone()
        } else {
            conversationInfoText.makeVisible()
            message.spannedContent?.let {
                conversationInfoText.text = it
                setupLinks(message.hasLinks)
            } ?: run {
                conversationInfoText.text = message.content
                setupLinks(message.hasLinks)
            }
        }
    }

    private fun setupLinks(hasLinks: Boolean) = binding.run {
        // Both branches set linksClickable and movementMethod, since a recycled view would
        // otherwise keep link handling from an earlier message.
        if (hasLinks) {
            conversationInfoText.linksClickable = true
            conversationInfoText.movementMethod = LinkMovementMethod.getInstance()
            // Marks web URLs with the schemes in Constants.SCHEMES. The transform filter removes
            // "…" from each matched text before it becomes the link target.
            LinkifyCompat.addLinks(
                conversationInfoText,
                PatternsCompat.AUTOLINK_WEB_URL,
                null,
                Constants.SCHEMES,
                null
            ) { _, s -> s.replace("…", "") }
        } else {
            conversationInfoText.linksClickable = false
            conversationInfoText.movementMethod = null
        }
    }

    private fun loadImage(message: MessageItem, context: Context) = binding.run {
        // The whole image container is hidden when the URL is null or empty.
        if (!message.imageUrl.isNullOrEmpty()) {
            imageContainer.makeVisible()
            Glide.with(context)
                .load(message.imageUrl)
                .into(conversationInfoImage)
        } else {
            imageContainer.makeGone()
        }
    }

    /**
     * Sets the count, icon and text color together, so a payload update leaves the counter
     * consistent without a full bind. A liked message gets the pressed icon in tomato, and an
     * unliked one the plain icon in textColor.
     */
    fun updateLikeState(isLiked: Boolean, likesCount: Int) = binding.run {
        txtMessageLikes.text = likesCount.toString()
        val context = itemView.context

        if (isLiked) {
            txtMessageLikes.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.ic_icon_mesage_like_pressed, 0, 0, 0
            )
            txtMessageLikes.setTextColor(ContextCompat.getColor(context, R.color.tomato))
        } else {
            txtMessageLikes.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.ic_icon_mesage_like, 0, 0, 0
            )
            txtMessageLikes.setTextColor(ContextCompat.getColor(context, R.color.textColor))
        }
    }

}
