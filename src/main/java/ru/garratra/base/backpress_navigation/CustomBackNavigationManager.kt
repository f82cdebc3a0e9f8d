package ru.garratra.base.backpress_navigation

/**
 * Remembers how the user reached the shuttle screens, so that back leads where they came from.
 *
 * Sber shuttle chain: services -> deep link entry -> SberShuttleActivity -> Sber route on the map.
 * City shuttle chain: services -> deep link entry -> city shuttle on the map.
 * Each step is marked when it is taken; back checks the marks, and leaving a screen deletes them.
 */
class CustomBackNavigationManager {

    private var fromServicesToEntryForSber = false
    private var fromEntryToSberShuttleActivity = false
    private var fromSberShuttleActivityToSberRouteOnMap = false

    private var fromServicesToEntryForCityShuttle = false
    private var fromEntryToCityShuttleOnMap = false

    fun markNavigationFromServicesToEntryDeepLinkActivityForSber() {
        fromServicesToEntryForSber = true
    }

    fun markNavigationEntryDeepLinkActivityToSberShuttleActivity() {
        fromEntryToSberShuttleActivity = true
    }

    fun markNavigationFromSberShuttleActivityToSberRouteOnMap() {
        fromSberShuttleActivityToSberRouteOnMap = true
    }

    fun markNavigationFromServicesToEntryDeepLinkActivityForCityShuttle() {
        fromServicesToEntryForCityShuttle = true
    }

    fun markNavigationFromEntryDeepLinkActivityToCityShuttleOnMap() {
        fromEntryToCityShuttleOnMap = true
    }

    /** Back from SberShuttleActivity returns to the services screen. */
    fun isBackChainFromSberShuttleToServicesValid(): Boolean =
        fromServicesToEntryForSber && fromEntryToSberShuttleActivity

    /** Back from the Sber route on the map returns to SberShuttleActivity. */
    fun isBackChainFromMapToSberShuttleValid(): Boolean =
        fromSberShuttleActivityToSberRouteOnMap

    /** Closing the city shuttle on the map returns to the services screen. */
    fun isBackChainFromMapToCityShuttleValid(): Boolean =
        fromServicesToEntryForCityShuttle && fromEntryToCityShuttleOnMap

    fun deleteNavigationFromSberShuttleActivityToSberRouteOnMap() {
        fromSberShuttleActivityToSberRouteOnMap = false
    }

    /** Drops the step from the deep link entry to the shuttle shown on the map. */
    fun deleteNavigationFromEntryDeepLinkActivityToSberRouteOnMap() {
        fromEntryToCityShuttleOnMap = false
    }

    fun discardNavigationSberChain() {
        fromServicesToEntryForSber = false
        fromEntryToSberShuttleActivity = false
        fromSberShuttleActivityToSberRouteOnMap = false
    }

    fun discardNavigationCityShuttleChain() {
        fromServicesToEntryForCityShuttle = false
        fromEntryToCityShuttleOnMap = false
    }
}
