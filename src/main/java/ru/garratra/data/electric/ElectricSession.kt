/*
 * Models a reservation or charging session and derives flags that classify it from its type,
 * status and stop_reason. None of the flags read connector_id, and they are recomputed on every
 * read, so they always match the constructor values. The flags build on each other: isEnabled
 * combines the active, pending and reserved checks. imageForProfile picks its drawable by testing
 * them in a fixed order.
 */
package ru.garratra.data.electric

import ru.garratra.R

data class ElectricSession(
        var connector_id:Int?,
        val amperage_type: ConnectorAmperageTypes,
        val station_id: String?,
        val cost:Float?,
        val created_at:Long?,
        val duration:Int?,
        val energy:Float?,
        val seconds_remain:Int?,
        val started_at:Long?,
        val status: SessionStatus?,
        val stop_reason: StopReason?,
        val stopped_at:Long?,
        val type: SessionType?,
        val updated_at:Long?,
        val user_id:String?
) {

    val isReserved: Boolean
        get() = type == SessionType.reserve && status == SessionStatus.reserved

    val isReserveEnded: Boolean
        get() = type == SessionType.reserve && status == SessionStatus.ended

    /**
     * Counts as active while a charge is either accepted or waiting for the connector; isAccepted
     * and isWaitingConnect split that case.
     */
    val isActivate: Boolean
        get() = type == SessionType.charge && (status == SessionStatus.accepted || status == SessionStatus.waiting_connect)

    val isAccepted: Boolean
        get() = type == SessionType.charge && status == SessionStatus.accepted

    val isWaitingConnect: Boolean
        get() = type == SessionType.charge && status == SessionStatus.waiting_connect

    val isPending: Boolean
        get() = type == SessionType.charge && status == SessionStatus.pending

    val isChargeEnded: Boolean
        get() = type == SessionType.charge && status == SessionStatus.ended

    /**
     * Ignores type and status, so a reserve session with a ConnectingError stop reason also counts
     * as failed.
     */
    val isFailed: Boolean
        get() = stop_reason == StopReason.ConnectingError

    /**
     * Covers both reserve and charge sessions; isChargeStopped narrows it to charge.
     */
    val isStopped: Boolean
        get() = stop_reason == StopReason.Manual && status == SessionStatus.ended

    val isChargeStopped: Boolean
        get() = isStopped && type == SessionType.charge

    val isEnabled: Boolean
        get() = isActivate || isPending || isReserved

    /**
     * The reserved check wins first and picks the AC or DC booking icon. Any other listed state
     * gets the activation icon, and everything else gives 0, for example a rejected charge or a
     * null status.
     */
    val imageForProfile: Int
        get() = if (isReserved) {
            if(amperage_type== ConnectorAmperageTypes.AC)
                R.drawable.ic_icon_e_charge_map_booking
            else R.drawable.ic_icon_e_charge_map_booking_dc
        } else if (isActivate || isStopped || isPending || isReserveEnded || isChargeEnded || isChargeStopped) {
            R.drawable.ic_icon_e_charge_map_activation
        } else 0
}
