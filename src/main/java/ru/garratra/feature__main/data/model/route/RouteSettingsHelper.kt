/*
 * Holds route-search preferences in one process-wide object, backed by the default
 * SharedPreferences and an optional in-memory Bundle that can stand in for them. init must run
 * first, because most accessors dereference the preferences with !! and throw without it. While
 * the Bundle exists (from initLocalBundle until clearLocalBundle), isEco, getSettingsTicketType
 * and the no-argument getTransportStringArray read from it instead of the stored preferences, so
 * values can be staged without being persisted. The transport-string builders turn per-mode
 * boolean flags into a comma-separated list of transport mode names.
 */
package ru.garratra.feature__main.data.model.route

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle

import androidx.preference.PreferenceManager

@Suppress("LargeClass", "TooManyFunctions")
object RouteSettingsHelper {

    const val TICKET_TYPE = "ticket_type"
    const val ROUTE_PARAMETER = "route_parameter"
    const val TICKET_NAME = "ticket_name"
    const val USE_ALWAYS = "use_always"
    const val SUBWAY = "subway"
    const val ECOLOGY = "ecology"
    const val TAXI = "taxi"
    const val TRAINS = "trains"
    const val BUSES = "buses"
    const val TRAMS = "trams"
    const val MCD = "mcd"
    const val BICYCLE = "bicycle"
    const val SCOOTER = "scooter"
    const val CARSHARING = "carsharing"
    const val TROLLEYBUSES = "trolleybuses"
    const val LOW_FLOOR = "pref_low_floor"
    const val AEROEXPRESS = "aeroexpress"
    const val CARSHARING_ROUTE_FILTERS = "carsharing_route_filters"
    const val STRICT_MODE = "strict_mode"
    const val CAR = "car"

    /**
     * Values stored under ROUTE_PARAMETER; -1 in chosenRouteParameter means none has been chosen
     * or stored.
     */
    const val FASTEST_PARAMETER = 0
    const val LOW_TRANSFERS_PARAMETER = 1
    const val CHEAPEST_PARAMETER = 2
    const val LOW_MOBILITY_PARAMETER = 3

    private var sharedRoutePreferences: SharedPreferences? = null

    /**
     * Callers change this freely, but it is persisted only by setParameterSettings; init
     * overwrites it with the stored value, or -1 if none is stored.
     */
    var chosenRouteParameter = -1
    /**
     * Non-null while staged values are in use; when it is null, readers fall back to
     * sharedRoutePreferences.
     */
    private var localBundle: Bundle? = null

    fun setParameterSettings() {
        // Throws if init was never called; apply writes the value asynchronously.
        sharedRoutePreferences!!.edit().putInt(ROUTE_PARAMETER, chosenRouteParameter).apply()
    }

    /**
     * Returns the low-floor flag as 1 or 0 rather than a Boolean, reads only the stored
     * preferences and never the Bundle, and yields 0 if init was never called.
     */
    fun isDisabled(): Int {
        val settingIsChecked = sharedRoutePreferences?.getBoolean(LOW_FLOOR, false) ?: false
        return if (settingIsChecked) {
            1
        } else {
            0
        }
    }

    fun isEco(): Boolean {
        // The Bundle takes precedence whenever it exists, even without an ECOLOGY entry, in which
        // case false is returned instead of the stored value.
        val settingIsChecked = if (localBundle == null) {
            sharedRoutePreferences!!.getBoolean(ECOLOGY, false)
        } else {
            localBundle!!.getBoolean(ECOLOGY, false)
        }

        return settingIsChecked
    }

    fun init(context: Context) {
        // The preferences are fetched only once, but chosenRouteParameter is reloaded on every
        // call, discarding any unsaved change to it.
        if (sharedRoutePreferences == null) {
            sharedRoutePreferences = PreferenceManager.getDefaultSharedPreferences(context)
        }
        chosenRouteParameter = sharedRoutePreferences!!.getInt(ROUTE_PARAMETER, -1)
    }

