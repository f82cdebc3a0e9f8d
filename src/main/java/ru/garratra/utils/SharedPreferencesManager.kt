/*
 * Persists small pieces of app state in the default SharedPreferences: a raw map string, recent
 * station and route ids stored as comma-joined strings, an info flag and a policy text, and a
 * social-taxi order draft made of scalar fields, contact fields and a Gson-serialized address map.
 * Each method looks up the default preferences for the given Context on every call, so the object
 * keeps no state of its own and callers need no setup. Writes use apply(), which updates the
 * in-memory values at once and writes to disk in the background. clearSocialTaxiInfo drops every
 * social-taxi key, after which the getters return their defaults.
 */
package ru.garratra.utils

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.preference.PreferenceManager
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import ru.garratra.base.data.model.Address
import ru.garratra.data.OrderPreferences

object SharedPreferencesManager {

    /**
     * These strings are the keys stored on disk, so renaming a value leaves data saved under the
     * old key unreachable.
     */
    private const val PREF_MAP_CREATE_DATA = "PREF_MAP_CREATE_DATA"
    private const val PREF_LAST_STATIONS = "PREF_LAST_STATIONS"
    private const val PREF_LAST_ROUTE = "PREF_LAST_ROUTES"
    private const val PREF_ACHIEVEMENT_INFO = "ACHIEVEMENT_INFO"
    private const val PREF_BIG_POLICY_INFO = "BIG_POLICY_INFO"

    private const val PREF_SOCIAL_TAXI_WAITING_TIME = "SOCIAL_TAXI_WAITING_TIME"
    private const val PREF_SOCIAL_TAXI_DATE_TIME = "SOCIAL_TAXI_DATE_TIME"
    private const val PREF_SOCIAL_TAXI_CHANGED_BABY_CHAIR = "SOCIAL_TAXI_CHANGED_BABY_CHAIR"
    private const val PREF_SOCIAL_TAXI_CHANGED_RAMP = "SOCIAL_TAXI_CHANGED_RAMP"
    private const val PREF_SOCIAL_TAXI_DATE_TIME_STAMP = "SOCIAL_TAXI_DATE_TIME_STAMP"
    private const val PREF_SOCIAL_TAXI_FULL_NAME = "SOCIAL_TAXI_CHANGED_FULL_NAME"
    private const val PREF_SOCIAL_TAXI_COMMENT = "SOCIAL_TAXI_CHANGED_COMMENT"
    private const val PREF_SOCIAL_TAXI_CHANGED_ADRESSES = "SOCIAL_TAXI_CHANGED_ADRESSES"

    private fun getSharedPreferences(ctx: Context): SharedPreferences {
        return PreferenceManager.getDefaultSharedPreferences(ctx)
    }

    fun getMapCreateData(ctx: Context): String? {
        return getSharedPreferences(ctx).getString(PREF_MAP_CREATE_DATA, null)
    }

    fun setMapCreateData(ctx: Context, mapCreateDat: String) {
        getSharedPreferences(ctx).edit().putString(PREF_MAP_CREATE_DATA, mapCreateDat).apply()
    }

    /**
     * Returns null when nothing was saved. Splitting is plain, so a saved empty list comes back as
     * a one-element list holding an empty string, and an id containing a comma comes back as two
     * entries.
     */
    fun getLastStationsIdsData(ctx: Context): List<String>? {
        val lastStationsIdsStr = getSharedPreferences(ctx).getString(PREF_LAST_STATIONS, null)
        return lastStationsIdsStr?.split(",")
    }

    /**
     * Ids are joined with commas, so for example ["12","34"] is stored as "12,34" and read back by
     * getLastStationsIdsData.
     */
    fun setLastStationsIdsData(ctx: Context, stations: ArrayList<String>) {
        val toSave = stations.joinToString(",")
        getSharedPreferences(ctx).edit().putString(PREF_LAST_STATIONS, toSave).apply()
    }

    fun getLastRouteIdsData(ctx: Context): List<String>? {
        val lastRouteIdsStr = getSharedPreferences(ctx).getString(PREF_LAST_ROUTE, null)
        return lastRouteIdsStr?.split(",")
    }

    /**
     * Stores exactly two ids in the order "first,last", so index 0 of getLastRouteIdsData is the
     * first station and index 1 is the last.
     */
    fun setLastRouteIdsData(ctx: Context, firstStationId: String, lastStationId: String) {
        val toSave = "$firstStationId,$lastStationId"
        getSharedPreferences(ctx).edit().putString(PREF_LAST_ROUTE, toSave).apply()
    }

    fun setAchievementInfo(ctx: Context, achievementInfoShowed: Boolean) {
        getSharedPreferences(ctx).edit().putBoolean(PREF_ACHIEVEMENT_INFO, achievementInfoShowed)
                .apply()
    }
    /**
     * A null text removes the key, as putString with null does, so getBigPolicyInfo then returns
     * an empty string.
     */
    fun setBigPolicyInfo(ctx: Context, policyText: String?) {
        getSharedPreferences(ctx).edit().putString(PREF_BIG_POLICY_INFO, policyText)
                .apply()
    }
    fun getBigPolicyInfo(ctx: Context): String {
        return getSharedPreferences(ctx).getString(PREF_BIG_POLICY_INFO, "") ?: ""
    }

    fun getAchievementInfo(ctx: Context): Boolean {
        return getSharedPreferences(ctx).getBoolean(PREF_ACHIEVEMENT_INFO, false)
    }

