/*
 * Shows a stop's routes as swipeable prediction rows with one stop-info row after them, inside a
 * RecyclerView. The owner fills tmpRoutePaths and stop, then calls
 * notifyDataSetChangedAndRefreshRoutesSize so the row types line up with the list. Swipes, taps
 * and favourite actions change the shared RoutePath objects (isExpanded, isFavorite) and pass the
 * rest to OnItemClickedListener. The adapter also starts sign-in, chat and message screens itself,
 * and sends guest users to sign-in first.
 */
package ru.garratra.stop

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.threads.ui.activities.ChatActivity
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.custom.SimpleSwipeMenuLayout
import ru.garratra.custom.StopActionsButtons
import ru.garratra.data.stop.RoutePath
import ru.garratra.data.stop.Stop
import ru.garratra.databinding.ViewPredictionFullItemBinding
import ru.garratra.databinding.ViewStopCardInfoBinding
import ru.garratra.main.helpers.ActivityRequestHandler
import ru.garratra.ui.auth.AuthActivity
import ru.garratra.ui.conversation.AddMessageActivity
import ru.garratra.utils.Analytics

/**
 * The constructor's listener receives schedule, favourite and collapse requests; click handling
 * from onClick needs stop to be set.
 */
class FullPredictionAdapter(var itemClickListener: OnItemClickedListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {

    companion object {
        private const val VIEW_PREDICTIONS = 1
        private const val VIEW_INFO = 2
    }

    var stop: Stop? = null
    var tmpRoutePaths = ArrayList<RoutePath>()
    /**
     * -10 means no row is expanded yet; onSwipe bounds-checks it before use.
     */
    private var lastExpandedPosition = -10
    /**
     * Count of route rows that getItemViewType uses; it is only refreshed by
     * notifyDataSetChangedAndRefreshRoutesSize, so that call must follow every change to
     * tmpRoutePaths.
     */
    private var routesSize = 0

    interface OnItemClickedListener {
        fun collapseCard()
        fun itemClick(stopId: String?, routes: ArrayList<RoutePath>?, adapterPosition: Int, showSchedule: Boolean = false)
        fun onFavoriteUpdate(position: Int, routeId: String, isFavorite: Boolean, number: String)
        fun showStopScheduleClickListener()
    }

    inner class FullPredictionsViewHolder(private val binding: ViewPredictionFullItemBinding) :
        RecyclerView.ViewHolder(binding.root),
        SimpleSwipeMenuLayout.OnSwipeListener {
        fun clearView() {
            binding.predictionContainer.tsIcon.setImageResource(0)
        }

        fun bindItem(routePath: RoutePath) {
            // Removes the arrival views left by the previous route bound to this recycled holder.
            binding.predictionContainer.realTimeLinearList.removeAllViews()
            FullPredictionViewBinder.bindView(routePath, binding.predictionContainer)
            binding.swipeMenuButtonFavoriteTextView.text = itemView.context.getText(
                if (routePath.isFavorite) R.string.remove_route_from_favorite else R.string.favorites
            )
            binding.swipeMenuButtonSchedule.setOnClickListener {
                // Collapses the swipe menu in the model so the row comes back closed when rebound.
                tmpRoutePaths.toList()[this.adapterPosition].isExpanded = false
                showSchedule(this.adapterPosition)
            }
            binding.swipeMenuButtonFavorite.setOnClickListener {
                itemClickListener.onFavoriteUpdate(
                    this.adapterPosition,
                    routePath.id,
                    routePath.isFavorite,
                    routePath.number ?: ""
                )
            }
            // Opens or closes the swipe layout to match the stored state, which keeps the state
            // correct across view recycling.
            binding.swipeRevealLayout.apply(routePath.isExpanded)

            binding.swipeRevealLayout.setOnSwipeListener(this)
            binding.swipeRevealLayout.setOnClickListener {
                showSchedule(this.adapterPosition)
            }
        }

        override fun onSwipe(isExpanded: Boolean) {
            // Only one item stays expanded: collapse the previously expanded one
            if (isExpanded) {
                // The bounds check keeps the initial -10, or a stale index after the list shrank,
                // from indexing the list.
                if (lastExpandedPosition >= 0 && lastExpandedPosition < tmpRoutePaths.size)
                    tmpRoutePaths.toList()[lastExpandedPosition].isExpanded = false
                notifyItemChanged(lastExpandedPosition)
                // A position of -1 (holder not attached) is stored as row 0.
                lastExpandedPosition = if (this.adapterPosition == -1) 0 else this.adapterPosition
            }
            // Records the new state on this row's RoutePath, falling back to row 0 when the
            // position is -1.
            tmpRoutePaths.toList()[if (this.adapterPosition >= 0) this.adapterPosition else 0].isExpanded =
                isExpanded
        }

        private fun showSchedule(adapterPosition: Int) {
            // Hands the listener a new list holding the same RoutePath objects, so changing that
            // list does not change tmpRoutePaths.
            val array = ArrayList<RoutePath>()
            tmpRoutePaths.forEach {
                array.add(it)
            }
            itemClickListener.itemClick(stop?.id, array, adapterPosition)
        }
    }

    inner class InfoHolder(val binding: ViewStopCardInfoBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindView() {
            // The constructor sets up the stop action buttons inside the given layout
            StopActionsButtons(binding.buttonsStopRec, stop!!, true)
        }
    }

    override fun getItemCount(): Int {
        // One extra row for the stop info: with 3 routes there are positions 0–3.
        return tmpRoutePaths.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // With routesSize 3, position 3 is the info row and 0–2 are predictions.
        return if (position == routesSize)
            VIEW_INFO
        else
            VIEW_PREDICTIONS
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = when (viewType) {
            VIEW_PREDICTIONS -> {
                val binding = ViewPredictionFullItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                FullPredictionsViewHolder(binding)
            }
            VIEW_INFO -> {
                val binding = ViewStopCardInfoBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                InfoHolder(binding)
            }
            else -> {
                val binding = ViewPredictionFullItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                FullPredictionsViewHolder(binding)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? FullPredictionsViewHolder)?.run {
            clearView()
            bindItem(tmpRoutePaths.toList()[position])
        }
        (holder as? InfoHolder)?.run {
            // The info row is kept out of recycling, so its holder is never reused for another
            // position.
            setIsRecyclable(false)
            bindView()
            binding.showStopSchedule.setOnClickListener {
                itemClickListener.showStopScheduleClickListener()
            }
            binding.reportProblemButton.setOnClickListener {
                // Guests or missing users are sent to sign-in with RC_LOGIN_CHAT instead of
                // opening the support chat.
                if ((itemView.context.applicationContext as MGPApplication).userIsGuestOrNotExist()) {
                    AuthActivity.showAuth(itemView.context as Activity, ActivityRequestHandler.RC_LOGIN_CHAT)
                } else {
                    Analytics.reportEvent("menu_open_support")
                    itemView.context.startActivity(
                        Intent(
                            itemView.context,
                            ChatActivity::class.java
                        )
                    )
                }
            }
        }
    }

    override fun onClick(v: View) {
        // Does nothing while no stop is set; guests get sign-in with RC_LOGIN_CARD, others get the
        // message screen, whose result returns under RC_UPDATE_CARD.
        stop?.let {
            if ((v.context.applicationContext as MGPApplication).userIsGuestOrNotExist()) {
                AuthActivity.showAuth(v.context as Activity, ActivityRequestHandler.RC_LOGIN_CARD)
            } else {
                val intent = Intent(v.context, AddMessageActivity::class.java)
                intent.putExtra("type", "StopCardView")
                intent.putExtra("objectId", stop?.id)
                (v.context as Activity).startActivityForResult(intent, ActivityRequestHandler.RC_UPDATE_CARD)
            }
        }
    }

    fun notifyDataSetChangedAndRefreshRoutesSize() {
        routesSize = 0
        // Counts the routes one by one, which gives the same value as tmpRoutePaths.size.
        tmpRoutePaths.forEach {
            routesSize++
        }
        notifyDataSetChanged()
    }

    /**
     * isFavorite is the state before the toggle: passing true makes the route non-favourite.
     * Analytics fires only when the route becomes a favourite, and the row is collapsed and
     * redrawn.
     */
    fun notifyItemChanged(position: Int, isFavorite: Boolean, number: String) {
        tmpRoutePaths.toList()[position].isFavorite = !isFavorite
        if (tmpRoutePaths.toList()[position].isFavorite) {
            Analytics.reportEvent("add_favorite_route_from_stop", number)
        }
        tmpRoutePaths.toList()[position].isExpanded = false
        notifyItemChanged(position)
    }
}
