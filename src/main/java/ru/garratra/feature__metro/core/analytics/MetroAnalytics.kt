/*
 * Holds the metro feature's analytics strings as compile-time constants, grouped into nested
 * objects by screen or area. Screen holds short screen identifiers, while the other groups hold
 * event names. Most event values start with "metro_scheme_"; openMetroFromMenu is the exception.
 * Each member is const, so its value is copied into every place that uses it. Renaming a member
 * only breaks callers at compile time, but changing a value changes the key those callers send.
 * The object is internal, so only this module sees it, and there is no state and no call order to
 * respect.
 */
package ru.garratra.feature__metro.core.analytics

internal object MetroAnalytics {

    /**
     * Screen and module identifiers, unlike the event names below, carry no "metro_scheme_"
     * prefix.
     */
    object Screen {

        const val moduleName: String = "metro"
        const val map: String = "map"
        const val search: String = "search"
        const val routes: String = "routes"

        const val stopDetailsInfo: String = "stop_details_info"
        const val stopDetailsTransfersAndStops: String = "stop_details_transfers_and_stops"

        const val congestionLegend: String = "congestion_legend"

        const val congestionDatePicker: String = "congestion_date_picker"

        const val messageDetails: String = "message_details"

        const val routePage: String = "route_page"
    }

    /**
     * Events for buttons on the scheme map, including clearing the chosen from/to stops and
     * swapping them.
     */
    object Map {

        const val clickClose: String = "metro_scheme_map_click_close"
        const val clickFavorite: String = "metro_scheme_map_click_favorite"

        const val clickBack: String = "metro_scheme_map_click_back"

        const val clickClearFromStop: String = "metro_scheme_map_click_clear_from"
        const val clickClearToStop: String = "metro_scheme_map_click_clear_to"

        const val clickSwapSelectedStops: String = "metro_scheme_map_click_swap"
    }

    /**
     * Events for the stop search screen: picking a stop, reopening the last route, and expanding
     * the recent-stop and favorite lists.
     */
    object Search {

        const val clickSelectStop: String = "metro_scheme_search_click_select_stop"

        const val clickLastRoute: String = "metro_scheme_search_click_last_route"
        const val clickMoreLastStops: String = "metro_scheme_search_click_more_last_stops"
        const val clickMoreFavorites: String = "metro_scheme_search_click_more_favorites"

        const val clickBack: String = "metro_scheme_search_click_back"
    }

    /**
     * Events for the main scheme flow. In the values, the from-stop side is written as A and the
     * to-stop side as B, as in input_A_tap and select_B_station.
     */
    object Main {

        const val selectStop: String = "metro_scheme_station_cc"

        const val addStopToFavorite: String = "metro_scheme_add_to_favorite"
        const val deleteStopFromFavorite: String = "metro_scheme_delete_from_favorite"

        const val selectFromStop: String = "metro_scheme_from_button"
        const val selectToStop: String = "metro_scheme_to_button"
        const val clickFromStop: String = "metro_scheme_input_A_tap"
        const val clickToStop: String = "metro_scheme_input_B_tap"

        const val searchSelectFromStop: String = "metro_scheme_select_A_station"
        const val searchSelectToStop: String = "metro_scheme_select_B_station"

        /**
         * Both this and selectStop name station events, with suffixes fc and cc that the code does
         * not explain further.
         */
        const val showStopDetails: String = "metro_scheme_station_fc"

        const val buildRoute: String = "metro_scheme_build_route"
        const val buildRouteFailed: String = "metro_scheme_route_fail"
        const val showRouteDetails: String = "metro_scheme_route_fc"

        /**
         * This is the one event value in the object without the metro_scheme_ prefix.
         */
        const val openMetroFromMenu: String = "menu_open_metro"
    }

    /**
     * Events for the stop details screen, covering expandable sections and the congestion blocks
     * for stops and wagons.
     */
    object StopDetails {

        const val clickShowExits: String = "metro_scheme_stop_details_click_show_exits"

        const val clickSelectStopCongestionDate: String =
            "metro_scheme_stop_details_click_date_picker_stop_congestion"

        const val clickExpandStops: String = "metro_scheme_stop_details_click_expand_stops"
        const val clickExpandInfo: String = "metro_scheme_stop_details_click_expand_info"

        const val clickMessageMore: String = "metro_scheme_stop_details_click_message_more"

        const val clickExpandStopCongestion: String =
            "metro_scheme_stop_details_click_expand_stop_congestion"
        const val clickRateStopCongestion: String =
            "metro_scheme_stop_details_click_rate_stop_congestion"
        const val clickInfoWagonCongestion: String =
            "metro_scheme_stop_details_click_info_wagon_congestion"
        const val clickExpandWagonCongestion: String =
            "metro_scheme_stop_details_click_expand_wagon_congestion"
        const val clickRateWagonCongestion: String =
            "metro_scheme_stop_details_click_rate_wagon_congestion"
    }

    /**
     * Events for the route screen. They mirror the congestion events in StopDetails but use the
     * routes_ prefix, and they add an hour pick instead of a date picker.
     */
    object Routes {

        const val clickExpandStops: String = "metro_scheme_routes_click_expand_stops"
        const val clickReport: String = "metro_scheme_routes_click_report"

        const val clickExpandStopCongestion: String =
            "metro_scheme_routes_click_expand_stop_congestion"
        const val clickHourStopCongestion: String =
            "metro_scheme_routes_click_hour_stop_congestion"
        const val clickRateStopCongestion: String =
            "metro_scheme_routes_click_rate_stop_congestion"

        const val clickExpandWagonCongestion: String =
            "metro_scheme_routes_click_expand_wagon_congestion"
        const val clickInfoWagonCongestion: String =
            "metro_scheme_routes_click_info_wagon_congestion"
        const val clickRateWagonCongestion: String =
            "metro_scheme_routes_click_rate_wagon_congestion"
    }

    /**
     * Events shared by several screens: closing the congestion legend and confirming or cancelling
     * the congestion date picker.
     */
    object Common {

        const val congestionLegendClose: String =
            "metro_scheme_congestion_legend_click_close"

        const val clickCancelStopCongestionDatePicker: String =
            "metro_scheme_click_cancel_stop_congestion_date_picker"
        const val clickSuccessStopCongestionDatePicker: String =
            "metro_scheme_click_success_stop_congestion_date_picker"
    }

    object ExperimentalMetric {

        /**
         * Its type is inferred as String, because it has no explicit type unlike its siblings.
         */
        const val mapShowed = "metro_scheme_map_showed"

        const val mapStartLoading: String = "metro_scheme_map_start_loading"
        const val mapEndLoading: String = "metro_scheme_map_end_loading"
    }
}
