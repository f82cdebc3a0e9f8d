/*
 * Holds the fixed string names used for analytics in the main feature. Screen holds screen
 * identifiers, and the other nested objects hold event names grouped by screen or feature. Every
 * member is a const val, so there is no state, no initialisation and no call order to keep. The
 * compiler copies each value into every use site, so an edited value only reaches code that is
 * recompiled against this file. Most event names follow the shape main_, then a screen part, then
 * click_, then an action, but several features use shorter names with their own prefixes.
 */
package ru.garratra.feature__main.core.analytics

/**
 * Acts only as a namespace. Callers reach values as MainAnalytics.Group.name, and the nested
 * objects never refer to one another, so a group can be edited without touching the rest.
 */
object MainAnalytics {

    /**
     * Values are written exactly as listed and no case conversion happens here. Most are
     * snake_case, but searchResultCard and finishedJourney are camelCase, so code matching
     * recorded names must use these exact strings.
     */
    object Screen {
        /**
         * Holds the same text as the main_ prefix on most event names below. Those names spell the
         * prefix out literally and are not built from this constant, so changing moduleName leaves
         * them as they are.
         */
        const val moduleName = "main"

        const val aeroExpress = "aero_express"
        const val addPointRoute = "add_point_route"
        const val bike = "bike"
        const val listSocialTaxiFragment = "list_social_taxi_fragment"
        const val map = "map"
        const val publicTransport = "public_transport"
        const val route = "route"
        /**
         * The constant name and its value differ in word order here (routeStops holds
         * stop_route_stops). To find the code for a recorded value, search by value rather than by
         * constant name.
         */
        const val routeStops = "stop_route_stops"
        const val routeDirection = "route_direction"
        const val scooter = "scooter"
        const val parking = "parking"

        const val stop = "stop"
        const val scooterParking = "scooter_parking"
        const val compilationsList = "compilations_list"

        const val facilitiesList = "facilities_list"

        const val subway = "subway"

        const val train = "train"

        const val favorites = "favorites"

        const val searchResultCard = "searchResultCard"

        const val search = "search"

        const val taxiRoute = "taxi_route"

        const val busTerminal = "bus_terminal"

        const val transportRoute = "transport_route"

        const val buildingTransportRoute = "building_transport_route"

        const val singleBuildingTransportRoute = "single_building_transport_route"

        const val congestionVote = "congestion_vote"

        const val messageCard = "message_card"

        const val stopSchedule = "stop_schedule"

        const val iconsDescription = "icons_description"

        const val facility = "facility"

        const val stopExitReminder = "stop_exit_reminder"

        const val carSharing = "car_sharing"

        const val electricStation = "electric_station"

        const val trafficBlocking = "traffic_blocking"

        const val imageViewer = "image_viewer"

        const val tickets = "tickets"

        const val dashboard = "dashboard"

        const val dashboardStoriesViewer = "dashboard_stories_viewer"

        const val dashboardTransportMessageDetails = "dashboard_transport_message_details"

        const val velobox = "velobox"

        const val carRoute = "car_route"

        const val finishedJourney = "finishedJourney"

        const val onWayRoute = "on_way_route"

        const val social = "social"

        const val selectListSocialTaxi = "select_list_social_taxi"

        const val selectOrderSocialTaxi = "select_order_social_taxi"

        const val selectAddressForRoutePoint = "select_address_for_route_point"

        const val interceptingParking = "intercepting_parking"

        const val transportMessage = "transport_message"

        const val profile = "profile"

        const val exitEstimate = "exit_estimate"

        const val waterShip = "water_ship"

        const val waterShipPhotos = "water_ship_photos"

        const val waterShipOverview = "water_ship_overview"

        const val waterDock = "water_dock"

        const val userServices = "user_services"

        /**
         * The constant names in this block say favorite while their values start with favorites_.
         * For example, favoritePlaceCard holds favorites_place_card, so a value cannot be rebuilt
         * from its constant name alone.
         */
        const val favoritePlaces = "favorites_places"

