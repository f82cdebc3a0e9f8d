package ru.garratra.card.view

/**
 * PARKING_EMPTY holds this same list object, so that panel has no buttons unless something is
 * added to it here.
 */
internal val emptyParkingButtonList = ArrayList<ButtonSettings>()


/**
 * Same as parkingTicketButtonList except that it uses PARKING_PAY in place of PARKING_PAY_TICKET.
 */
internal val parkingButtonList = arrayListOf(
    BottomPanelButtonList.ROUTE_FULL.button,
    BottomPanelButtonList.PARKING_PAY.button,
    BottomPanelButtonList.SHARE.button,
    BottomPanelButtonList.REPORT.button
)


internal val parkingTicketButtonList = arrayListOf(
    BottomPanelButtonList.ROUTE_FULL.button,
    BottomPanelButtonList.PARKING_PAY_TICKET.button,
    BottomPanelButtonList.SHARE.button,
    BottomPanelButtonList.REPORT.button
)


internal val parkingInfoButtonList = arrayListOf(
    BottomPanelButtonList.ROUTE_FULL.button,
    BottomPanelButtonList.SHARE.button,
    BottomPanelButtonList.REPORT.button
)


internal val bicycleButtonList = arrayListOf(
    BottomPanelButtonList.ROUTE_SHORT.button,
    BottomPanelButtonList.START_BICYCLE.button,
    BottomPanelButtonList.FAVORITE.button,
    BottomPanelButtonList.SHARE.button,
    BottomPanelButtonList.REPORT.button
)


internal val subwayButtonList = arrayListOf(
    BottomPanelButtonList.ROUTE_FULL.button,
    BottomPanelButtonList.FAVORITE.button,
    BottomPanelButtonList.SHARE.button,
    BottomPanelButtonList.REPORT.button
)

internal val scooterButtonList = arrayListOf(
    BottomPanelButtonList.ROUTE_SHORT.button,
    BottomPanelButtonList.SCOOTER_RENT.button,
    BottomPanelButtonList.SCOOTER_BOOKING.button,
    BottomPanelButtonList.REPORT.button
)

/**
 * The booking entry is swapped for SCOOTER_BOOKED_CANCEL_IS_UNAVAILABLE, while rent stays.
 */
internal val scooterBookingIsUnAvailableButtonList = arrayListOf(
    BottomPanelButtonList.ROUTE_SHORT.button,
    BottomPanelButtonList.SCOOTER_RENT.button,
    BottomPanelButtonList.SCOOTER_BOOKED_CANCEL_IS_UNAVAILABLE.button,
    BottomPanelButtonList.REPORT.button
)
/**
 * Holds the same buttons as scooterBookedCancelIsUnAvailableButtonList, but it is a separate list
 * instance.
 */
internal val scooterNothingIsAvailableButtonList = arrayListOf(
    BottomPanelButtonList.ROUTE_SHORT.button,
    BottomPanelButtonList.SCOOTER_BOOKED_CANCEL_IS_UNAVAILABLE.button,
    BottomPanelButtonList.REPORT.button
)

internal val scooterRentIsUnAvailableButtonList = arrayListOf(
    BottomPanelButtonList.ROUTE_SHORT.button,

    BottomPanelButtonList.SCOOTER_BOOKING.button,
    BottomPanelButtonList.REPORT.button
)

/**
 * The only booked list with five entries; the WithoutGoToBtn variant below drops
 * SCOOTER_BOOKED_CANCEL_IS_UNAVAILABLE.
 */
internal val scooterBookedButtonList = arrayListOf(
    BottomPanelButtonList.ROUTE_SHORT.button,
    BottomPanelButtonList.SCOOTER_RENT.button,
    BottomPanelButtonList.SCOOTER_BOOKED.button,
    BottomPanelButtonList.SCOOTER_BOOKED_CANCEL_IS_UNAVAILABLE.button,
    BottomPanelButtonList.REPORT.button
)

internal val scooterBookedButtonListWithoutGoToBtn = arrayListOf(
    BottomPanelButtonList.ROUTE_SHORT.button,
    BottomPanelButtonList.SCOOTER_RENT.button,
    BottomPanelButtonList.SCOOTER_BOOKED.button,
    BottomPanelButtonList.REPORT.button
)

internal val scooterBookedButtonListWithoutGoToBtnWithoutRent = arrayListOf(
    BottomPanelButtonList.ROUTE_SHORT.button,
    BottomPanelButtonList.SCOOTER_BOOKED.button,

    BottomPanelButtonList.REPORT.button
)

internal val scooterBookedCancelIsUnAvailableButtonList = arrayListOf(
    BottomPanelButtonList.ROUTE_SHORT.button,
    BottomPanelButtonList.SCOOTER_BOOKED_CANCEL_IS_UNAVAILABLE.button,
    BottomPanelButtonList.REPORT.button
)

/**
 * Active-booking lists have no route or report entry and differ only in PAUSE versus GO.
 */
internal val scooterActiveBookingButtonList = arrayListOf(
    BottomPanelButtonList.SCOOTER_ACTIVE_BOOKING_PAUSE.button,

    BottomPanelButtonList.SCOOTER_ACTIVE_BOOKING_STOP.button
)

internal val scooterActiveBookingGoButtonList = arrayListOf(
    BottomPanelButtonList.SCOOTER_ACTIVE_BOOKING_GO.button,

    BottomPanelButtonList.SCOOTER_ACTIVE_BOOKING_STOP.button
)

internal val trafficBlockingButtonList = arrayListOf(
    BottomPanelButtonList.TRAFFIC_BLOCKING_REPORT.button
)

/**
 * Unlike the other non-empty lists apart from the active-booking and traffic-blocking ones, this
 * has no REPORT entry.
 */
internal val carsharingButtonList = arrayListOf(
    BottomPanelButtonList.ROUTE_SHORT.button,
    BottomPanelButtonList.CARSHARING_BOOKING.button
)
