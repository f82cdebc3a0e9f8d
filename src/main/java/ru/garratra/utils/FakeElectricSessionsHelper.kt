/*
 * Simulates the life of one charging session with three chained CountDownTimers.
 * startChargingSession resets the shared fields and starts a 15 s accepted stage, which moves
 * status to waiting_connect and starts a 10 s waiting stage. That stage moves status to pending
 * and counts down duration seconds, updating seconds_remain, until status becomes ended. The two
 * getters build snapshots from whatever the timers have written so far, so repeated polling shows
 * the progression. dispose cancels every stage, and startChargingSession calls it first so that an
 * older chain cannot keep changing the shared fields.
 */
package ru.garratra.utils

import android.os.CountDownTimer
import ru.garratra.data.electric.ConnectorAmperageTypes
import ru.garratra.data.electric.ElectricSession
import ru.garratra.data.electric.SessionStatus
import ru.garratra.data.electric.SessionType
import ru.garratra.data.electric.StopReason

object FakeElectricSessionsHelper {
    private var connector_id : Int = 0
    private var duration : Int = 0
    private var seconds_remain: Int = 0
    private var errorReason: StopReason? =null
    /**
     * Advanced only by the timer callbacks and reset to accepted by startChargingSession;
     * getPeriodicChargingSession reports it as is.
     */
    internal var status = SessionStatus.accepted

    fun getPeriodicChargingSession(): ElectricSession {
        return ElectricSession(
            connector_id,
            ConnectorAmperageTypes.AC,
            "456",
            0.0f,
            1619789699,
            duration,
            0.0f,
            seconds_remain,
            1619789699,
            status,
            errorReason,
            null,
            SessionType.charge,
            1619789700,
            "727b6d60-9b84-11eb-b8cf-7beb5f2eea66"
        )
    }

    /**
     * Unlike getPeriodicChargingSession, status, stop reason and session type are fixed here and
     * seconds remaining is null; only connector_id and duration come from the shared state.
     */
    fun getPeriodicChargingSessionReserve(): ElectricSession {
        return ElectricSession(
            connector_id,
            ConnectorAmperageTypes.AC,
            "456",
            0.0f,
            1619789699,
            duration,
            0.0f,
            null,
            1619789699,
            SessionStatus.reserved,
            StopReason.Manual,
            null,
            SessionType.reserve,
            1619789700,
            "727b6d60-9b84-11eb-b8cf-7beb5f2eea66"
        )
    }

    internal fun startPendingTimer() {
        // A duration of 30 gives a 30000 ms countdown with a tick every 1000 ms, so a tick at
        // 29500 ms left stores 29; onFinish then forces 0 because the last tick need not reach it.
        pendingTimer = object : CountDownTimer(1000 * duration.toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                seconds_remain = (millisUntilFinished / 1000).toInt()
            }

            override fun onFinish() {
                seconds_remain = 0
                status = SessionStatus.ended
            }
        }.start()
    }

    internal fun startWaitingTimer() {
        waitingTimer = object : CountDownTimer(10 * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                status = SessionStatus.pending
                // The waiting stage starts the next stage itself, so the chain needs no outside
                // driver once it has begun.
                startPendingTimer()
            }
        }.start()
    }

    private fun startAcceptedTimer() {
        acceptedTimer = object : CountDownTimer(15 * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                status = SessionStatus.waiting_connect
                startWaitingTimer()
            }
        }.start()
    }
    /**
     * These references exist so dispose can cancel the running chain; each stays null until its
     * stage first starts.
     */
    private var acceptedTimer: CountDownTimer? = null
    private var waitingTimer: CountDownTimer? = null
    private var pendingTimer: CountDownTimer? = null

    fun dispose() {
        acceptedTimer?.cancel()
        waitingTimer?.cancel()
        pendingTimer?.cancel()
    }

    fun startChargingSession(duration: Int, connector_id: Int): ElectricSession {
        // Cancels any earlier chain before the shared fields are overwritten.
        dispose()
        status = SessionStatus.accepted
        this.connector_id = connector_id
        this.duration = duration
        seconds_remain = duration
        errorReason = null
        // status was set to accepted two lines above, so a new session always enters the chain at
        // the accepted stage.
        when(status) {
            SessionStatus.accepted -> {
                startAcceptedTimer()
            }
            SessionStatus.waiting_connect -> {
                startWaitingTimer()
            }
            SessionStatus.pending -> {
                startPendingTimer()
            }
            else -> {
            }
        }
        // At this moment the status is accepted and seconds remaining equals the full duration,
        // since no timer has fired yet.
        return ElectricSession(
            connector_id,
            ConnectorAmperageTypes.AC,
            "456",
            0.0f,
            1619789699,
            duration,
            0.0f,
            duration,
            1619789699,
            status,
            null,
            null,
            SessionType.charge,
            1619789700,
            "727b6d60-9b84-11eb-b8cf-7beb5f2eea66"
        )
    }
}
