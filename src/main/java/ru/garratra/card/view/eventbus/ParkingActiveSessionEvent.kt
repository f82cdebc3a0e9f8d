/*
 * Event holding a ParkingActiveSession value as its only payload.
 */
package ru.garratra.card.view.eventbus

import ru.garratra.data.parking.ParkingActiveSession

class ParkingActiveSessionEvent(val activeSession: ParkingActiveSession)