    fun initLocalBundle() {
        // Keeps an existing Bundle so repeated calls do not wipe staged values.
        if (localBundle == null) {
            localBundle = Bundle()
        }
    }

    fun clearLocalBundle() {
        // Drops all staged values without writing them to the preferences.
        localBundle = null
    }

    fun localSettingsIsNotInitiated(): Boolean {
        return localBundle == null
    }

    /**
     * Defaults to true when the key is absent, the same default the transport-string builders use.
     */
    fun getSettingsValue(value: String, defValue: Boolean = true): Boolean {
        return sharedRoutePreferences!!.getBoolean(value, defValue)
    }

    fun setSettingsValue(value: String, checked: Boolean) {
        sharedRoutePreferences?.edit()?.putBoolean(value, checked)?.apply()
    }

    fun getBundleValue(value: String): Boolean {
        // Bundle.getBoolean without a default returns false for a missing key, unlike
        // getSettingsValue, which defaults to true; throws if no Bundle exists.
        val checkbox = localBundle!!.getBoolean(value)

        return checkbox
    }

    fun setBundleValue(value: String, checked: Boolean) {
        localBundle!!.putBoolean(value, checked)
    }

    fun getBundleTicketName(): String? {
        return localBundle!!.getString(TICKET_NAME, null)
    }

    /**
     * Needs initLocalBundle to have run first, like every other Bundle setter here.
     */
    fun setBundleTicketType(ticketType: String) {
        localBundle!!.putString(TICKET_TYPE, ticketType)
    }

    fun setBundleTicketName(ticketName: String) {
        localBundle!!.putString(TICKET_NAME, ticketName)
    }

    fun getSettingsTicketType(): String? {
        // Same precedence as isEco: a Bundle without TICKET_TYPE yields null, not the stored type.
        val ticketType = if (localBundle == null) {
            sharedRoutePreferences?.getString(TICKET_TYPE, null)
        } else {
            localBundle!!.getString(TICKET_TYPE, null)
        }

        return ticketType
    }

    /**
     * A null ticketType is stored through putString, which SharedPreferences treats as removing
     * the key.
     */
    fun setSettingsTicketTypeValue(ticketType: String?) {
        sharedRoutePreferences?.edit()?.putString(TICKET_TYPE, ticketType)?.apply()
    }

    fun getCarSharingStringArray(): String? {
        return sharedRoutePreferences?.getString(CARSHARING_ROUTE_FILTERS, null)
    }

