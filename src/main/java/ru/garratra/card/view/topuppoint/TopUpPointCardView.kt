/*
 * Shows a top-up point on a map card. setCardData casts the incoming data to TopUpPoint, fills the
 * card's text views, wires the route and share buttons, and then starts an asynchronous comment
 * request. The comments that come back go into commentAdapter, either appended or, when update is
 * true, after clearing the old ones. setCardData must run before loadComments, because
 * loadComments reads the lateinit topUpPoint.
 */
package ru.garratra.card.view.topuppoint

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.ViewGroup

import com.mapbox.mapboxsdk.geometry.LatLng

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.data.BaseData
import ru.garratra.card.view.MainCardView
import ru.garratra.data.message.MapMessages
import ru.garratra.data.topuppoint.TopUpPoint
import ru.garratra.databinding.CardSspTopUpPointBinding
import ru.garratra.main.helpers.DeepLinkHelper
import ru.garratra.stop.MapCardCommentAdapter
import ru.garratra.utils.Analytics
import ru.garratra.utils.MapHelpersKit

class TopUpPointCardView(context: Context, attrs: AttributeSet) : MainCardView(context, attrs){

    /**
     * Binds to this view on first access, after its children exist.
     */
    private val binding: CardSspTopUpPointBinding by lazy {
        CardSspTopUpPointBinding.bind(this)
    }

    private val commentAdapter = MapCardCommentAdapter()

    override fun initCardView(container: ViewGroup?, offset: Int, singleCheckAction: (() -> Unit)?) {
        super.initCardView(container, offset, singleCheckAction)
        Analytics.reportEvent("troika_kiosk_cc")
        // Resize the map buttons once the card's short view has been laid out
        Handler(Looper.getMainLooper()).postDelayed({
            MapHelpersKit.mapButtonsHelper.resizeButtonsContainer(binding.shortView.height)
        }, 500)
    }

    /**
     * Assigned only in setCardData; reading it earlier throws.
     */
    private lateinit var topUpPoint: TopUpPoint

    override fun setCardData(baseData: BaseData?) {
        topUpPoint = baseData as TopUpPoint
        binding.topUpPointDescription.text = topUpPoint.name
        binding.topUpPointAddress.text = topUpPoint.address
        binding.topUpPointPay.text = context.getString(R.string.top_up_pay) + " " + if (topUpPoint.allowSocialCardTopUp) context.getString(R.string.companion_dialog_yes) else context.getString(R.string.pay_no)
        binding.topUpPointProvider.text = context.getString(R.string.provider) + " " + topUpPoint.provider
        // A distance of exactly zero leaves the text unchanged; otherwise it is truncated to whole
        // meters, so 152.8 shows as "152" plus the meter label.
        if(topUpPoint.distance != 0f) binding.topUpPointDistance.text = topUpPoint.distance!!.toInt().toString() + " " + context.getString(R.string.str_meter)
        val latLng = LatLng(topUpPoint.lat, topUpPoint.lon)
        binding.topUpRouteButton.setOnClickListener {
            MapHelpersKit.cardManager.singleModeActive(false)
            // Single mode is turned off before routing, and routeEvent is read from baseData at
            // click time.
            listener?.buildRoute(latLng, null, (baseData as TopUpPoint).routeEvent)
        }
        binding.topUpShareButton.setOnClickListener {
            DeepLinkHelper.shareWithShortLink(context, "top_up", topUpPoint.id)
        }
        loadComments(false)
    }

    private fun loadComments(update: Boolean) {
        val rs = (context.applicationContext as MGPApplication).defaultRequestService
        val call = rs.getSSPComments(topUpPoint.id)
        call.enqueue(object : Callback<MapMessages> {

            override fun onResponse(call: Call<MapMessages>, response: Response<MapMessages>) {
                // A null body or null data leaves the adapter as it was.
                response.body()?.data?.let { comments ->
                    if (update) {
                        commentAdapter.comments.clear()
                    }
                    commentAdapter.comments.addAll(comments)
                    commentAdapter.notifyDataSetChanged()
                }
            }

            override fun onFailure(call: Call<MapMessages>, t: Throwable) {
                // A failure is only logged, and the shown comments stay.
                t.printStackTrace()
            }
        })
    }
}
