/*
 * Implements CurrentTimeManager on a KronosClock. sync starts a background sync, and each getter
 * queries the clock again through extension functions.
 */
package ru.garratra.base.core.current_time

import com.lyft.kronos.KronosClock
import java.time.LocalDate
import java.time.LocalDateTime
import ru.garratra.base.utils.getCurrentDateTime
import ru.garratra.base.utils.getCurrentLocalDateTime

class KronosCurrentTimeManager(
    private val _clock: KronosClock
) : CurrentTimeManager {
    override fun sync() {
        _clock.syncInBackground()
    }

    override val currentDateTime: LocalDateTime
        get() = _clock.getCurrentDateTime()

    override val currentDate: LocalDate
        get() = currentDateTime.toLocalDate()

    override val currentLocalDateTime: LocalDateTime
        get() = _clock.getCurrentLocalDateTime()

    /**
     * Hour comes from currentLocalDateTime, while currentDate comes from currentDateTime. Each is
     * a separate clock read.
     */
    override val currentHour: Int
        get() = currentLocalDateTime.hour


}