    /**
     * Each value goes through its own editor and apply(), so the fields are saved one by one
     * rather than together. Null booleans are stored as false and a null stamp as 0, which a later
     * read cannot tell apart from an unset key. Null strings remove their keys.
     */
    fun setSocialTaxiOrderInfo(ctx: Context,
                               waitingTime: String?,
                               dateTime: String?,
                               changedBabyChair: Boolean?,
                               changedRamp: Boolean?,
                               dateTimeStamp: Int?) {
        getSharedPreferences(ctx).edit().putString(PREF_SOCIAL_TAXI_WAITING_TIME, waitingTime).apply()
        getSharedPreferences(ctx).edit().putString(PREF_SOCIAL_TAXI_WAITING_TIME, waitingTime).apply()
        getSharedPreferences(ctx).edit().putString(PREF_SOCIAL_TAXI_DATE_TIME, dateTime).apply()
        getSharedPreferences(ctx).edit().putBoolean(PREF_SOCIAL_TAXI_CHANGED_BABY_CHAIR, changedBabyChair ?: false).apply()
        getSharedPreferences(ctx).edit().putBoolean(PREF_SOCIAL_TAXI_CHANGED_RAMP, changedRamp ?: false).apply()
        getSharedPreferences(ctx).edit().putInt(PREF_SOCIAL_TAXI_DATE_TIME_STAMP, dateTimeStamp ?: 0).apply()
    }

    /**
     * Reads the same five keys with the same defaults the setter uses for nulls, so an unset draft
     * comes back as null strings, false flags and a stamp of 0.
     */
    fun getSocialTaxiOrderInfo(ctx: Context): OrderPreferences {
        val waitingTime = getSharedPreferences(ctx).getString(PREF_SOCIAL_TAXI_WAITING_TIME, null)
        val dateTime = getSharedPreferences(ctx).getString(PREF_SOCIAL_TAXI_DATE_TIME, null)
        val changedBabyChair = getSharedPreferences(ctx).getBoolean(PREF_SOCIAL_TAXI_CHANGED_BABY_CHAIR, false)
        val changedRamp = getSharedPreferences(ctx).getBoolean(PREF_SOCIAL_TAXI_CHANGED_RAMP, false)
        val dateTimeStamp = getSharedPreferences(ctx).getInt(PREF_SOCIAL_TAXI_DATE_TIME_STAMP, 0)
        return OrderPreferences(waitingTime, dateTime, changedBabyChair, changedRamp, dateTimeStamp)
    }

    /**
     * Gson writes Int map keys as JSON property names, for example {1 to address} becomes
     * {"1":{...}}. The TypeToken in getAddressesFromSharedPreferences turns them back into Int
     * keys.
     */
    fun saveAddressesToSharedPreferences(context: Context, addresses: Map<Int, Address>) {
        val sharedPref = getSharedPreferences(context)
        val editor = sharedPref.edit()
        val json = Gson().toJson(addresses)
        editor.putString(PREF_SOCIAL_TAXI_CHANGED_ADRESSES, json)
        editor.apply()
    }

    /**
     * Returns an empty mutable map when the key is missing, the stored string is empty, the JSON
     * is the literal null, or parsing throws JsonSyntaxException. In that last case the raw string
     * is logged.
     */
    fun getAddressesFromSharedPreferences(context: Context): Map<Int, Address> {
        val sharedPref = getSharedPreferences(context)
        val gson = Gson()
        val json = sharedPref.getString(PREF_SOCIAL_TAXI_CHANGED_ADRESSES, "")
        if (json.isNullOrEmpty()) {
            return mutableMapOf()
        }
        // The anonymous TypeToken subclass keeps the generic type, so Gson builds Int keys and
        // Address values instead of its own generic map objects.
        val type = object : TypeToken<Map<Int, Address>>() {}.type
        return try {
            gson.fromJson(json, type) ?: mutableMapOf()
        } catch (e: JsonSyntaxException) {
            Log.e("error-deserialization", "Failed to deserialize JSON string: $json", e)
            mutableMapOf()
        }
    }

    /**
     * Like the order setter, each field gets its own apply(), and a null value removes its key.
     */
    fun setSocialTaxiContactInfo(ctx: Context,
                                 fullName: String?,
                                 comment: String?) {
        getSharedPreferences(ctx).edit().putString(PREF_SOCIAL_TAXI_FULL_NAME, fullName).apply()
        getSharedPreferences(ctx).edit().putString(PREF_SOCIAL_TAXI_COMMENT, comment).apply()
    }

    fun getSocialTaxiContactInfo(ctx: Context): Pair<String?, String?> {
        val fullName = getSharedPreferences(ctx).getString(PREF_SOCIAL_TAXI_FULL_NAME, null)
        val comment = getSharedPreferences(ctx).getString(PREF_SOCIAL_TAXI_COMMENT, null)
        return Pair(fullName, comment)
    }

    /**
     * Uses one editor, so all eight removals are applied together. This also covers the contact
     * fields and the address map, which are saved by other setters.
     */
    fun clearSocialTaxiInfo(ctx: Context) {
        val preferences = getSharedPreferences(ctx)
        val editor = preferences.edit()
        editor.remove(PREF_SOCIAL_TAXI_WAITING_TIME)
        editor.remove(PREF_SOCIAL_TAXI_DATE_TIME)
        editor.remove(PREF_SOCIAL_TAXI_CHANGED_BABY_CHAIR)
        editor.remove(PREF_SOCIAL_TAXI_CHANGED_RAMP)
        editor.remove(PREF_SOCIAL_TAXI_DATE_TIME_STAMP)
        editor.remove(PREF_SOCIAL_TAXI_FULL_NAME)
        editor.remove(PREF_SOCIAL_TAXI_COMMENT)
        editor.remove(PREF_SOCIAL_TAXI_CHANGED_ADRESSES)
        editor.apply()
    }
}
