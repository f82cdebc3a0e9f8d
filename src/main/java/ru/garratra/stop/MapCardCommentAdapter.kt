/*
 * Shows map comments in a RecyclerView, one row per MapMessage, with author name, formatted date,
 * text and a circular avatar. The caller fills comments, and onBindViewHolder hands each element
 * to a CommentViewHolder, which binds the views and starts the avatar load. Tapping a row opens
 * MessageActivity for that row's message id.
 */
package ru.garratra.stop

import android.app.Activity
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.BitmapImageViewTarget

import ru.garratra.base.data.BaseData
import ru.garratra.data.message.MapMessage
import ru.garratra.databinding.ViewCommentItemBinding
import ru.garratra.ui.conversation.MessageActivity
import ru.garratra.utils.DateUtils

class MapCardCommentAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter does not watch this list, so rows change only after the caller issues a notify
     * call.
     */
    var comments = ArrayList<MapMessage>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            ViewCommentItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CommentViewHolder(binding)
    }

    override fun getItemCount(): Int = comments.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates only CommentViewHolder.
        val viewHolder = holder as CommentViewHolder
        viewHolder.bindView(comments[position])
    }

    class CommentViewHolder(
        val binding: ViewCommentItemBinding
    ) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        /**
         * Set on each bind. onClick reads it, and the listener is attached in the same bind, so a
         * click always finds a message.
         */
        lateinit var message: MapMessage

        fun bindView(item: BaseData) {
            itemView.setOnClickListener(this)

            // Every item must be a MapMessage, or this cast throws.
            message = item as MapMessage
            binding.commentNickname.text = message.userName
            binding.commentDate.text = DateUtils.getMessageDate(itemView.context, message.createdAt)
            binding.commentText.text = message.content
            // The load is tied to the application context rather than the hosting screen.
            Glide.with(itemView.context.applicationContext)
                .asBitmap()
                .load(message.avatar)
                .centerCrop()
                .into(object : BitmapImageViewTarget(binding.commentAvatar) {
                    // Wraps the loaded bitmap in a drawable marked circular, so the avatar is
                    // drawn as a circle instead of the raw square.
                    override fun setResource(resource: Bitmap?) {
                        val circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(
                                itemView.context.resources,
                                resource
                            )
                        circularBitmapDrawable.isCircular = true
                        binding.commentAvatar.setImageDrawable(circularBitmapDrawable)
                    }
                })
        }

        override fun onClick(p0: View?) {
            // The row's context must be an Activity for this cast and for starting
            // MessageActivity.
            val activity = p0!!.context as Activity
            MessageActivity.startActivity(activity, messageID = message.id)
        }
    }
}
