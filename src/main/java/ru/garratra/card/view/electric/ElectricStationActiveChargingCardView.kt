/*
 * Shows a map card for an electric charging session that is still running. setCardData fills the
 * fixed labels and wires the mini route button. initCardView subscribes to the helper's shared
 * session LiveData. Each pending update refreshes energy and cost, starts the countdown once and
 * rebinds the stop button. An ended charge, a countdown that finishes on a non-pending session,
 * the stop button, dispose and state 5 each detach the observer; only the first two open the
 * station activity.
 */
package ru.garratra.card.view.electric

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.children
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import ru.garratra.R
import ru.garratra.card.view.BaseCardView
import ru.garratra.base.data.BaseData
import ru.garratra.data.electric.ElectricSession
import ru.garratra.metro.utils.TimeHelper
import ru.garratra.ui.electro_stations.ElectricStationActivity
import ru.garratra.utils.Analytics
import ru.garratra.utils.MapHelpersKit

import timber.log.Timber

class ElectricStationActiveChargingCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet) : BaseCardView(context, attrs) {

    private val tag = this.javaClass.simpleName
    /**
     * Created on the first pending update and not recreated while non-null, so later updates with
     * a new seconds_remain do not restart the countdown.
     */
    private var sessionCountDownTimer: CountDownTimer? = null

    /**
     * initLayout runs on every data update. The click listener captures baseData and does nothing
     * when it is null. The context must implement BuildRouteToCardListener, or the cast throws on
     * click.
     */
    override fun setCardData(baseData: BaseData?) {
        super.setCardData(baseData)
        MapHelpersKit.mapButtonsHelper.setRouteButtonMiniVisibility(View.VISIBLE)
        initLayout()

        MapHelpersKit.mapButtonsHelper.setRouteButtonMiniOnClickListener(View.OnClickListener {
            if (baseData != null) {
                (context as BaseCardView.BuildRouteToCardListener)
                    .buildRoute(baseData.latLng, baseData.name, "route_by_object")
            }
        })
    }

    @SuppressLint("SetTextI18n")
    override fun initCardView(container: ViewGroup?, offset: Int) {
        super.initCardView(container, offset)
        Timber.d("$tag initCardView")

        // The context is used as the lifecycle owner, so it must be a LifecycleOwner. If the
        // helper or its LiveData is null, no observer is registered and the card never updates.
        MapHelpersKit.electricStationsHelper?.electricSession?.observe(context as LifecycleOwner, object : Observer<ElectricSession> {
            override fun onChanged(session: ElectricSession?) {

                Timber.d("$tag $session.")
                session?.also {
                    if (it.isPending) {
                        (findViewById<LinearLayout>(R.id.summaryDataLayout).children.first() as TextView).text =
                            "${it.energy ?: 0.0} ${context.getString(R.string.echarger_kw_hour)}"
                        (findViewById<LinearLayout>(R.id.summaryDataLayout).children.last() as TextView).apply {
                            // toInt truncates, so a cost of 149.9 shows as "149 ₽" and a null cost
                            // as "0 ₽".
                            val cost = it.cost?.toInt() ?: 0
                            text = "${cost} ₽"
                        }

                        // Seconds become milliseconds, so 90 seconds gives 90000 ms with a tick
                        // each second. A null value gives a zero-length countdown that finishes at
                        // once.
                        val remainime = (it.seconds_remain ?: 0) * 1000L
                        if(sessionCountDownTimer == null) {
                            sessionCountDownTimer = object : CountDownTimer(remainime, 1000) {
                                override fun onTick(millisUntilFinished: Long) {
                                    findViewById<TextView>(R.id.sessionSummaryTextView).text =
                                        TimeHelper.getDurationBreakdown(
                                            millisUntilFinished
                                        )
                                }

                                override fun onFinish() {
                                    findViewById<TextView>(R.id.sessionSummaryTextView).text = "00:00:00"
                                    // This checks the latest session update, not the session
                                    // object captured when the timer was created.
                                    if (MapHelpersKit.electricStationsHelper?.electricSession?.value?.isPending == false) {
                                        MapHelpersKit.electricStationsHelper?.electricSession?.removeObservers(context as LifecycleOwner)
                                        showFinishScreen("status changed")
                                        hide()
                                    }
                                }
                            }.start()
                        }

                        // The listener is replaced on every pending update. Removing the observers
                        // and cancelling the timer first stops later session updates and onFinish
                        // from acting while the stop request runs.
                        findViewById<Button>(R.id.exitButton).setOnClickListener {
                            Analytics.reportEvent("ezs_end_button")
                            MapHelpersKit.electricStationsHelper?.electricSession?.removeObservers(context as LifecycleOwner)
                            sessionCountDownTimer?.cancel()
                            // The loader stays visible until the stop callback runs; that callback
                            // hides both the loader and the card.
                            MapHelpersKit.mapUiHelper.setLoaderVisible(context as Activity, true)
                            MapHelpersKit.electricStationsHelper?.stopChargeSessionReservation(true) {
                                MapHelpersKit.mapUiHelper.setLoaderVisible(context as Activity, false)
                                hide()
                            }
                        }
                    } else if(it.isChargeEnded) {
                        sessionCountDownTimer?.cancel()
                        MapHelpersKit.electricStationsHelper?.electricSession?.removeObservers(context as LifecycleOwner)
                        MapHelpersKit.electricStationsHelper?.stopPeriodicSessionRequests("$tag showFinishScreen")
                        hide()
                        ElectricStationActivity.newInstanceForSummary(context as Activity)
                    }
                }
            }
        })
    }

