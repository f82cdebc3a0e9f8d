/*
 * Tells DiffUtil how to match and compare active-session list items. Two items are the same item
 * only if they share a subtype and then a subtype-specific key. Content equality falls back to
 * equals, except for on-way routes.
 */
package ru.garratra.ui.active_sessions

import androidx.recyclerview.widget.DiffUtil
import ru.garratra.main.helpers.ActiveSessionUiModel

class ActiveSessionsDiffCallback : DiffUtil.ItemCallback<ActiveSessionUiModel>() {
    override fun areItemsTheSame(oldItem: ActiveSessionUiModel, newItem: ActiveSessionUiModel): Boolean {
        // Checking the class first means the casts in the when below cannot fail.
        if (oldItem::class != newItem::class) {
            return false
        }
        // Each subtype has its own key field; for example, Bike compares bike_id and Carsharing
        // compares the nested ride's rideId.
        return when (oldItem) {
            is ActiveSessionUiModel.Taxi -> oldItem.data.id == (newItem as ActiveSessionUiModel.Taxi).data.id
            is ActiveSessionUiModel.Bike -> oldItem.data.bike_id == (newItem as ActiveSessionUiModel.Bike).data.bike_id
            is ActiveSessionUiModel.Carsharing -> oldItem.data.ride.rideId == (newItem as ActiveSessionUiModel.Carsharing).data.ride.rideId
            is ActiveSessionUiModel.Electric -> oldItem.data.id == (newItem as ActiveSessionUiModel.Electric).data.id
            is ActiveSessionUiModel.Parking -> oldItem.data.id == (newItem as ActiveSessionUiModel.Parking).data.id
            is ActiveSessionUiModel.Scooter -> oldItem.data.id == (newItem as ActiveSessionUiModel.Scooter).data.id
            is ActiveSessionUiModel.OnWayRoute -> oldItem.data.id == (newItem as ActiveSessionUiModel.OnWayRoute).data.id
            is ActiveSessionUiModel.Microtransit -> oldItem.data.id == (newItem as ActiveSessionUiModel.Microtransit).data.id
        }
    }

    override fun areContentsTheSame(oldItem: ActiveSessionUiModel, newItem: ActiveSessionUiModel): Boolean {
        // OnWayRoute всегда считается изменённым и перерисовывается
        if (oldItem is ActiveSessionUiModel.OnWayRoute && newItem is ActiveSessionUiModel.OnWayRoute) {
            // Returning false makes DiffUtil report a change, so a matched on-way route is rebound
            // on every list update.
            return false
        }
        return oldItem == newItem
    }
}