    /**
     * Each mode is included unless its flag is explicitly false, so with nothing stored every mode
     * is listed. Every name except subway gets a leading comma, and removePrefix strips it when
     * subway is off. Example: with buses and taxi stored false the result is
     * subway,train,tram,trainMcd,trolleybus,aeroexpress,carSharing,scooter,bicycle,car,multiCar,multimodal.
     * The Bundle branch emits trolleybus and aeroexpress before trainMcd, so the order depends on
     * the source.
     */
    fun getTransportStringArray(): String {
        val stringBuilder = StringBuilder()
        if (localBundle == null) {
            if (sharedRoutePreferences!!.getBoolean(SUBWAY, true)) {
                stringBuilder.append("subway")
            }
            if (sharedRoutePreferences!!.getBoolean(TRAINS, true)) {
                stringBuilder.append(",train")
            }
            if (sharedRoutePreferences!!.getBoolean(BUSES, true)) {
                stringBuilder.append(",bus")
            }
            if (sharedRoutePreferences!!.getBoolean(TRAMS, true)) {
                stringBuilder.append(",tram")
            }
            if (sharedRoutePreferences!!.getBoolean(MCD, true)) {
                stringBuilder.append(",trainMcd")
            }
            if (sharedRoutePreferences!!.getBoolean(TROLLEYBUSES, true)) {
                stringBuilder.append(",trolleybus")
            }
            if (sharedRoutePreferences!!.getBoolean(AEROEXPRESS, true)) {
                stringBuilder.append(",aeroexpress")
            }
            if (sharedRoutePreferences!!.getBoolean(CARSHARING, true)) {
                stringBuilder.append(",carSharing")
            }
            if (sharedRoutePreferences!!.getBoolean(TAXI, true)) {
                stringBuilder.append(",taxi")
            }
            if (sharedRoutePreferences!!.getBoolean(SCOOTER, true)) {
                stringBuilder.append(",scooter")
            }
            if (sharedRoutePreferences!!.getBoolean(BICYCLE, true)) {
                stringBuilder.append(",bicycle")
            }
            if (sharedRoutePreferences!!.getBoolean(CAR, true)) {
                // One flag enables two modes at once.
                stringBuilder.append(",car,multiCar")
            }
        } else {
            if (localBundle!!.getBoolean(SUBWAY, true)) {
                stringBuilder.append("subway")
            }
            if (localBundle!!.getBoolean(TRAINS, true)) {
                stringBuilder.append(",train")
            }
            if (localBundle!!.getBoolean(BUSES, true)) {
                stringBuilder.append(",bus")
            }
            if (localBundle!!.getBoolean(TRAMS, true)) {
                stringBuilder.append(",tram")
            }
            if (localBundle!!.getBoolean(TROLLEYBUSES, true)) {
                stringBuilder.append(",trolleybus")
            }
            if (localBundle!!.getBoolean(AEROEXPRESS, true)) {
                stringBuilder.append(",aeroexpress")
            }
            if (localBundle!!.getBoolean(MCD, true)) {
                stringBuilder.append(",trainMcd")
            }
            if (localBundle!!.getBoolean(CARSHARING, true)) {
                stringBuilder.append(",carSharing")
            }
            if (localBundle!!.getBoolean(TAXI, true)) {
                stringBuilder.append(",taxi")
            }
            if (localBundle!!.getBoolean(SCOOTER, true)) {
                stringBuilder.append(",scooter")
            }
            if (localBundle!!.getBoolean(BICYCLE, true)) {
                stringBuilder.append(",bicycle")
            }
            if (localBundle!!.getBoolean(CAR, true)) {
                stringBuilder.append(",car,multiCar")
            }
        }
        // multimodal is always appended, so the result is never empty: with every flag false the
        // builder holds ",multimodal" and the method returns "multimodal".
        stringBuilder.append(",multimodal")
        return stringBuilder.toString().removePrefix(",")
    }

    /**
     * Builds the list in the same order as the Bundle branch, but reads flags from the intent's
     * extras with a default of true and ignores both the stored preferences and the Bundle.
     */
    fun getTransportStringArray(intent: Intent): String {
        val stringBuilder = StringBuilder()
        if (intent.getBooleanExtra(SUBWAY, true)) {
            stringBuilder.append("subway")
        }
        if (intent.getBooleanExtra(TRAINS, true)) {
            stringBuilder.append(",train")
        }
        if (intent.getBooleanExtra(BUSES, true)) {
            stringBuilder.append(",bus")
        }
        if (intent.getBooleanExtra(TRAMS, true)) {
            stringBuilder.append(",tram")
        }
        if (intent.getBooleanExtra(TROLLEYBUSES, true)) {
            stringBuilder.append(",trolleybus")
        }
        if (intent.getBooleanExtra(AEROEXPRESS, true)) {
            stringBuilder.append(",aeroexpress")
        }
        if (intent.getBooleanExtra(MCD, true)) {
            stringBuilder.append(",trainMcd")
        }
        if (intent.getBooleanExtra(CARSHARING, true)) {
            stringBuilder.append(",carSharing")
        }
        if (intent.getBooleanExtra(TAXI, true)) {
            stringBuilder.append(",taxi")
        }
        if (intent.getBooleanExtra(SCOOTER, true)) {
            stringBuilder.append(",scooter")
        }
        if (intent.getBooleanExtra(BICYCLE, true)) {
            stringBuilder.append(",bicycle")
        }
        if (intent.getBooleanExtra(CAR, true)) {
            stringBuilder.append(",car,multiCar")
        }
        stringBuilder.append(",multimodal")
        return stringBuilder.toString().removePrefix(",")
    }
}
