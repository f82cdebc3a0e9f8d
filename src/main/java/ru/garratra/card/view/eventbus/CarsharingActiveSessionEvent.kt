/*
 * Event holding a CarsharingRideData value as its only payload.
 */
package ru.garratra.card.view.eventbus

import ru.garratra.base.data.model.active_rent.carsharing.CarsharingRideData

class CarsharingActiveSessionEvent(val rideData: CarsharingRideData)
