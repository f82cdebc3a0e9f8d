/*
 * Stores the user's service layout in the app's default SharedPreferences. Two orders,
 * main-visible and other, are each saved as a JSON array of the items' deeplink strings and read
 * back as string lists, empty when nothing was saved. A separate set of main-screen service ids is
 * kept as a string set. Writes use apply, so they go to disk in the background but later reads in
 * the same process see them at once.
 */
package ru.garratra.main.dashboard

import android.content.Context
import androidx.preference.PreferenceManager
import org.json.JSONArray
import ru.garratra.feature__main.data.model.user_services.UserServicesItem

object UserServicesPreferences {
    private const val KEY_MAIN_VISIBLE = "user_services_main_visible_order"
    private const val KEY_OTHER = "user_services_other_order"
    private const val KEY_MAIN_VISIBLE_SERVICES = "user_services_visible_on_main"
    private const val MAIN_SCREEN_SERVICES_KEY = "main_screen_services_ids"
    fun saveMainVisibleOrder(context: Context, items: List<UserServicesItem>) {
        val deepLinks = JSONArray(items.map { it.deeplink })
        PreferenceManager.getDefaultSharedPreferences(context)
            .edit()
            .putString(KEY_MAIN_VISIBLE, deepLinks.toString())
            .apply()
    }
    fun saveOtherOrder(context: Context, items: List<UserServicesItem>) {
        val deepLinks = JSONArray(items.map { it.deeplink })
        PreferenceManager.getDefaultSharedPreferences(context)
            .edit()
            .putString(KEY_OTHER, deepLinks.toString())
            .apply()
    }
    fun getMainVisibleOrder(context: Context): List<String> {
        val json = PreferenceManager.getDefaultSharedPreferences(context)
            .getString(KEY_MAIN_VISIBLE, null) ?: return emptyList()
        val arr = JSONArray(json)
        // Rebuilds the list in stored order, so the stored text ["a","b"] gives a then b.
        return List(arr.length()) { arr.getString(it) }
    }
    fun getOtherOrder(context: Context): List<String> {
        val json = PreferenceManager.getDefaultSharedPreferences(context)
            .getString(KEY_OTHER, null) ?: return emptyList()
        val arr = JSONArray(json)
        return List(arr.length()) { arr.getString(it) }
    }
    fun saveMainScreenServiceIds(context: Context, serviceIds: List<String>) {
        PreferenceManager.getDefaultSharedPreferences(context)
            .edit()
            .putStringSet(MAIN_SCREEN_SERVICES_KEY, serviceIds.toSet())
            .apply()
    }
    fun getMainScreenServiceIds(context: Context): Set<String> {
        return PreferenceManager.getDefaultSharedPreferences(context)
            .getStringSet(MAIN_SCREEN_SERVICES_KEY, emptySet()) ?: emptySet()
    }
}