        const val favoritePlacesContextMenu = "favorites_places_context_menu"

        const val favoritePlaceMapAddress = "favorites_place_map_address"

        const val favoritePlacesSearchAddress = "favorites_places_search_address"

        const val favoritePlaceCard = "favorites_place_card"

        const val favoritePlaceEditor = "favorites_place_editor"

        const val favoriteRoutes = "favorites_routes"

        const val favoriteStops = "favorites_stops"

        /**
         * Unlike its neighbours, this constant name uses an underscore instead of camelCase.
         * Callers refer to it by exactly that name.
         */
        const val layers_editor = "layers_editor"
    }

    /**
     * The four congestion vote values share the prefix main_congestion_vote_click_ and differ only
     * in the last word: close, low, medium or high.
     */
    object Common {
        const val congestionVoteClose = "main_congestion_vote_click_close"
        const val congestionVoteLow = "main_congestion_vote_click_low"
        const val congestionVoteMedium = "main_congestion_vote_click_medium"
        const val congestionVoteHigh = "main_congestion_vote_click_high"
        const val transportMessageClose = "main_transport_message_click_close"
    }

    object BuildingTransportRoute {
        /**
         * Worked example of the usual shape: main, then building_transport_route, then click, then
         * error_repeat gives main_building_transport_route_click_error_repeat. Most groups below
         * pair such an error_repeat event with a click_close event.
         */
        const val clickErrorRepeat = "main_building_transport_route_click_error_repeat"
        const val clickClose = "main_building_transport_route_click_close"
        /**
         * The single-route values put single_route after transport, giving
         * main_building_transport_single_route_…. That word order differs from the Screen value
         * single_building_transport_route.
         */
        const val clickSingleRouteErrorRepeat = "main_building_transport_single_route_click_error_repeat"
        const val clickSingleRouteClose = "main_building_transport_single_route_click_close"
    }

    object TrafficBlocking {
        const val clickErrorRepeat = "main_traffic_blocking_click_error_repeat"
        const val clickClose = "main_traffic_blocking_click_close"
    }

    object Train {
        const val clickErrorRepeat = "main_train_click_error_repeat"
        const val clickClose = "main_train_click_close"
    }

    object Scooter {
        /**
         * clickOpen does not use the main_ shape. It is a short name ending in _cc, like
         * Stop.clickOpen and CarSharing.clickOpen.
         */
        const val clickOpen = "scooter_cc"
        const val clickErrorRepeat = "main_scooter_click_error_repeat"
        const val clickClose = "main_scooter_click_close"
    }

    object ScooterParking {
        const val clickErrorRepeat = "main_scooter_parking_click_error_repeat"
        const val clickClose = "main_scooter_parking_click_close"
    }

    object FinishedJourney {
        const val clickErrorRepeat = "main_finished_journey_click_error_repeat"
        const val clickClose = "main_finished_journey_click_close"
    }

    object Velobox {
        const val clickErrorRepeat = "main_velobox_click_error_repeat"
        const val clickClose = "main_velobox_click_close"
    }

    object BusTerminal {
        const val clickErrorRepeat = "main_bus_terminal_click_error_repeat"
        const val clickClose = "main_bus_terminal_click_close"
    }

    object Dashboard {
        const val clickErrorRepeat = "main_dashboard_click_error_repeat"
        const val clickClose = "main_dashboard_click_close"
    }

    /**
     * Each value here is a complete name with no main_ prefix and no click_ part, unlike the click
     * events in most other groups.
     */
    object Cppk {
        const val ticketConfig = "cppk_ticket_config"
        const val tariffPicker = "cppk_tariff_picker"
        const val inputCheck = "cppk_input_check"
        const val datePicker = "cppk_date_picker"
    }

    object AeroexpressTicket {
        const val ticketConfig = "aeroexpress_ticket_config"
        const val tariffPicker = "cppk_tariff_picker"
        const val datePicker = "aeroexpress_date_picker"
    }