    /**
     * Stops periodic polling, then fetches the session once and opens the station activity only
     * from that fetch's callback.
     */
    private fun showFinishScreen(caller: String) {
        Timber.d("showFinishScreen() from $caller $tag")
        MapHelpersKit.electricStationsHelper?.stopPeriodicSessionRequests("$tag showFinishScreen")
        MapHelpersKit.electricStationsHelper?.getElectricSession {
            ElectricStationActivity.newInstance(context as Activity)
        }
    }

    /**
     * Cancels the timer, hides the mini route button and detaches the observer, so nothing writes
     * to this card after it is removed.
     */
    override fun dispose(container: ViewGroup?) {
        super.dispose(container)
        sessionCountDownTimer?.cancel()
        MapHelpersKit.mapButtonsHelper.setRouteButtonMiniVisibility(View.GONE)
        MapHelpersKit.electricStationsHelper?.electricSession?.removeObservers(context as LifecycleOwner)
    }

    override fun onChangeState(state: Int) {
        super.onChangeState(state)
        // For state 5 this runs the same cleanup as dispose, but it does not hide the card.
        if (state == 5) {
            sessionCountDownTimer?.cancel()
            MapHelpersKit.mapButtonsHelper.setRouteButtonMiniVisibility(View.GONE)
            MapHelpersKit.electricStationsHelper?.electricSession?.removeObservers(context as LifecycleOwner)
        }
    }

    private fun initLayout() {
        findViewById<TextView>(R.id.titleView).text = context.getString(R.string.echarger_charging_in_progress)
        findViewById<TextView>(R.id.summaryDescriptionView).text = context.getString(R.string.echarger_time_to_reserve_card_view)
        findViewById<Button>(R.id.exitButton).text = context.getString(R.string.echarger_stop_session)
        (findViewById<LinearLayout>(R.id.summaryDataLayout).children.first() as TextView)
            .setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_icon_echarge_stat,0,0,0)
        (findViewById<LinearLayout>(R.id.summaryDataLayout).children.last() as TextView)
            .setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_icon_pay_for_parking_2,0,0,0)
    }

    override fun showDashboardButtons() {
        // Dashboard buttons are shown only when no saved route result exists.
        if (MapHelpersKit.routeHelper.getSavedRoutesResult() == null) {
            MapHelpersKit.mapButtonsHelper.showDashBoardButtons()
        }
    }
}
