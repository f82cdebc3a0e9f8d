/*
 * Shows one telemetry-tracked vehicle in a card and keeps it fresh by polling the server every 10
 * seconds. initLayout fills the header from the data it was given, then starts loadInfo. The first
 * response does the one-time setup: action buttons, map polylines, route filter, company and
 * number text, and the stop list. Later polls only refresh congestion, gaps and messages. Two
 * fields carry the loop between calls: transportInfoCall holds the request in flight and
 * transportInfoHandler holds the next scheduled poll, and dispose and onChangeState clear both.
 * Each response is stored in the inherited telemetryDetail, which onCongestionChanged reads.
 */
package ru.garratra.card.view.ts

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.data.BaseData
import ru.garratra.card.utils.MoscowRegionHint
import ru.garratra.card.view.DefaultBaseCardView
import ru.garratra.core__android.images
import ru.garratra.data.CongestionRatingBody
import ru.garratra.data.telemetry.TelemetryDetail
import ru.garratra.main.helpers.InfoMessageHelper
import ru.garratra.utils.MapHelpersKit
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Card variant for a single vehicle. It reuses the parent's binding, line adapter and congestion
 * helper and adds the periodic refresh.
 */
class TelemetryCardView : TransportCardView {

    /**
     * Each poll overwrites this with the latest enqueued request, so dispose and onChangeState
     * cancel only the current one.
     */
    private var transportInfoCall: Call<TelemetryDetail>? = null
    /**
     * Polls are posted to this main-looper handler, so removeCallbacksAndMessages(null) drops the
     * pending next request and ends the loop.
     */
    private val transportInfoHandler: Handler = Handler(Looper.getMainLooper())