    object Compilation {
        /**
         * The constant names carry a compilationsList prefix, and their values use
         * main_compilations_list_.
         */
        const val compilationsListClickErrorRepeat = "main_compilations_list_error_repeat"
        const val compilationsListClickClose = "main_compilations_list_click_close"
    }

    object Search {
        const val clickErrorRepeat = "main_search_click_error_repeat"
        const val clickClose = "main_search_click_close"
    }

    object SearchResultCard {
        const val clickErrorRepeat = "main_search_result_click_error_repeat"
        const val clickClose = "main_search_result_click_close"
    }

    object Facility {
        /**
         * Two screens share this object. Constants starting with facilitiesList go with
         * main_facilities_list_ values, and constants starting with facility go with
         * main_facility_ values.
         */
        const val facilitiesListClickFacility = "main_facilities_list_click_facility"
        const val facilitiesListClickClose = "main_facilities_list_click_close"
        const val facilitiesListClickErrorRepeat = "main_facilities_list_click_error_repeat"

        const val facilityClickBuildRoute = "main_facility_click_build_route"
        const val facilityClickShare = "main_facility_click_share"
        const val facilityClickClose = "main_facility_click_close"
        const val facilityClickErrorRepeat = "main_facility_click_error_repeat"
    }

    object Subway {
        const val clickErrorRepeat = "main_subway_click_error_repeat"
        const val clickClose = "main_subway_click_close"
    }

    object Route {
        const val clickErrorRepeat = "main_route_click_error_repeat"
        const val clickClose = "main_route_click_close"

        /**
         * Beyond the usual error and close pair, the route screen has its own action events, all
         * under main_route_click_. tsCC does not follow that shape.
         */
        const val clickStop = "main_route_click_stop"
        const val clickStopSchedule = "main_route_click_stop_schedule"
        const val clickFavorite = "main_route_click_favorite"
        const val clickReport = "main_route_click_report"
        const val clickShare = "main_route_click_share"
        const val tsCC = "ts_cc"

        /**
         * The directions events use main_route_directions_ as their prefix and put click before
         * the action, as in main_route_directions_click_select.
         */
        const val clickDirectionsSelect = "main_route_directions_click_select"
        const val clickDirectionsClose = "main_route_directions_click_close"
    }

    object RouteBuild {
        /**
         * Each value begins with route_by_, followed by the words after "by" in its constant name;
         * bySearch, for instance, holds route_by_search. The group has no main_ prefix and no
         * error or close events.
         */
        const val bySearch = "route_by_search"
        const val byABSearch = "route_by_ab_search"
        const val byAB = "route_by_ab"
        const val byObject = "route_by_object"
        const val byFavourite = "route_by_favourite"
        const val byTapping = "route_by_tapping"
    }

    object Profile {
        /**
         * These values start with profile_ instead of main_profile_, so they do not carry the
         * moduleName text.
         */
        const val clickErrorRepeat = "profile_click_error_repeat"
        const val clickClose = "profile_click_close"
    }

    object Schedule {
        /**
         * The only constant in this group, with no click or close events beside it.
         */
        const val raspTs = "rasp_ts"
    }

    object CarRoute {
        const val clickErrorRepeat = "main_car_route_click_error_repeat"
        const val clickClose = "main_car_route_click_close"
    }

    object TaxiRoute {
        const val clickErrorRepeat = "main_taxi_route_click_error_repeat"
        const val clickClose = "main_taxi_route_click_close"
    }

    object AddPointRoute {
        /**
         * Like Profile, these values lack the main_ prefix and start directly with the screen part
         * add_point_route_.
         */
        const val clickErrorRepeat = "add_point_route_click_error_repeat"
        const val clickClose = "add_point_route_click_close"
    }

