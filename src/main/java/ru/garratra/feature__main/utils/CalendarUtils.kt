/*
 * Collects today's calendar events from the device and sends them through the calendar repository,
 * then passes the sync result or null to the caller's callback. getCalendarEvents checks an app
 * preference and then asks for calendar permission. Only on grant does it read event instances for
 * the current local day. Each instance is looked up as its event, filtered, and turned into a send
 * record keyed by the device's Android ID plus the event id. The same shared preferences hold a
 * comma-joined list of such keys that setEventDisable extends and the filter reads.
 */
package ru.garratra.feature__main.utils

import android.app.Activity
import android.content.ContentResolver
import android.provider.Settings
import android.util.Log
import androidx.preference.PreferenceManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.everything.providers.android.calendar.CalendarProvider
import me.everything.providers.android.calendar.Instance
import ru.garratra.base.router.Router
import ru.garratra.base.utils.permission.CalendarPermissionUtils
import ru.garratra.core.isNullOrEmpty
import ru.garratra.feature__main.data.model.calendar.CalendarEventData
import ru.garratra.feature__main.data.model.calendar.CalendarSendEventData
import ru.garratra.feature__main.data.model.calendar.CalendarSyncData
import ru.garratra.feature__main.data.repository.CalendarRepository

class CalendarUtils(
    context: Activity,
    private val calendarRepository : CalendarRepository,
    router: Router
) {

    private val context = context


    private val calendarPermissionUtils = CalendarPermissionUtils(context = context, router = router)

    private val pref = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * The callback receives null when the preference is off, permission is denied or the sync
     * fails.
     */
    fun getCalendarEvents(
        forceShowGrantPermissionDialog : Boolean = false,
        callback : (CalendarEventData?) -> Unit = {}
    ) {

        // Defaults to true, so syncing is allowed until the preference is stored as false.
        val calendarEnabledByOs = getGlobalCalendarPref()

        if(calendarEnabledByOs) {
            calendarPermissionUtils.requestCalendarPermission(
                forceShowGrantPermissionDialog = forceShowGrantPermissionDialog
            ) {
                if (it) {
                    getCalendarEventsFromProvider(callback)
                } else {
                    callback.invoke(null)
                }
            }
        } else {
            callback.invoke(null)
        }
    }

    private fun getCalendarEventsFromProvider(callback : (CalendarEventData?) -> Unit) {
        val events = arrayListOf<CalendarSendEventData>()

        val contentResolver: ContentResolver = context.contentResolver
        val provider = CalendarProvider(context)
        // Prefixing event ids with this value makes each key device-specific; setEventDisable must
        // be given the same composite key to hide an event.
        val secretAndroidId: String = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        val calendarInstances = provider.getInstances(getStartOfDayInMillis(), getEndOfDayInMillis())?.list

        calendarInstances?.let { instances ->
            for(calendar : Instance in instances) {

                // Times below come from the event row rather than from the instance's own begin
                // and end.
                val calendarEvent : me.everything.providers.android.calendar.Event = provider.getEvent(calendar.eventId)

                // An event is kept only if it is not disabled, has a location, is timed rather
                // than all-day, is not deleted and is visible.
                if(
                    !checkDisabledEvent(secretAndroidId + calendarEvent.id)
                    && !calendarEvent.eventLocation.isNullOrEmpty()
                    && !calendarEvent.allDay
                    && !calendarEvent.deleted
                    && calendarEvent.visible
                ) {

                    val begin = Date(calendarEvent.dTStart)
                    val end = Date(calendarEvent.dTend)

                    val timeFormat = SimpleDateFormat("HH:mm:ss")
                    val dayFormat = SimpleDateFormat("yyyy-MM-dd")

                    events.add(
                        CalendarSendEventData(
                            external_id = secretAndroidId + calendarEvent.id,
                            title = calendarEvent.title,
                            time_start = dayFormat.format(Date()) + " " + timeFormat.format(begin),
                            time_end =
                                if(calendarEvent.dTend.toInt() == 0) ""
                                else dayFormat.format(Date()) + " " + timeFormat.format(end),
                            address = calendarEvent.eventLocation,
                            remind = calendarEvent.hasAlarm
                        )
                    )
                }
            }
        }

        // Launched on Main so the callback runs there, while the repository call is moved to the
        // IO dispatcher.
        val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
        // The SupervisorJob keeps the scope usable after an exception, so the handler can launch
        // again to log and report null.
        scope.launch(CoroutineExceptionHandler { _, throwable -> scope.launch {
            Log.e("calendarSync", throwable.stackTraceToString())
            callback.invoke(null)
        } }) {
            val result = withContext(Dispatchers.IO) { calendarRepository.calendarSync(
                CalendarSyncData(events)
            ) }

            // A failed result reaches the callback as null, just like a thrown exception.
            callback.invoke(result.getOrNull())
        }
    }

    fun setRequestCalendarPref() {
        pref.edit().apply {
            putBoolean(PREF_REQUEST_CALENDAR, true)
            apply()
        }
    }

    private fun getGlobalCalendarPref() = pref.getBoolean(
        PREF_CALENDAR, true
    )

    private fun getPrefDisabledEvents(): String = pref.getString(
        PREF_DISABLED_EVENTS_CALENDAR,
        ""
    ) ?: ""

    /**
     * Appends the id and a trailing comma without removing duplicates, so disabling a and then b
     * stores "a,b,".
     */
    fun setEventDisable(id : String) {
        val disabledEvents = getPrefDisabledEvents()

        pref.edit().apply {
            putString(PREF_DISABLED_EVENTS_CALENDAR,
                disabledEvents + id + ","
            )
            apply()
        }
    }

    /**
     * Splitting "a,b," gives a, b and an empty trailing entry, and each entry must match exactly.
     */
    private fun checkDisabledEvent(eventId : String) = getPrefDisabledEvents().split(',').contains(eventId)

    /**
     * Local midnight today; getEndOfDayInMillis adds 24 hours to form the query window.
     */
    private fun getStartOfDayInMillis(): Long {
        // today
        val today = Calendar.getInstance()

        today[Calendar.HOUR_OF_DAY] = 0
        today[Calendar.MINUTE] = 0
        today[Calendar.SECOND] = 0
        today[Calendar.MILLISECOND] = 0

        return today.timeInMillis
    }

    private fun getEndOfDayInMillis() : Long = getStartOfDayInMillis() + 86400000 /* one day in millis */

    companion object {
        const val PREF_CALENDAR = "pref_calendar_available"
        const val PREF_REQUEST_CALENDAR = "pref_request_calendar"
        const val PREF_DISABLED_EVENTS_CALENDAR = "pref_disabled_events_calendar"
    }
}
