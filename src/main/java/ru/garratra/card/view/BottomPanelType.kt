/*
 * Names each bottom-panel state and binds it to the ButtonSettings list that its constructor
 * receives.
 */
package ru.garratra.card.view

/**
 * Each constant holds one fixed list reference, so every use of a constant sees the same
 * ButtonSettings objects, and changing a field of one of them changes it for all readers of that
 * constant.
 */
enum class BottomPanelType(val buttonList: List<ButtonSettings>) {
    PARKING_EMPTY(emptyParkingButtonList),
    PARKING_INFO_BOTTOM_MENU(parkingInfoButtonList),
    PARKING_TICKET_BOTTOM_MENU(parkingTicketButtonList),
    PARKING_BOTTOM_MENU(parkingButtonList),
    BICYCLE_BOTTOM_MENU(bicycleButtonList),
    SUBWAY_BOTTOM_MENU(subwayButtonList),
    SCOOTER_BOTTOM_MENU(scooterButtonList),
    SCOOTER_RENT_IS_UNAVAILABLE(scooterRentIsUnAvailableButtonList),
    SCOOTER_BOOKED_BOTTOM_MENU(scooterBookedButtonList),
    /**
     * These booked variants use separate lists, so a state that lacks a button is picked by
     * constant rather than by filtering a list.
     */
    SCOOTER_BOOKED_BOTTOM_MENU_WITHOUT_GO_TO_BTN(scooterBookedButtonListWithoutGoToBtn),
    SCOOTER_BOOKED_BOTTOM_MENU_WITHOUT_GO_TO_WITHOUT_RENT_BTN(scooterBookedButtonListWithoutGoToBtnWithoutRent),
    SCOOTER_BOOKED_CANCEL_IS_UNAVAILABLE(scooterBookedCancelIsUnAvailableButtonList),
    SCOOTER_ACTIVE_BOOKING_MENU(scooterActiveBookingButtonList),
    SCOOTER_ACTIVE_GO_BOOKING_MENU(scooterActiveBookingGoButtonList),
    SCOOTER_BOOKING_IS_UNAVAILABLE(scooterBookingIsUnAvailableButtonList),
    SCOOTER_NOTHING_IS_AVAILABLE(scooterNothingIsAvailableButtonList),
    TRAFFIC_BLOCKING_MENU(trafficBlockingButtonList),
    CARSHARING_MENU(carsharingButtonList)

}
