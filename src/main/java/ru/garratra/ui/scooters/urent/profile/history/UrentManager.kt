/*
 * Keeps two nullable pieces of in-memory state: the chosen history ride and the active session
 * info. Each has a getter, a setter and a dispose method. Each getter returns null until its
 * setter runs or after its dispose method, and a new set overwrites the earlier value.
 */
package ru.garratra.ui.scooters.urent.profile.history

import ru.garratra.data.scooters.ScooterInfo
import ru.garratra.data.scooters.ScooterRideHistoryDetails
import ru.garratra.data.scooters.ScooterSessionStatusResponse

class UrentManager {
    private var activeSessionInfo: UrentManagerActiveSessionInfo? = null
    private var scooterRideHistoryItem: ScooterRideHistoryDetails? = null

    fun getScooterRide(): ScooterRideHistoryDetails? = scooterRideHistoryItem

    fun setScooterRide(historyRideItem: ScooterRideHistoryDetails) {
        scooterRideHistoryItem = historyRideItem
    }

    fun disposeScooterRide() {
        scooterRideHistoryItem = null
    }

    fun getActiveSessionInfo(): UrentManagerActiveSessionInfo? = activeSessionInfo

    fun setActiveSessionInfo(sessionInfo: UrentManagerActiveSessionInfo) {
        activeSessionInfo = sessionInfo
    }

    fun disposeActiveSessionInfo() {
        activeSessionInfo = null
    }

    /**
     * Pairs a scooter with its session type so the two are stored and cleared together.
     */
    data class UrentManagerActiveSessionInfo(
        val scooterInfo: ScooterInfo,
        val sessionType: ScooterSessionStatusResponse.Session.Type
    )
}
