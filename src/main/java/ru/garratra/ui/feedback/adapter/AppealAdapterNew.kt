/*
 * Renders support appeals as cards and sends the tapped appeal to subscribers. ListAdapter diffs
 * each submitted list with a callback wrapped by rxAsyncDiffer. Every ViewHolder gets the one
 * shared _onClick processor when it is created and pushes its bound appeal into it on tap. Outside
 * code reads taps through onClick. bind fills in the title, an icon chosen by type, a last-message
 * preview or an image container, the date, and a closed or unread badge.
 */
package ru.garratra.ui.feedback.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor
import java.util.concurrent.TimeUnit
import org.reactivestreams.Subscriber
import ru.garratra.R
import ru.garratra.core.rx.invoke
import ru.garratra.core__android.rxAsyncDiffer
import ru.garratra.databinding.AppealCardViewNewBinding
import ru.garratra.ui.feedback.model.Appeal
import ru.garratra.utils.DateUtils

class AppealAdapterNew : ListAdapter<Appeal, AppealAdapterNew.ViewHolder>(
    object : DiffUtil.ItemCallback<Appeal>() {
        /**
         * Item identity and content both use ==, so any change that makes two appeals unequal is
         * treated as a remove plus an insert, not as an in-place update.
         */
        override fun areItemsTheSame(oldItem: Appeal, newItem: Appeal): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: Appeal, newItem: Appeal): Boolean {
            return oldItem == newItem
        }
    }.rxAsyncDiffer
)
{
    class ViewHolder(
        private val binding: AppealCardViewNewBinding,
        private val onItemClicked: Subscriber<Appeal>
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(appeal: Appeal) = with(binding) {
            // The background is reset to the oval on every bind because a recycled holder may
            // still carry the closed-appeal drawable set below.
            appealCardUnreadConteiner.setBackgroundResource(R.drawable.oval_tomato)
            appealCardImage.setImageResource(getImageIDByType(appeal.type))
            appealCardTitle.text = appeal.title
            if (appeal.lastMessage != null) {
                if (appeal.lastMessage!!.photo == null) {

                    // The preview is capped at 15 characters plus an ellipsis: a 20-character text
                    // shows its first 15 characters and "...", while a 15-character text shows
                    // unchanged. When there is no photo, content must be non-null or the !!
                    // throws.
                    appealCardContent.text = if (appeal.lastMessage!!.content!!.length > 15)
                        appeal.lastMessage!!.content!!.substring(
                            0,
                            15
                        ) + "..." else appeal.lastMessage!!.content
                    appealCardContent.visibility  = View.VISIBLE
                } else {
                    appealCardImageConteiner.visibility = View.VISIBLE
                    appealCardContent.visibility = View.GONE
                }
                // createdAt is converted from milliseconds to microseconds before it reaches
                // DateUtils, so 1_500 becomes 1_500_000.
                val date = TimeUnit.MICROSECONDS.convert(
                    appeal.lastMessage!!.createdAt,
                    TimeUnit.MILLISECONDS
                )
                appealCardDate.text = DateUtils.getMessageDate(root.context, date)
            }
            // A closed appeal takes precedence over the unread count, so a closed appeal with 3
            // unread shows the end-of-support drawable and not "3".
            if (appeal.isClosed) {
                appealCardUnreadConteiner.setBackgroundResource(R.drawable.chat_end_support)
                appealCardUnreadConteiner.visibility = View.VISIBLE
            } else if (appeal.unreadCount > 0) {
                appealCardUnreadConteiner.text = appeal.unreadCount.toString() + ""
                appealCardUnreadConteiner.visibility = View.VISIBLE
            }

            // The listener is reattached on every bind so that it captures this appeal and not one
            // bound earlier to the same holder.
            binding.root.setOnClickListener {
                onItemClicked.invoke(appeal)
            }
        }

        /**
         * Any type not listed falls back to the same icon as "other".
         */
        private fun getImageIDByType(type: String): Int {
            return when (type) {
                "appError" -> R.drawable.chat_icon_error
                "microtransit" -> R.drawable.chat_icon_poputi
                "troika" -> R.drawable.chat_icon_troika
                "velobike" -> R.drawable.chat_icon_velobike
                "badRoute" -> R.drawable.chat_icon_route_copy
                "badMapData" -> R.drawable.chat_icon_data
                "mgp" -> R.drawable.mgp_chat_icon
                "depFeedback" -> R.drawable.deptrans_chat_icon
                "other" -> R.drawable.chat_icon_other
                else -> R.drawable.chat_icon_other
            }
        }
    }

    // PublishProcessor delivers only to current subscribers, so taps made before anyone subscribes
    // to onClick are lost.
    private val _onClick = PublishProcessor.create<Appeal>()
    // hide() exposes only the Flowable side, so consumers can observe taps but cannot emit them.
    val onClick: Flowable<Appeal>
        get() = _onClick.hide()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(
        AppealCardViewNewBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        ),
        _onClick
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }


}
