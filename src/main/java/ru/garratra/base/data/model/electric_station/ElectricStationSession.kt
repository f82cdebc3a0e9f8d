/*
 * Models one charging-station session, which is either a reservation or a charge, and derives
 * display state from its type, status and stop reason. The boolean flags pair a session type with
 * one or more statuses. imageForProfile, getStatusMessage and getStatusText test those flags in a
 * fixed order, and the first flag that matches decides the result. getStatusMessage adds a
 * formatted remaining or elapsed time to its label, while getStatusText returns the label alone.
 */
package ru.garratra.base.data.model.electric_station

import android.content.Context
import ru.garratra.base.R
import ru.garratra.base.data.model.electric_station.ElectricStationSessionStatus.ACCEPTED
import ru.garratra.base.data.model.electric_station.ElectricStationSessionStatus.ENDED
import ru.garratra.base.data.model.electric_station.ElectricStationSessionStatus.PENDING
import ru.garratra.base.data.model.electric_station.ElectricStationSessionStatus.RESERVED
import ru.garratra.base.data.model.electric_station.ElectricStationSessionStatus.WAITING_CONNECT
import ru.garratra.base.data.model.electric_station.ElectricStationSessionStopReason.AUTO
import ru.garratra.base.data.model.electric_station.ElectricStationSessionStopReason.MANUAL
import ru.garratra.base.data.model.electric_station.ElectricStationSessionType.CHARGE
import ru.garratra.base.data.model.electric_station.ElectricStationSessionType.RESERVE
import ru.garratra.base.utils.format.NumberFormatter
import ru.garratra.core.Coordinates
import ru.garratra.core.price.Price

/**
 * All time-related fields except secondsRemain and duration, and most charge figures, are
 * nullable. The status text code treats a null secondsRemain or duration as 0 and multiplies it by
 * 1000 before formatting.
 */
