/*
 * Appends messages to a log file on the IO dispatcher and restarts the file roughly weekly. On the
 * first write ever, and on the first write after more than seven days since the stored timestamp,
 * a header of user agent and device info starts the file. The timestamp kept in preferences is the
 * only state shared between calls. Failures are printed, not thrown.
 */
package ru.dratevio.facepay.sdk.impl.usecase

import android.content.Context
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import ru.dratevio.facepay.sdk.core.cabinet.api.device.DeviceInfo
import ru.dratevio.facepay.sdk.core.environment.di.MetroQualifier
import ru.dratevio.facepay.sdk.impl.common.FacepayLogConfig
import ru.dratevio.facepay.sdk.impl.preferences.FacepayLogPreferences

internal class WriteLogUseCase(
    context: Context
) : KoinComponent {

    private val preferences by inject<FacepayLogPreferences>()

    private val logFile = FacepayLogConfig.getLogFile(context)

    /**
     * Builds the user agent, then two line breaks (appendLine("\n") writes both), then the
     * DeviceInfo JSON built from the Android ID, then a final newline.
     */
    private fun buildInitialMessage(): String {
        val userAgent = get<String>(MetroQualifier.UserAgent)
        val androidId = get<String>(MetroQualifier.AndroidId)

        val metroData = DeviceInfo.create(androidId)

        return buildString {
            append(userAgent)
            appendLine("\n")
            append(
                Json.encodeToString(DeviceInfo.serializer(), metroData)
            )
            appendLine()
        }
    }

    private fun flushLogFileIfNeeded() {
        val lastWeekTimeMillis = preferences.lastWeekTime

        // Nothing is deleted here, so any content already in the file stays ahead of the header.
        if (lastWeekTimeMillis == 0L) { // no log period stored yet
            logFile.appendText(buildInitialMessage())
            preferences.lastWeekTime = System.currentTimeMillis()
        } else if (moreThanWeekPassed(lastWeekTimeMillis)) {
            // The timestamp resets to now, so the next period counts from this write. For example,
            // if it was stored on day 0 and a write comes on day 8, the file is recreated and the
            // next restart comes after day 15.
            logFile.delete()
            logFile.appendText(buildInitialMessage())
            preferences.lastWeekTime = System.currentTimeMillis()
        }
    }

    private fun moreThanWeekPassed(lastWeekTimeMillis: Long): Boolean {
        val currentTimeMillis = System.currentTimeMillis()

        // The comparison is strict: exactly 604,800,000 ms since the timestamp does not restart
        // the file.
        return currentTimeMillis - lastWeekTimeMillis > TimeUnit.DAYS.toMillis(7L)
    }

    suspend operator fun invoke(message: String) =
        withContext(Dispatchers.IO) {
            // Any Throwable, I/O errors included, is caught and printed, so callers never see a
            // logging failure.
            try {
                flushLogFileIfNeeded()

                logFile.appendText(
                    buildString {
                        appendLine()
                        append(message)
                        appendLine()
                    }
                )
            } catch (error: Throwable) {
                error.printStackTrace()
            }
        }
}