    companion object {
        // The delay is counted from the end of one request, not on a fixed rate. A response
        // arriving at time t schedules the next request for t + 10000 ms.
        private const val TRANSPORT_INFO_UPDATE_PERIOD = 10000L //ms
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * baseData must be a TelemetryDetail, or the cast throws ClassCastException. The header is
     * filled at once from the passed object, and the first load runs with needDrawPolyLines true.
     */
    override fun initLayout(baseData: BaseData) {
        eventFavorite = "add_favorite_route_ts"
        binding.backWayContainer.visibility = View.GONE
        val telemetryTransport = baseData as TelemetryDetail
        logEvent(telemetryTransport.cityShuttle, telemetryTransport.number)
        telemetryLineAdapter.type = telemetryTransport.getDrawableIdForLine()
        setShortData(telemetryTransport)
        loadInfo(telemetryTransport, true)
        transportCongestionHelper.updateCongestionBarForTs(binding)
    }

    override fun updateCongestionBar() {
        transportCongestionHelper.updateCongestionBarForTs(binding)
    }

    /**
     * Fills the header before any network response arrives. A non-null icon is loaded through the
     * image loader; otherwise the bundled drawableId is used.
     */
    private fun setShortData(telemetryTransport: TelemetryDetail) {
        binding.apply {
            descript.text = context.getString(R.string.ir_to_stop_cap)
            directionText.text = telemetryTransport.endStopName
            disclosureDirection.visibility = View.GONE
            transportNumberTextView.text = telemetryTransport.number
            if (telemetryTransport.icon == null) {
                transportIcon.setImageResource(telemetryTransport.drawableId)
            } else {
                this@TelemetryCardView.images
                    .load(telemetryTransport.icon)
                    .into(transportIcon)
            }
            transportCongestionRatingView.setEntityType(CongestionRatingBody.EntityType.ngpts)
            transportCongestionRatingView.setEntityId(telemetryTransport.id)
            // A null routeId returns here. Because this is the last statement, only the additional
            // entity id is skipped.
            transportCongestionRatingView.setAdditionalEntityId(telemetryTransport.routeId ?: return)
        }
    }

    /**
     * Gaps are redrawn only when congestion turns on and a response has already stored
     * telemetryDetail. Before the first response, nothing runs beyond the parent call.
     */
    override fun onCongestionChanged(enabled: Boolean) {
        super.onCongestionChanged(enabled)
        if (enabled) {
            telemetryDetail?.let { drawGaps(it) } ?: return
        }
    }

    /**
     * Both callbacks reschedule this method with needDrawPolyLines false, so the full setup runs
     * only for the call from initLayout. Every poll requests by the original item.id.
     */
    private fun loadInfo(item: TelemetryDetail, needDrawPolyLines: Boolean) {
        binding.transportCardProgressBar.visibility = View.VISIBLE
        transportInfoCall = (context.applicationContext as MGPApplication).defaultRequestService.getTelemetryTransport(item.id)
        transportInfoCall?.enqueue(object : Callback<TelemetryDetail> {
            override fun onResponse(call: Call<TelemetryDetail>, response: Response<TelemetryDetail>) {
                binding.transportCardProgressBar.visibility = View.GONE
                // When there is no body, for example on an error HTTP status, this returns before
                // the next poll is scheduled, and no further refresh follows.
                val telemetryTransport = response.body() ?: return
                // Stored so that onCongestionChanged and the message block below read the latest
                // data.
                telemetryDetail = telemetryTransport
                setCongestionShortData(telemetryTransport)

                // Only the first load rebuilds the map route and the stop list; repeated polls
                // leave them as they are.
                if (needDrawPolyLines) {
                    initActionButtons(telemetryTransport)

                    if (telemetryTransport.regional) {
                        MoscowRegionHint.showMoscowRegionHint(context)
                    }

                    //drawTransportPoly
                    MapHelpersKit.transportLines.removePolyLinesAndMarkers(context)
                    // The telemetry layer is limited to this route. A null routeId becomes an
                    // empty-string id in the filter.
                    MapHelpersKit.telemetryManager?.setFilteredRouteIds(arrayListOf(telemetryDetail?.routeId ?: ""))
                    drawTelemetryPolylines(telemetryTransport)

                    //set data
                    binding.apply {
                        companyTextView.text = telemetryTransport.org
                        // Shown through the garage-number placeholder; an empty or missing value
                        // hides the view instead.
                        val garageNumber = getPlateOrGarageNum(telemetryTransport)
                        if (!garageNumber.isNullOrEmpty()) {
                            tsNumberTextView.text =
                                context.resources.getString(R.string.garage_number_placeholder, garageNumber)
                                    .format()
                        } else {
                            tsNumberTextView.visibility = View.GONE
                        }
                        // color and fontColor must be strings that Color.parseColor accepts, such
                        // as #RRGGBB, or it throws IllegalArgumentException.
                        transportNumberTextView.setBackgroundColor(Color.parseColor(telemetryTransport.color))
                        transportNumberTextView.setTextColor(Color.parseColor(telemetryTransport.fontColor))
                    }
                    //drawStops
                    val color = telemetryTransport.getColor(context)
                    binding.transportLineRecyclerView.adapter = telemetryLineAdapter
                    // gaps must be non-null on the first response, since the !! throws otherwise.
                    // The gaps are appended to the adapter's existing list.
                    telemetryLineAdapter.gaps.addAll(telemetryTransport.gaps!!)
                    telemetryLineAdapter.initStopsList(
                        telemetryTransport.stops,
                        context,
                        null,
                        color
                    )
                    telemetryLineAdapter.notifyDataSetChanged()
                }

                // Runs on every poll while congestion mode is active and passes along whether this
                // is the first load.
                if (MapHelpersKit.mapUiHelper.congestionModeIsActive()) {
                    drawGaps(telemetryTransport, needDrawPolyLines)
                }
                // The whole list goes to InfoMessageHelper. The first message's type picks the
                // icon: "close" gives the unread-warning drawable, and any other type gives the
                // read drawable.
                if (telemetryDetail?.messages.orEmpty().isNotEmpty()) {
                    telemetryDetail?.messages?.first()?.let {
                        InfoMessageHelper.setInfoMessage(telemetryDetail?.messages!!)
                        binding.messageIcon.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                if (it.type == "close") {
                                    R.drawable.messages_unread_warning
                                } else {
                                    R.drawable.messages_read
                                }
                            )
                        )
                        binding.messageIcon.visibility = View.VISIBLE
                    }
                }
                // Because the next request is scheduled only after this one finishes, requests in
                // the chain never overlap.
                transportInfoHandler.postDelayed(
                    { loadInfo(item, false) },
                    TRANSPORT_INFO_UPDATE_PERIOD
                )
            }

            override fun onFailure(call: Call<TelemetryDetail>, t: Throwable) {
                binding.transportCardProgressBar.visibility = View.GONE
                // A call cancelled by dispose or by state 5 returns before rescheduling, which
                // ends the loop. Any other failure retries after the same period.
                if (call.isCanceled) return
                transportInfoHandler.postDelayed(
                    { loadInfo(item, false) },
                    TRANSPORT_INFO_UPDATE_PERIOD
                )
                t.printStackTrace()
            }
        })
    }

    /**
     * Trolleybuses and trams are shown by garage number and every other vehicle by plate. Either
     * value may be null.
     */
    private fun getPlateOrGarageNum(telemetryDetail: TelemetryDetail): String? {
        return if (telemetryDetail.isTrolleybus || telemetryDetail.isTram) {
            telemetryDetail.garageNumber
        } else {
            telemetryDetail.plate
        }
    }

    /**
     * congestionMixed values 0, 1 and 2 map to the low, medium and high icon and text; any other
     * value shows the no-data state. The rating view is hidden only when the value is null, so a
     * value of 3 shows no-data text with the rating view still visible.
     */
    private fun setCongestionShortData(telemetryDetail: TelemetryDetail) {
        binding.congestionContainer.visibility = View.VISIBLE
        binding.transportCongestionRatingView.visibility =
            if (telemetryDetail.congestionMixed != null) View.VISIBLE
            else View.GONE
        when (telemetryDetail.congestionMixed) {
            0 -> {
                binding.run {
                    congestionIcon.setImageDrawable(
                        ContextCompat.getDrawable(context, R.drawable.ic_icons_humans_low_traffic)
                    )
                    congestionText.text = context.getString(R.string.ts_congestion_free)
                }
            }
            1 -> {
                binding.run {
                    congestionIcon.setImageDrawable(
                        ContextCompat.getDrawable(context, R.drawable.ic_icons_humans_medium_traffic)
                    )
                    congestionText.text = context.getString(R.string.ts_congestion_medium)
                }
            }
            2 -> {
                binding.run {
                    congestionIcon.setImageDrawable(
                        ContextCompat.getDrawable(context, R.drawable.ic_icons_humans_high_traffic)
                    )
                    congestionText.text = context.getString(R.string.ts_congestion_high)
                }
            }
            else -> {
                binding.run {
                    congestionIcon.setImageDrawable(
                        ContextCompat.getDrawable(context, R.drawable.ic_icons_humans_traffic_disabled)
                    )
                    congestionText.text = context.getString(R.string.ts_congestion_no_data)
                }
            }
        }
        binding.run {
            // getCongestionColor must also return a string that parseColor accepts.
            congestionText.setTextColor(Color.parseColor(telemetryDetail.getCongestionColor()))
            congestionForecastIcon.visibility =
                if (telemetryDetail.congestionRealtime == true) View.VISIBLE
                else View.GONE
            val congestionRealTime = telemetryDetail.congestionRealtime
            // With no realtime flag, the text is centred on the icon by pinning its top and bottom
            // to the icon with zero margins. The type label is hidden, and the function returns
            // before the height update below.
            if (congestionRealTime == null) {
                ConstraintSet().run {
                    clone(congestionContainer)
                    connect(
                        R.id.congestionText,
                        ConstraintSet.TOP,
                        R.id.congestionIcon,
                        ConstraintSet.TOP
                    )
                    connect(
                        R.id.congestionText,
                        ConstraintSet.BOTTOM,
                        R.id.congestionIcon,
                        ConstraintSet.BOTTOM
                    )
                    setMargin(R.id.congestionText, ConstraintSet.TOP, 0)
                    setMargin(R.id.congestionText, ConstraintSet.BOTTOM, 0)
                    applyTo(congestionContainer)
                    congestionType.visibility = View.GONE
                }
                return
            } else {
                congestionType.text = context.getString(
                    if (congestionRealTime) R.string.ts_congestion_real_time
                    else R.string.ts_congestion_forecast
                )
            }
        }
        // Posted so the height is read after layout has measured the new content. The map buttons
        // container is resized to the same height.
        post {
            setShortViewHeight(binding.shortView.height)
            MapHelpersKit.mapButtonsHelper.resizeButtonsContainer(binding.shortView.height)
        }
    }


    /**
     * Cancelling the call makes its onFailure return early, and clearing the handler drops any
     * queued poll, so no request runs after disposal.
     */
    override fun dispose(container: ViewGroup?, disposeExtraAction: (() -> Unit)?) {
        super.dispose(container, disposeExtraAction)
        transportInfoCall?.cancel()
        transportInfoHandler.removeCallbacksAndMessages(null)
    }

    override fun onChangeState(state: Int, stateExtraActions: DefaultBaseCardView.OnStateChangedExtraActions) {
        super.onChangeState(state, stateExtraActions)
        // State 5 stops polling the same way dispose does; every other state leaves the loop
        // running.
        if (state == 5) {
            transportInfoCall?.cancel()
            transportInfoHandler.removeCallbacksAndMessages(null)
        }
    }
}
