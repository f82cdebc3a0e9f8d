/*
 * Binds one MessageItem into a full message row: author name, formatted date, circular avatar,
 * optional title, text with optional tappable links and an optional attached image. bind stores
 * the item in currentMessage, resets the image flag, then calls its helpers in a fixed order.
 * setContent must set the text before setupLinks checks it for existing URL spans. Image taps go
 * to onImageClick with that image's URL.
 */
package ru.garratra.ui.conversation.viewholders

import android.content.Context
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.util.LinkifyCompat
import androidx.core.util.PatternsCompat
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import ru.garratra.R
import ru.garratra.core.extensions.view.makeGone
import ru.garratra.core.extensions.view.makeVisible
import ru.garratra.databinding.FullMessageItemBinding
import ru.garratra.ui.conversation.models.MessageItem
import ru.garratra.ui.feedback.Constants
import ru.garratra.utils.DateUtils

class DetailedMessageViewHolder(
    private val binding: FullMessageItemBinding,
    private val onImageClick: (String) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    private var currentMessage: MessageItem? = null
    /**
     * Reset to false at the start of every bind, before loadImage reads it, so a recycled holder
     * can start a load for its new message.
     */
    private var imageLoadingStarted = false

    fun bind(message: MessageItem) {
        currentMessage = message
        val context = itemView.context

        imageLoadingStarted = false
        // A null name becomes blank text, so a recycled row does not keep the previous author's
        // name.
        binding.conversationInfoProfileName.text = message.userName ?: ""
        binding.conversationInfoDate.text = DateUtils.getMessageDate(context, message.createdAt)

        loadAvatar(message.avatar, context)
        configureTitle(message.title)

        setContent(message)

        loadImage(message.imageUrl, context)
    }

    private fun loadAvatar(avatarUrl: String?, context: Context) {
        Glide.with(context.applicationContext)
            .load(avatarUrl)
            .circleCrop()
            .into(binding.conversationInfoProfileImage)
    }

    /**
     * The text's top margin is set in both branches, 8dp under a visible title and 16dp without
     * one, so a recycled view never keeps the spacing from an earlier message.
     */
    private fun configureTitle(title: String?) {
        val context = itemView.context
        if (!title.isNullOrEmpty()) {
            binding.conversationTitle.makeVisible()
            binding.conversationTitle.text = title

            binding.conversationInfoText.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = context.resources.getDimensionPixelSize(R.dimen.d_margin_8dp)
            }
        } else {
            binding.conversationTitle.makeGone()

            binding.conversationInfoText.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = context.resources.getDimensionPixelSize(R.dimen.d_margin_16dp)
            }
        }
    }

    private fun setContent(message: MessageItem) {
        val content = message.content ?: ""

        // The text is hidden only when both sources are missing. When both exist, spannedContent
        // is shown and content is ignored.
        if (content.isEmpty() && message.spannedContent == null) {
            binding.conversationInfoText.makeGone()
            return
        }

        binding.conversationInfoText.makeVisible()

        if (message.spannedContent != null) {
            binding.conversationInfoText.text = message.spannedContent
        } else {
            binding.conversationInfoText.text = content
        }

        // This runs after the text is set because setupLinks inspects the current text for URL
        // spans.
        setupLinks(message.hasLinks)
    }

    private fun setupLinks(hasLinks: Boolean) {
        if (hasLinks) {
            binding.conversationInfoText.apply {
                linksClickable = true
                movementMethod = LinkMovementMethod.getInstance()

                // Linkify runs only when the text has no URLSpan yet, so spans that came with
                // spannedContent are kept. The transform filter drops "…" from each matched URL
                // before it becomes the link target.
                if (!containsURLSpans()) {
                    // Strip ellipsis characters from matched URLs
                    LinkifyCompat.addLinks(
                        this,
                        PatternsCompat.AUTOLINK_WEB_URL,
                        null,
                        Constants.SCHEMES,
                        null
                    ) { match, url ->
                        url.replace("…", "")
                    }
                }
            }
        } else {
            // Turning links off explicitly stops a recycled view from keeping clickable links from
            // a previous message.
            binding.conversationInfoText.apply {
                linksClickable = false
                movementMethod = null
            }
        }
    }

    /**
     * Returns false whenever the current text is not Spannable, and true if any URLSpan covers
     * part of it.
     */
    private fun TextView.containsURLSpans(): Boolean {
        val text = text
        return if (text is Spannable) {
            text.getSpans(0, text.length, URLSpan::class.java).isNotEmpty()
        } else {
            false
        }
    }

    private fun loadImage(imageUrl: String?, context: Context) {
        // Clearing the drawable first stops a recycled view from showing the old picture while the
        // new one loads or after it is hidden.
        binding.conversationInfoImage.setImageDrawable(null)

        if (!imageUrl.isNullOrEmpty()) {
            if (imageLoadingStarted) return

            imageLoadingStarted = true
            binding.conversationInfoImage.makeVisible()

            Glide.with(context)
                .load(imageUrl)
                .into(binding.conversationInfoImage)

            // The click handler captures this message's URL, so tapping a reused view reports the
            // image it currently shows.
            binding.conversationInfoImage.setOnClickListener {
                onImageClick(imageUrl)
            }
        } else {
            binding.conversationInfoImage.makeGone()
        }
    }
}
