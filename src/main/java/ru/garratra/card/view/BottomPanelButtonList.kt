/*
 * Each constant carries one ButtonSettings with a background drawable, an event and, as needed,
 * text, an icon, a view id and the tempDisableOnPress flag. The event objects are created once,
 * when the enum is first used. Only FAVORITE, SCOOTER_BOOKED_CANCEL_IS_UNAVAILABLE and
 * SCOOTER_ACTIVE_BOOKING_STOP pass an id. tempDisableOnPress is set on six scooter constants.
 */
package ru.garratra.card.view

import ru.garratra.R

/**
 * The buttons of the cards' bottom panel. A button with text is a text button, one without is an
 * image button; a tap posts the event on the default EventBus, where the shown card picks it up.
 * The ids are the ones BottomPanelHelper looks buttons up by.
 */
enum class BottomPanelButtonList(val button: ButtonSettings) {
    /**
     * ROUTE_FULL and ROUTE_SHORT post the same event type: the full button shows text on the blue
     * background, and the short one shows only the arrow icon on white.
     */
    ROUTE_FULL(ButtonSettings(background = R.drawable.btn_nav_blue, text = R.string.route_button_text, icon = R.drawable.ic_navigation_arrow, event = RouteBottomPanelEvent())),
    ROUTE_SHORT(ButtonSettings(background = R.drawable.white_corner_22, icon = R.drawable.ic_navigation_arrow, event = RouteBottomPanelEvent())),
    FAVORITE(ButtonSettings(id = R.id.bottomPanelFavoriteButtonContainer, background = R.drawable.white_corner_22, icon = R.drawable.ic_nav_favorite, event = FavoriteBottomPanelEvent())),
    SHARE(ButtonSettings(background = R.drawable.white_corner_22, icon = R.drawable.ic_nav_share, event = ShareBottomPanelEvent())),
    REPORT(ButtonSettings(background = R.drawable.white_corner_22, icon = R.drawable.ic_warning, event = ReportBottomPanelEvent())),
    PARKING_PAY(ButtonSettings(background = R.drawable.btn_nav_blue, text = R.string.start_parking, event = ParkingPayBottomPanelEvent())),
    PARKING_PAY_TICKET(ButtonSettings(background = R.drawable.btn_nav_blue, text = R.string.parking_ticket_pay_ticket, event = ParkingPayTicketBottomPanelEvent())),
    /**
     * START_BICYCLE shares its text with SCOOTER_RENT, but only the scooter button sets
     * tempDisableOnPress.
     */
    START_BICYCLE(ButtonSettings(background = R.drawable.btn_nav_blue, text = R.string.common___rent, event = StartBicycleBottomPanelEvent())),
    SCOOTER_RENT(ButtonSettings(background = R.drawable.btn_nav_blue, text = R.string.common___rent, event = StartScooterBottomPanelEvent(), tempDisableOnPress = true)),
    /**
     * Booking and booked buttons use the gray background instead of the blue one.
     */
    SCOOTER_BOOKING(ButtonSettings(background = R.drawable.btn_nav_gray, text = R.string.book_bike, event = RentScooterBottomPanelEvent(), tempDisableOnPress = true)),
    SCOOTER_BOOKED(ButtonSettings(background = R.drawable.btn_nav_gray, text = R.string.urent_show_booking, event = BookedScooterBottomPanelEvent(), tempDisableOnPress = true)),
    /**
     * Same text and background as SCOOTER_RENT, but it posts the deep-link event, has its own id
     * and does not disable on press.
     */
    SCOOTER_BOOKED_CANCEL_IS_UNAVAILABLE(ButtonSettings(id = R.id.bottomPanelScooterDeepLinkButton, background = R.drawable.btn_nav_blue, text = R.string.common___rent, event = StartScooterDeepLinkEvent())),
    /**
     * PAUSE and GO both post ActiveScooterRentPause and differ only in their icon.
     */
    SCOOTER_ACTIVE_BOOKING_PAUSE(ButtonSettings(background = R.drawable.white_corner_22, icon = R.drawable.ic_pause_icon_player, event = ActiveScooterRentPause(), tempDisableOnPress = true)),
    SCOOTER_ACTIVE_BOOKING_GO(ButtonSettings(background = R.drawable.white_corner_22, icon = R.drawable.ic_play_icon_player, event = ActiveScooterRentPause(), tempDisableOnPress = true)),
    SCOOTER_ACTIVE_BOOKING_STOP(ButtonSettings(id = R.id.bottomPanelScooterRentSessionEndButton, background = R.drawable.btn_nav_blue, text = R.string.universal_scooter_rent_end_positive, event = ActiveScooterRentStop(), tempDisableOnPress = true)),
    TRAFFIC_BLOCKING_REPORT(ButtonSettings(background = R.drawable.btn_nav_blue, text = R.string.report_message, event = TrafficBlockingEvent())),
    /**
     * This is the last constant and has no trailing comma, so a new constant after it needs one
     * added here.
     */
    CARSHARING_BOOKING(ButtonSettings(background = R.drawable.btn_nav_blue, text = R.string.carsharing_book, event = RentCarsharingBottomPanelEvent()))
}
