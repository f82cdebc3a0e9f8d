/*
 * Shows the chat messages of one appeal from a list that callers fill with addItem. addItem does
 * not notify RecyclerView, so callers must do that after adding. Each bind reads the current user
 * from the application object and styles the message by sender: red and right-aligned for own
 * messages, gray and left-aligned for others. It then loads a thumbnail with Glide, forwards the
 * large photo link to callback on tap, and linkifies web URLs in the text.
 */
package ru.garratra.ui.feedback.adapter

import android.content.Context
import android.graphics.Color
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.databinding.AppealMessageViewBinding
import ru.garratra.ui.feedback.model.AppealMessage
import ru.garratra.utils.DateUtils

class AppealMessageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * While this is null, image taps do nothing; taps also do nothing when the photo has no large
     * link.
     */
    var callback: OnImageClickListener? = null

    /**
     * List order is display order, with index 0 at the top.
     */
    val appealMessageList: MutableList<AppealMessage> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ViewHolder(
            AppealMessageViewBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders are marked non-recyclable on bind, so the visibility, layout params and
        // listeners set for one message are not reused for another position.
        holder.setIsRecyclable(false)
        (holder as ViewHolder).bindItem(position)
    }

    override fun getItemCount(): Int {
        return appealMessageList.size
    }

    /**
     * When isInitialMessage is true the message is prepended, otherwise it is appended. For
     * example, with [b, c], addItem(a, true) gives [a, b, c] and addItem(a) gives [b, c, a].
     */
    fun addItem(newMessage: AppealMessage, isInitialMessage: Boolean = false) {
        if (isInitialMessage) {
            appealMessageList.add(0, newMessage)
        } else {
            appealMessageList.add(newMessage)
        }
    }

    private inner class ViewHolder(private val binding: AppealMessageViewBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindItem(position: Int) {
            val appealMessage = appealMessageList[position]
            val content = appealMessage.content
            val createdAt = appealMessage.createdAt
            val photo = appealMessage.photo
            val context: Context = itemView.context
            val senderUserId = appealMessage.authorId
            // Two layout param sets are built: left-aligned for other senders and right-aligned
            // for the user's own messages.
            val wrapContent =
                RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            wrapContent.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
            val wrapContentBack =
                RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            wrapContentBack.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)

            // Both avatars are hidden and left alignment is restored before the sender branch
            // shows exactly one avatar.
            binding.imageAuthId.visibility = View.GONE
            binding.imageHelpId.visibility = View.GONE
            binding.appealMessageCloud.layoutParams = wrapContent

            // A message counts as the user's own only when its authorId equals userId of the
            // application's user_2. When user_2 is null, the comparison is made against null.
            val user = (itemView.context.applicationContext as MGPApplication).user_2
            if (senderUserId == user?.userId) {
                binding.appealMessageConteiner.setBackgroundResource(R.drawable.background_chat_red_fone)
                binding.imageAuthId.visibility = View.VISIBLE
                binding.appealMessageCloud.layoutParams = wrapContentBack
            } else {
                binding.appealMessageConteiner.setBackgroundResource(R.drawable.background_chat_gray_fone)
                binding.imageHelpId.visibility = View.VISIBLE
                if (position == itemCount - 1) {
                    binding.appealMessageCloud.layoutParams = wrapContent
                }
            }

            // The thumbnail loads from photo.small, while a tap passes photo.large to callback.
            if (photo != null) {
                binding.appealMessageImage.visibility = View.VISIBLE
                Glide
                    .with(context)
                    .load(photo.small)
                    .into(binding.appealMessageImage)
                binding.appealMessageImage.setOnClickListener {
                    if (callback != null) photo.large?.let { callback!!.onImageClicked(it) }
                }
            }

            // Null or empty content hides the text view; otherwise the text view shows the
            // content.
            if (content.isNullOrEmpty()) binding.appealMessageText.visibility = View.GONE
            else binding.appealMessageText.text = content

            // Web URLs in the text become clickable links drawn in blue.
            Linkify.addLinks(binding.appealMessageText, Linkify.WEB_URLS)
            binding.appealMessageText.setLinkTextColor(Color.BLUE)

            // As in the card list, the timestamp is multiplied by 1000 (milliseconds to
            // microseconds) before DateUtils formats it.
            binding.appealMessageData.text =
                TimeUnit.MICROSECONDS
                    .convert(createdAt, TimeUnit.MILLISECONDS)
                    .let { timeUnit -> DateUtils.getMessageDate(context, timeUnit) }
        }
    }

    /**
     * Receives the large photo link when a message thumbnail is tapped.
     */
    interface OnImageClickListener {
        fun onImageClicked(photoLink: String)
    }
}
