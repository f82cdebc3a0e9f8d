/*
 * Holds route-search settings in one process-wide object. It reads them from the default shared
 * preferences, or from a temporary Bundle while one exists. init must run first, because most
 * getters dereference the preferences with !!. initLocalBundle starts a set of unsaved choices
 * that some getters prefer, and clearLocalBundle drops it so those reads fall back to stored
 * values. The transport builders turn enabled modes into a comma-separated token list.
 */
package ru.garratra.route

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import androidx.preference.PreferenceManager
import ru.garratra.data.ticket.Ticket

object RouteSettingsHelper {
    const val ROUTE_PARAMETER = "route_parameter"
    /**
     * The four route parameter codes are stored under ROUTE_PARAMETER, and -1 means none has been
     * chosen.
     */
    const val FASTEST_PARAMETER = 0
    const val LOW_TRANSFERS_PARAMETER = 1
    const val CHEAPEST_PARAMETER = 2
    const val LOW_MOBILITY_PARAMETER = 3
    const val TICKET_TYPE = "ticket_type"
    const val USE_ALWAYS = "use_always"
    const val TICKET_NAME = "ticket_name"
    const val AEROEXPRESS = "aeroexpress"
    const val ECOLOGY = "ecology"
    const val CARSHARING_ROUTE_FILTERS = "carsharing_route_filters"
    const val BUSES = "buses"
    const val STRICT_MODE = "strict_mode"
    const val CARSHARING = "carsharing"
    const val BICYCLE = "bicycle"
    const val TROLLEYBUSES = "trolleybuses"
    const val CAR = "car"
    const val TRAINS = "trains"
    const val SCOOTER = "scooter"
    const val SUBWAY = "subway"
    const val TAXI = "taxi"
    const val TRAMS = "trams"
    const val MCD = "mcd"
    /**
     * Null until init runs. Getters using !! throw before then, while the ?. setters quietly do
     * nothing.
     */
    private var sharedRoutePreferences: SharedPreferences? = null
    /**
     * When non-null, isEco, getSettingsTicketType and the no-argument transport builder read from
     * it instead of preferences; the bundle-only accessors throw while it is null.
     */
    private var localBundle: Bundle? = null
    /**
     * Stays -1 until init reads a stored value, and it is written back only through
     * setParameterSettings.
     */
    var chosenRouteParameter = -1
    var ticket: Ticket? = null

    fun setParameterSettings() {
        sharedRoutePreferences!!.edit()
            .putInt(
                ROUTE_PARAMETER,
                chosenRouteParameter
            )
            .apply()
    }

    /**
     * Returns 1 or 0 rather than a Boolean, and gives 0 when the preference was never set.
     */
    fun isDisabled(): Int = if (sharedRoutePreferences!!.getBoolean("pref_low_floor", false)) 1 else 0

    fun isEco(): Boolean =
        if (localBundle == null) sharedRoutePreferences!!.getBoolean(ECOLOGY, false) else localBundle!!.getBoolean(
            ECOLOGY, false
        )

    /**
     * The preferences are fetched once and kept, but every call re-reads chosenRouteParameter,
     * overwriting any unsaved in-memory choice.
     */
    fun init(context: Context) {
        if (sharedRoutePreferences == null) {
            sharedRoutePreferences = PreferenceManager.getDefaultSharedPreferences(context)
        }
        chosenRouteParameter = sharedRoutePreferences!!.getInt(ROUTE_PARAMETER, -1)
    }

    /**
     * An existing bundle is kept, so repeated calls do not discard values already put into it.
     */
    fun initLocalBundle() {
        if (localBundle == null) {
            localBundle = Bundle()
        }
    }

    fun clearLocalBundle() {
        localBundle = null
    }

    fun localSettingsIsNotInitiated(): Boolean = localBundle == null

    /**
     * Defaults to true, matching how the transport builders treat unset modes as enabled.
     */
    fun getSettingsValue(value: String, defValue: Boolean = true): Boolean =
        sharedRoutePreferences!!.getBoolean(value, defValue)

    fun setSettingsValue(value: String, checked: Boolean) {
        sharedRoutePreferences?.edit()?.putBoolean(value, checked)?.apply()
    }

    /**
     * Bundle.getBoolean without a default returns false for a missing key, unlike the true default
     * used when building the transport list.
     */
    fun getBundleValue(value: String): Boolean = localBundle!!.getBoolean(value)

    fun setBundleValue(value: String, checked: Boolean) {
        localBundle!!.putBoolean(value, checked)
    }

    fun getBundleTicketName(): String? = localBundle!!.getString(TICKET_NAME, null)

    fun setBundleTicketType(ticketType: String) {
        localBundle!!.putString(TICKET_TYPE, ticketType)
    }

    fun setBundleTicketName(ticketName: String) {
        localBundle!!.putString(TICKET_NAME, ticketName)
    }