data class ElectricStationSession(
    val id: String,
    val operatorId: String,
    val connectorId: String,
    val stationId: String,
    val stationSideNumber: Int,
    val coordinates: Coordinates,

    val amperageType: AmperageType,
    val stationMaxPower: Double,
    val connectorSocketTypes: List<ConnectorType>,
    val connectorSocketsImageUrls: List<String>,
    val connectorStickerId: String?,

    val chargeMode: ChargeMode?,
    val maxEnergyWattHours: Int?,
    val maxChargeStatePercent: Double?,
    val startChargeStatePercent: Double?,
    val stopChargeStatePercent: Double?,
    val cost: Price?,
    val energy: Double?,
    val duration: Int?,
    val secondsRemain: Int?,

    val status: ElectricStationSessionStatus,
    val type: ElectricStationSessionType,
    val stopReason: ElectricStationSessionStopReason?,

    val reserveEndsAt: Long?,
    val startedAt: Long?,
    val createdAt: Long?,
    val stoppedAt: Long?,
    val updatedAt: Long?,

    val userId: String,
) {

    // Бронирование успешное
    // Бронирование пришло и действует
    val isReserved: Boolean
        get() {
            // True only for a reservation whose status is RESERVED; a charge session with RESERVED
            // status gives false.
            return type == RESERVE && status == RESERVED
        }

    /**
     * Unlike isReserveEnded and isChargeEnded, this ignores type and is true for any ENDED
     * session.
     */
    val isEnded:Boolean
        get() = status == ENDED
    // Бронирование закончилось
    val isReserveEnded: Boolean
        get() {
            return type == RESERVE &&
                    status == ENDED
        }

    // Бронирование активировано
    // Зарядка подтверждена или ожидается подключение к станции
    val isActivate: Boolean
        get() {
            // Covers ACCEPTED and WAITING_CONNECT charges only; a PENDING charge is reported by
            // isPending instead.
            return type == CHARGE &&
                    (status == ACCEPTED || status == WAITING_CONNECT)
        }

    // Зарядка подтверждена
    val isAccepted: Boolean
        get() {
            return type == CHARGE &&
                    status == ACCEPTED
        }

    // Зарядка скоро начнется
    val isWaitingConnect: Boolean
        get() {
            return type == CHARGE &&
                    status == WAITING_CONNECT
        }

    // Станция сейчас заряжает машину пользователя
    val isPending: Boolean
        get() {
            return type == CHARGE &&
                    status == PENDING
        }

    // Зарядка закончилась
    val isChargeEnded: Boolean
        get() {
            return type == CHARGE &&
                    status == ENDED
        }
    // Завершилось ошибкой (причина не AUTO и не MANUAL)
     val isStoppedWithError:Boolean
        get() = stopReason != AUTO && stopReason != MANUAL && status == ENDED
    // Завершено пользователем
     val isStoppedManual:Boolean
        get() = stopReason == MANUAL && status == ENDED

    /**
     * A charge ended by the user; every such session also satisfies isChargeEnded.
     */
    val isChargeStopped: Boolean
        get() = isStoppedManual && type == CHARGE

    // Бронирование было активировано
    // Бронирование, сейчас заряжается автомобиль и она не закончилась
    val isEnabled
        get() = isActivate || isPending || isReserved

    /**
     * Branches are checked top to bottom. For example, a CHARGE session with ACCEPTED or PENDING
     * status matches neither of the first two branches and gets the active icon.
     */
    val imageForProfile
        get() = when {
            // The inner when is used as a value, so it must cover every AmperageType value;
            // currently AC and DC.
            isReserved -> when (amperageType) {
                AmperageType.AC -> R.drawable.ic_electric_station_session_booking_ac
                AmperageType.DC -> R.drawable.ic_electric_station_session_booking_dc
            }
            // An ended reservation and an ended charge share the plain per-amperage icon with a
            // charge that is waiting for connection.
            isWaitingConnect || isReserveEnded || isChargeEnded -> when (amperageType) {
                AmperageType.AC -> R.drawable.ic_electric_station_session_ac
                AmperageType.DC -> R.drawable.ic_electric_station_session_dc
            }
            else -> R.drawable.ic_electric_station_session_active
        }


    /**
     * The ended checks come first, so an ENDED session never reaches the time-formatting branches
     * below.
     */
    fun getStatusMessage(context: Context): String {
       return when{
           isChargeEnded || isChargeStopped -> {
               context.getString(R.string.echarger_charging_completed)
           }
           isReserveEnded -> {
               context.getString(R.string.echarger_booking_is_over)
           }
           isReserved -> {
               // secondsRemain is in seconds. For example, 5400 becomes 5,400,000 before being
               // passed to the hours-and-minutes formatter; null is shown as a zero duration.
               val resultString =
                   "${context.getString(R.string.echarger_reservation_remain)} " +
                           NumberFormatter.formatDurationHoursAndMinutes(context, (secondsRemain ?: 0) * 1000L)
               resultString
           }
           isWaitingConnect -> {
               context.getString(R.string.echarger_station_waiting_connect)

           }
           isAccepted -> {
               context.getString(R.string.echarger_station_activate)
           }
           isPending -> {
               // duration is also in seconds and is formatted with the numeric variant, which,
               // unlike the reservation branch, is not given the context.
               val resultString =
                   "${context.getString(R.string.echarger_charging)} " +
                           NumberFormatter.formatDurationHoursAndMinutesNumbers((duration ?: 0) * 1000L)
               resultString
           }
           else -> {
               // Reached for any combination not matched above, such as a RESERVE session with
               // ACCEPTED status.
               context.getString(R.string.electric__status_unknown)
           }
       }
    }

    /**
     * Uses the same label resources as getStatusMessage but adds no durations. isWaitingConnect
     * and isAccepted require CHARGE and isReserved requires RESERVE, so testing them before
     * isReserved gives the same result as the other method's order.
     */
    fun getStatusText(context: Context): String {
        return when {
            isChargeEnded || isChargeStopped -> {
                context.getString(R.string.echarger_charging_completed)
            }
            isReserveEnded -> {
                context.getString(R.string.echarger_booking_is_over)
            }
            isWaitingConnect -> {
                context.getString(R.string.echarger_station_waiting_connect)
            }
            isAccepted -> {
                context.getString(R.string.echarger_station_activate)
            }
            isReserved -> {
                context.getString(R.string.echarger_reservation_remain)
            }
            isPending -> {
                context.getString(R.string.echarger_charging)
            }
            else -> {
                context.getString(R.string.electric__status_unknown)
            }
        }
    }

}
