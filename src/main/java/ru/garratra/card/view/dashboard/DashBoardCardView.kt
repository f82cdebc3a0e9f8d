package ru.garratra.card.view.dashboard

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.card.view.MainCardView
import ru.garratra.data.message.MapMessage
import ru.garratra.data.stop.Stop
import ru.garratra.databinding.CardSspDashboardBinding

/**
 * The old dashboard card (layout card_ssp_dashboard): one list with the near stops, favourite
 * places, near objects, interesting places and banners, followed by the users' messages. Its
 * anchored height is the short view plus the near stops block (R.id.middleView inside the list).
 */
class DashBoardCardView(context: Context, attrs: AttributeSet?) : MainCardView(context, attrs) {

    private val binding by lazy { CardSspDashboardBinding.bind(this) }

    val dashBoardFullAdapter = DashBoardFullAdapter(COMMENTS_PAGE_SIZE)

    private var nearStopsCall: Call<ArrayList<Stop>>? = null

    fun initDashBoard() {
        binding.fullRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.fullRecyclerView.adapter = dashBoardFullAdapter
        binding.fabDashBoard.setOnClickListener { scrollListToTop() }
        dashBoardFullAdapter.loadContent(context, true)
        // The near stops row exists once the list has been laid out.
        binding.fullRecyclerView.post { reloadNearestStops() }
    }

    fun updateMiddleViewHeight() {
        val middleView = findViewById<View>(R.id.middleView) ?: return
        setMiddleViewHeight(binding.shortView.height + middleView.height)
    }

    /**
     * Asks for the stops near the user. Without a known location the row says that none were found.
     */
    fun reloadNearestStops() {
        nearStopsCall?.cancel()
        val application = context.applicationContext as MGPApplication
        val location = application.currentLocationString
        val holder = nearStopsHolder()
        if (location == null) {
            holder?.clearStopsListInAdapter()
            holder?.setNoStopsTextViewVisibility(View.VISIBLE)
            return
        }
        holder?.setProgressBarVisibility(View.VISIBLE)
        nearStopsCall = application.defaultRequestService.getNearStops(location).also {
            it.enqueue(object : Callback<ArrayList<Stop>> {
                override fun onResponse(call: Call<ArrayList<Stop>>, response: Response<ArrayList<Stop>>) {
                    val stopsHolder = nearStopsHolder() ?: return
                    val stops = response.body() ?: arrayListOf()
                    stopsHolder.setProgressBarVisibility(View.GONE)
                    stopsHolder.updateData(stops)
                    stopsHolder.setNoStopsTextViewVisibility(if (stops.isEmpty()) View.VISIBLE else View.GONE)
                }

                override fun onFailure(call: Call<ArrayList<Stop>>, t: Throwable) {
                    if (call.isCanceled) return
                    nearStopsHolder()?.setProgressBarVisibility(View.GONE)
                    t.printStackTrace()
                }
            })
        }
    }

    /**
     * Stops refreshing the near stops until reloadNearestStops is called again.
     */
    fun disableUpdates() {
        nearStopsCall?.cancel()
        nearStopsCall = null
        nearStopsHolder()?.stopChangeHandler?.removeCallbacksAndMessages(null)
    }

    fun refreshComments() {
        dashBoardFullAdapter.refreshPage()
        dashBoardFullAdapter.loadContent(context, true)
    }

    fun scrollListToTop() {
        binding.fullRecyclerView.scrollToPosition(0)
    }

    fun likeItemInDashBoard(likeResponse: MapMessage.LikeResponse) {
        dashBoardFullAdapter.likeItemInActivity(likeResponse)
    }

    private fun nearStopsHolder(): DashBoardFullAdapter.DashBoardNearStopsListViewHolder? =
        binding.fullRecyclerView.findViewHolderForAdapterPosition(0)
            as? DashBoardFullAdapter.DashBoardNearStopsListViewHolder

    companion object {
        private const val COMMENTS_PAGE_SIZE = 20
    }
}
