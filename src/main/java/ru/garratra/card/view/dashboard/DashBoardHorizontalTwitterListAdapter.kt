/*
 * Shows a list of Twitter messages, inflating one of two row layouts depending on parentWidth.
 * Each holder keeps a reference to the adapter's list and its bound position. Tapping the text or
 * the read-more button then opens FullTwitDialogFragment for that message's id. The twitters list
 * is public and mutable, so after replacing or editing it the caller must notify the adapter
 * itself.
 */
package ru.garratra.card.view.dashboard

import android.graphics.Paint
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList
import kotlin.text.Regex
import kotlinx.android.synthetic.main.view_dashboard_twitter_item.view.*
import ru.garratra.R
import ru.garratra.core__android.images
import ru.garratra.data.twitter.TwitterMessage
import ru.garratra.utils.Utils

class DashBoardHorizontalTwitterListAdapter(
            var twitters: ArrayList<TwitterMessage> = arrayListOf(),
    var parentWidth: Boolean = false,
            ) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // When parentWidth is true, rows use the mosgortrans item layout; otherwise they use the
        // dashboard item layout.
        val layout = if (parentWidth) R.layout.view_mosgortrans_twitter_item else R.layout.view_dashboard_twitter_item
        val v = LayoutInflater.from(parent.context)
            .inflate(layout, parent, false)

        return DashBoardHorizontalListViewHolder(v)
    }

    override fun getItemCount(): Int {
        return twitters.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // The cast holds because onCreateViewHolder only ever creates this holder type.
        val viewHolder = holder as DashBoardHorizontalListViewHolder
        viewHolder.bindItem(twitters, position)
    }

    private class DashBoardHorizontalListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private lateinit var twitterList : ArrayList<TwitterMessage>
        private var currentPosition = 0

        /**
         * The list and position are stored so that a later tap can look up which message to open.
         */
        fun bindItem(twitters: ArrayList<TwitterMessage>,position: Int) {
            twitterList = twitters
            currentPosition = position
            images.load(twitterList[position].avatar).into(itemView.iconTwitter)
            if (twitterList[position].showReadMoreButton) {
                itemView.showFullTwitButton.visibility = View.VISIBLE
                itemView.showFullTwitButton.setOnClickListener(View.OnClickListener {
                    fullTwit()
                })
                // ORs in the underline flag rather than assigning it, so the other paint flags are
                // kept.
                itemView.showFullTwitButton.paintFlags = itemView.showFullTwitButton.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            } else {
                itemView.showFullTwitButton?.visibility = View.GONE
            }
            itemView.twitName.text = twitterList[position].authorName
            itemView.timeText.text =
                    Utils.getContentDate(itemView.context, twitterList[position].postDateTime)
            // Raw newlines are dropped before HTML parsing, so line breaks come only from markup
            // in the text.
            itemView.twitText.text = HtmlCompat.fromHtml(
                twitterList[position].text.replace(Regex("\n"), ""),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
            // LinkMovementMethod makes links inside the parsed HTML respond to taps.
            itemView.twitText.movementMethod = LinkMovementMethod.getInstance();
            itemView.twitText.setOnClickListener(View.OnClickListener {
                fullTwit()
            })
        }

        /**
         * The message id is read at tap time from the stored list and position. The view's context
         * must be an AppCompatActivity, or the cast throws.
         */
        private fun fullTwit() {
            val bottomSheetFragment =
                FullTwitDialogFragment.newInstance(twitterList[currentPosition].id)
            bottomSheetFragment.show(
                (itemView.context as AppCompatActivity).supportFragmentManager,
                "fullTwitFragment"
            )
        }
    }

}
