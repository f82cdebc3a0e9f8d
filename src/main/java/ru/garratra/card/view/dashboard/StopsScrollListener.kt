package ru.garratra.card.view.dashboard

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * When the near stops list comes to rest, the stop at its start becomes the active one. The change
 * waits a moment on the holder's handler, so a quick new swipe cancels it.
 */
class StopsScrollListener(
    private val holder: DashBoardFullAdapter.DashBoardNearStopsListViewHolder,
    private val layoutManager: LinearLayoutManager
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        holder.stopChangeHandler.removeCallbacksAndMessages(null)
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return

        var position = layoutManager.findFirstCompletelyVisibleItemPosition()
        if (position == RecyclerView.NO_POSITION) position = layoutManager.findFirstVisibleItemPosition()
        val adapter = holder.dashBoardHorizontalAdapter
        if (position == RecyclerView.NO_POSITION || position == adapter.currentActivePosition) return

        holder.stopChangeHandler.postDelayed({
            adapter.currentActivePosition = position
            adapter.notifyDataSetChanged()
        }, STOP_CHANGE_DELAY_MS)
    }

    companion object {
        private const val STOP_CHANGE_DELAY_MS = 300L
    }
}