    object ElectricStation {
        const val clickErrorRepeat = "main_electric_station_click_error_repeat"
        const val clickClose = "main_electric_station_click_close"
        /**
         * Only the first two values in this group use the main_electric_station_ shape. The rest
         * share the ezs_ prefix and end in names such as end_screen, start_button or
         * time_selected.
         */
        const val openEndSession = "ezs_end_screen"
        const val clickStart = "ezs_start_button"
        const val clickStartFromBook = "ezs_start_from_book_button"
        const val clickBook = "ezs_book_button"
        const val clickEndSession = "ezs_end_button"
        const val clickSearchButton = "ezs_search_button"
        const val clickBookEnd = "ezs_end_book_button"
        const val clickSelectTime = "ezs_time_selected"
        const val clickBookCancel = "ezs_cancel_book_button"
    }

    object ElectricStationExt {
        /**
         * These constant names are upper case, unlike the rest of the file, and callers refer to
         * them exactly as written. GOTO_CHARGING_CLICK is the CARD_OPEN value with _go_to_web
         * appended.
         */
        const val CARD_OPEN = "energymoscowe_ezs_cc"
        const val GOTO_CHARGING_CLICK = "energymoscowe_ezs_cc_go_to_web"
    }

    object ECOO {
        /**
         * Both values share the ecoo_request_ prefix and differ only in the final part.
         */
        const val ecooRequestDetailsInfo = "ecoo_request_details_info"

        const val ecooRequsetList = "ecoo_request_list"
    }

    object UserServices {
        const val clickErrorRepeat = "main_user_services_click_error_repeat"
        const val clickClose = "main_user_services_click_close"
    }

    object Bike {
        const val clickErrorRepeat = "main_bike_click_error_repeat"
        const val clickClose = "main_bike_click_close"
    }

    object WaterShip {
        const val clickClose = "main_water_ship_click_close"
        const val clickErrorRepeat = "main_water_ship_click_error_repeat"
        /**
         * Beyond the usual close and error pair, clickPhoto is the one extra event. Screen lists
         * waterShipPhotos and waterShipOverview as separate screen values.
         */
        const val clickPhoto = "main_water_ship_click_photo"
    }

    object WaterDock {
        const val clickClose = "main_water_dock_click_close"
        const val clickErrorRepeat = "main_water_dock_click_error_repeat"
    }

    object AeroExpress {
        const val clickErrorRepeat = "main_aero_express_click_error_repeat"
        const val clickClose = "main_aero_express_click_close"
    }

    object Parking {
        const val clickErrorRepeat = "main_parking_click_error_repeat"
        const val clickClose = "main_parking_click_close"
    }

    object CarSharing {
        const val clickErrorRepeat = "main_car_sharing_click_error_repeat"
        const val clickClose = "main_car_sharing_click_close"
        /**
         * Only the first two values use main_car_sharing_. From clickOpen on, values use the
         * carsharing_ prefix, with no underscore between car and sharing.
         */
        const val clickOpen = "carsharing_cc"
        const val clickProfile = "carsharing_profile_button"
        const val clickInspect = "carsharing_inspect_button"
        const val clickBook = "carsharing_book_button"
        const val clickCancel = "carsharing_cancel_button"
        const val clickFinishScreenHistory = "carsharing_finish_screen_history_button"
        const val clickProfileSelectOperator = "carsharing_profile_select_operator"
        const val clickRouteMultiModalBook = "carsharing_multirouroute_cc_book_button"
        const val clickRouteBook = "carsharing_route_cc_book_button"
        const val clickProfileHistory = "carsharing_profile_history"
    }

    object TransportRoute {
        const val clickErrorRepeat = "main_transport_route_click_error_repeat"
        const val clickClose = "main_transport_route_click_close"
    }

    object PublicTransport {
        const val clickErrorRepeat = "main_public_transport_click_error_repeat"
        const val clickClose = "main_public_transport_click_close"
        /**
         * These actions use the same final words as those in Stop and Route (route, report, stop,
         * favorite), each placed after main_public_transport_click_.
         */
        const val clickRoute = "main_public_transport_click_route"
        const val clickReport = "main_public_transport_click_report"
        const val clickStop = "main_public_transport_click_stop"
        const val clickFavorite = "main_public_transport_click_favorite"
    }