    /**
     * While a bundle exists, a ticket type missing from it gives null even if one is stored in
     * preferences.
     */
    fun getSettingsTicketType(): String? =
        if (localBundle == null) sharedRoutePreferences?.getString(TICKET_TYPE, null) else localBundle?.getString(
            TICKET_TYPE, null
        )

    fun setSettingsTicketTypeValue(ticketType: String?) {
        sharedRoutePreferences?.edit()?.putString(TICKET_TYPE, ticketType)?.apply()
    }

    fun getCarSharingStringArray(): String? = sharedRoutePreferences?.getString(CARSHARING_ROUTE_FILTERS, null)

    /**
     * Each enabled mode appends ",token", and car adds two tokens. If subway is off, the string
     * starts with a comma, which removePrefix drops. For example, with only buses and car enabled
     * the result is "bus,car,multiCar,multimodal".
     */
    fun getTransportStringArray(): String {
        val transport = StringBuilder()
        if (localBundle == null) {
            if (sharedRoutePreferences!!.getBoolean(SUBWAY, true)) transport.append("subway")
            if (sharedRoutePreferences!!.getBoolean(TRAINS, true)) transport.append(",train")
            if (sharedRoutePreferences!!.getBoolean(BUSES, true)) transport.append(",bus")
            if (sharedRoutePreferences!!.getBoolean(
                    TRAMS,
                    true
                )
            ) transport.append(",tram")
            // In this branch trainMcd comes before trolleybus, while the bundle branch puts it
            // after aeroexpress, so token order depends on the source.
            if (sharedRoutePreferences!!.getBoolean(MCD, true)) transport.append(",trainMcd")
            if (sharedRoutePreferences!!.getBoolean(
                    TROLLEYBUSES,
                    true
                )
            ) transport.append(",trolleybus")
            if (sharedRoutePreferences!!.getBoolean(AEROEXPRESS, true)) transport.append(",aeroexpress")
            if (sharedRoutePreferences!!.getBoolean(CARSHARING, true)) transport.append(",carSharing")
            if (sharedRoutePreferences!!.getBoolean(TAXI, true)) transport.append(",taxi")
            if (sharedRoutePreferences!!.getBoolean(SCOOTER, true)) transport.append(",scooter")
            if (sharedRoutePreferences!!.getBoolean(BICYCLE, true)) transport.append(",bicycle")
            if (sharedRoutePreferences!!.getBoolean(CAR, true)) transport.append(",car,multiCar")
            transport.append(",multimodal")
        } else {
            if (localBundle!!.getBoolean(SUBWAY, true)) transport.append("subway")
            if (localBundle!!.getBoolean(TRAINS, true)) transport.append(",train")
            if (localBundle!!.getBoolean(BUSES, true)) transport.append(",bus")
            if (localBundle!!.getBoolean(TRAMS, true)) transport.append(",tram")
            if (localBundle!!.getBoolean(TROLLEYBUSES, true)) transport.append(",trolleybus")
            if (localBundle!!.getBoolean(AEROEXPRESS, true)) transport.append(",aeroexpress")
            if (localBundle!!.getBoolean(MCD, true)) transport.append(",trainMcd")
            if (localBundle!!.getBoolean(CARSHARING, true)) transport.append(",carSharing")
            if (localBundle!!.getBoolean(TAXI, true)) transport.append(",taxi")
            if (localBundle!!.getBoolean(SCOOTER, true)) transport.append(",scooter")
            if (localBundle!!.getBoolean(BICYCLE, true)) transport.append(",bicycle")
            if (localBundle!!.getBoolean(CAR, true)) transport.append(",car,multiCar")
            // multimodal is appended whatever the settings, so the result is never empty; with
            // every mode off it is just "multimodal".
            transport.append(",multimodal")
        }
        return transport.toString().removePrefix(",")
    }

    /**
     * Reads extras by literal keys equal to the constants' values, each defaulting to true, so an
     * intent without extras yields every token. The token order matches the bundle branch.
     */
    fun getTransportStringArray(intent: Intent): String {
        val transport = StringBuilder()
        if (intent.getBooleanExtra("subway", true)) transport.append("subway")
        if (intent.getBooleanExtra("trains", true)) transport.append(",train")
        if (intent.getBooleanExtra("buses", true)) transport.append(",bus")
        if (intent.getBooleanExtra("trams", true)) transport.append(",tram")
        if (intent.getBooleanExtra("trolleybuses", true)) transport.append(",trolleybus")
        if (intent.getBooleanExtra("aeroexpress", true)) transport.append(",aeroexpress")
        if (intent.getBooleanExtra("mcd", true)) transport.append(",trainMcd")
        if (intent.getBooleanExtra("carsharing", true)) transport.append(",carSharing")
        if (intent.getBooleanExtra("taxi", true)) transport.append(",taxi")
        if (intent.getBooleanExtra("scooter", true)) transport.append(",scooter")
        if (intent.getBooleanExtra("bicycle", true)) transport.append(",bicycle")
        if (intent.getBooleanExtra("car", true)) transport.append(",car,multiCar")
        transport.append(",multimodal")
        return transport.toString().removePrefix(",")
    }
}
