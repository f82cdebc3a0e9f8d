/*
 * Holds the analytics event names of the tickets feature, grouped by screen area into nested
 * objects.
 */
package ru.garratra.feature__tickets.core.analytics

object TicketsAnalytics {
    object Main {
        /**
         * Each const val is a compile-time constant, inlined wherever it is used.
         */
        const val ticketsScreenOpen = "tickets_screen_open"
        const val aeroexpressBottomSheetOpen = "aeroexpress_bottom_sheet_open"
        const val cppkBottomSheetOpen = "cppk_bottom_sheet_open"
        const val servicesBottomSheetOpen = "services_bottom_sheet_open"
        const val cppkTutorial = "cppk_tutorial_open"
        const val cppkTicketsScanQr = "cppk_tickets_scan_qr"
    }

    object Services {
        const val carsharingClickProfile = "carsharing_profile_button"
    }
}