    object Message {
        const val clickErrorRepeat = "main_message_click_error_repeat"
        const val clickClose = "main_message_click_close"
    }

    object Stop {
        const val clickErrorRepeat = "main_stop_click_error_repeat"
        const val clickClose = "main_stop_click_close"
        const val clickFavorite = "main_stop_click_favorite"
        const val clickReport = "main_stop_click_report"
        const val clickShare = "main_stop_click_share"
        const val clickRoute = "main_stop_click_route"
        const val clickSchedule = "main_stop_click_schedule"
        const val clickIconsDescription = "main_stop_click_icons_description"
        const val clickOpen = "stop_cc"
        /**
         * The schedule events end in click_schedule_close and click_schedule_repeat. That shape
         * differs from the click_close and click_error_repeat pair used for the stop card itself.
         */
        const val clickScheduleClose = "main_stop_click_schedule_close"
        const val clickScheduleRepeat = "main_stop_click_schedule_repeat"
        /**
         * Here click comes after the sub-screen name: main_stop_icons_description_click_close.
         */
        const val iconsDescriptionClickClose = "main_stop_icons_description_click_close"
    }

    object OnWayRoute {
        const val clickErrorRepeat = "main_on_way_route_click_error_repeat"
        const val clickClose = "main_on_way_route_click_close"
    }

    object Favorites {
        const val clickErrorRepeat = "main_favorites_click_error_repeat"
        const val clickClose = "main_favorites_click_close"

        /**
         * Most values in Favorites name a sub-screen after main_favorites_, such as places, stops,
         * routes, place_editor, place_card or place_map_address, followed by click_ and the
         * action.
         */
        const val favoritePlacesPlaceClick = "main_favorites_places_click_place"
        const val favoriteStopsStopClick = "main_favorites_stops_click_stop"
        const val favoritePlacesFacilityClick = "main_favorites_places_click_facility"
        const val favoriteStopsSubwayClick = "main_favorites_stops_click_subway"
        const val favoriteStopsBikeClick = "main_favorites_stops_click_bike"
        const val favoriteStopsTrainClick = "main_favorites_stops_click_train"
        const val favoriteStopsFilterClick = "main_favorites_stops_click_filter"
        const val favoriteRouteClick = "main_favorites_routes_click_route"
        const val favoritePlaceMoreClick = "main_favorites_places_click_more"
        const val addDefaultPlaceClick = "main_favorites_places_click_add_default_place"
        /**
         * The value orders the words work_or_home, the reverse of the constant name
         * createHomeOrWorkPlaceClick.
         */
        const val createHomeOrWorkPlaceClick = "main_favorites_places_click_create_work_or_home_place"
        /**
         * Here the sub-screen part is facilities_empty, and the action after click_ is search.
         */
        const val emptyFacilitiesClickSearch = "main_favorites_facilities_empty_click_search"

        const val favoritePlaceEditorSelectAddressClick = "main_favorites_place_editor_click_address"
        const val favoritePlaceEditorCloseClick = "main_favorites_place_editor_click_close"
        const val favoritePlaceEditorSaveClick = "main_favorites_place_editor_click_save"

        const val favoritePlaceCardCloseClick = "main_favorites_place_card_click_close"

        const val favoritePlaceMapAddressSelectAddressClick = "main_favorites_place_map_address_click_address"
        const val favoritePlaceMapAddressDoneClick = "main_favorites_place_map_address_click_done"
        const val favoritePlaceMapAddressCloseClick = "main_favorites_place_map_address_click_close"
    }

    object InterceptingParking {
        /**
         * Follows the standard error_repeat and close pair under main_intercepting_parking_.
         */
        const val clickErrorRepeat = "main_intercepting_parking_click_error_repeat"
        const val clickClose = "main_intercepting_parking_click_close"
    }

    object OnWay {
        /**
         * The trailing underscore is part of the constant, so any text joined to this value
         * follows directly after the underscore. Nothing in this file appends to it.
         */
        const val onWayRouteCount = "route_points_"
    }
}
