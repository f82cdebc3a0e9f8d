/*
 * Declares a callback that receives a ProfileData.Statistic through getHistory.
 */
package ru.garratra.profile.ui.ride_history

import ru.garratra.profile.data.model.ProfileData

interface SettingsHistory {
    fun getHistory(time: ProfileData.Statistic)
}
