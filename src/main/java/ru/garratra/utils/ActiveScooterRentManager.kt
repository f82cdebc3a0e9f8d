/*
 * Holds the state of a single active scooter rental in a process-wide object, along with a
 * countdown of its remaining time. init stores the rental details and the finish listener, and
 * startTimer must follow it because the timer reads startTime, which is in seconds. dispose clears
 * these fields and cancels the timer. Two separate values, whether a rent started and its company
 * name, are kept in the default SharedPreferences and do not depend on the fields held in memory.
 */
package ru.garratra.utils

import android.content.Context
import android.os.CountDownTimer

import androidx.preference.PreferenceManager

object ActiveScooterRentManager {

    /**
     * Only one timer runs at a time, because startTimer cancels the previous one before replacing
     * it.
     */
    private var countDownTimer: CountDownTimer? = null
    var timeIsUpCallback: TimeIsUpListener? = null
    var onTickCallback: OnTickListener? = null
    var rentIsActive = false
    var timeIsUp = false
    var scooterId = ""
    var mapId = ""
    var companyName = ""
    private var startTime = 0L
    private const val START_OF_RENT = "start_of_rent"
    private const val COMPANY_NAME_RENT = "company_name_rent"

    fun startTimer(){
        countDownTimer?.cancel()
        // Seconds are converted to milliseconds, so a startTime of 600 gives a 600000 ms countdown
        // that ticks every 1000 ms.
        countDownTimer = object : CountDownTimer(startTime * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                onTickCallback?.onTick(millisUntilFinished)
            }
            override fun onFinish() {
                timeIsUp = true
                // The tick listener is cleared here, so it must be set again before the next timer
                // if ticks are still wanted.
                onTickCallback = null
                countDownTimer?.cancel()
                timeIsUpCallback?.onTimerFinish()
            }
        }
        countDownTimer?.start()
    }

    /**
     * This only stores values: it neither starts the timer nor touches onTickCallback.
     */
    fun init(sId: String, sT: Long, mId: String, cName: String, c: TimeIsUpListener){
        rentIsActive = true
        timeIsUp = false
        scooterId = sId
        startTime = sT
        companyName = cName
        timeIsUpCallback = c
        mapId = mId
    }

    fun dispose(){
        rentIsActive = false
        timeIsUp = false
        scooterId = ""
        mapId = ""
        companyName = ""
        startTime = 0L
        timeIsUpCallback = null
        // The timer is cancelled but its reference is kept, and onTickCallback and the persisted
        // preferences are left as they are.
        countDownTimer?.cancel()
    }

    fun isRentStarted(ctx: Context): Boolean{
        return PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean(START_OF_RENT, false)
    }

    fun getScooterCompany(ctx: Context): String? {
        // This returns an empty string when no company has been saved.
        return PreferenceManager.getDefaultSharedPreferences(ctx).getString(COMPANY_NAME_RENT, "")
    }

    fun setRentStarted(ctx:Context, isStarted: Boolean) {
        // apply writes to disk in the background, but later reads in the same process see the new
        // value at once.
        return PreferenceManager.getDefaultSharedPreferences(ctx).edit().putBoolean(START_OF_RENT, isStarted).apply()
    }

    fun setScooterCompany(ctx:Context, companyName: String) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString(COMPANY_NAME_RENT, companyName).apply()
    }

    interface TimeIsUpListener{
        fun onTimerFinish()
    }

    interface OnTickListener{
        fun onTick(millisUntilFinished: Long)
    }
}
