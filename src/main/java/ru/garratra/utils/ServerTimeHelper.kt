/*
 * Gives the current time in milliseconds from an NTP-synchronised Kronos clock once
 * initNtpSyncTime has run, and from the device clock before that. Initialisation starts a
 * background sync.
 */
package ru.garratra.utils

import android.content.Context

import com.lyft.kronos.AndroidClockFactory
import com.lyft.kronos.KronosClock

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId

object ServerTimeHelper {

    private var kronosClock: KronosClock? = null

    fun initNtpSyncTime(context: Context) {
        kronosClock = AndroidClockFactory.createKronosClock(context).apply {
            syncInBackground()
        }
    }

    fun getServerTimestamp(): Long {
        // Значение в миллисекундах
        return if (kronosClock != null) {
            kronosClock?.getCurrentTimeMs() ?: System.currentTimeMillis()
        } else {
            System.currentTimeMillis()
        }
    }

    fun getServerLocalDateTime(): LocalDateTime {
        // Integer division drops the milliseconds; for example, a timestamp ending in 1999 ms
        // becomes 1 whole second, then it is shown in the device's time zone.
        return LocalDateTime.ofInstant(
            Instant.ofEpochSecond(getServerTimestamp() / 1000), ZoneId.systemDefault()
        )
    }
}
