/*
 * Queries the request service for the user's car and Troika records and caches each first record's
 * validation state and number in the default SharedPreferences under the autoValidation/autoNumber
 * and troikaValidation/troikaNumber keys. Each call returns at once, and the stored values change
 * only when a response with a non-null body arrives. The application context must be an
 * MGPApplication, or the cast throws.
 */
package ru.garratra.ui.quarantine.helpers

import android.content.Context
import androidx.preference.PreferenceManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.MGPApplication
import ru.garratra.ui.quarantine.data.AutoList
import ru.garratra.ui.quarantine.data.NewPassData

object ValidationHelper {

    fun validationAuto(ctx: Context) {
        (ctx.applicationContext as MGPApplication).defaultRequestService.getAutoList().enqueue(object : Callback<AutoList> {
            override fun onResponse(call: Call<AutoList>, response: Response<AutoList>) {
                // The body is null for unsuccessful responses, and the stored preferences then
                // stay untouched.
                val autoList = response.body()
                if (autoList != null) {
                    if (autoList.data.size > 0) {
                        // Only the first record counts; any later entries are ignored.
                        val autoData = autoList.data[0]
                        when (autoData.validation_status) {
                            "success" -> {
                                PreferenceManager.getDefaultSharedPreferences(ctx).edit().putBoolean("autoValidation", true).apply()
                            }
                            "processing", "error" -> {
                                // the stored validation flag is left unchanged
                            }
                            else -> {
                                PreferenceManager.getDefaultSharedPreferences(ctx).edit().putBoolean("autoValidation", false).apply()
                            }
                        }
                        // The number is written for every status, including processing and error,
                        // so the number can change while the flag keeps its earlier value.
                        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString("autoNumber", autoData.number).apply()
                    } else {
                        // An empty list clears both keys, so readers see no validated car and no
                        // stored number.
                        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putBoolean("autoValidation", false).apply()
                        PreferenceManager.getDefaultSharedPreferences(ctx).edit().remove("autoNumber").apply()
                    }
                }
            }

            // Network failures are silently dropped and leave the cached state as it was.
            override fun onFailure(call: Call<AutoList>, t: Throwable) {

            }
        })
    }

    /**
     * Follows the same rules as validationAuto, except the endpoint returns the list directly
     * rather than inside a wrapper.
     */
    fun validationTroika(ctx: Context) {
        (ctx.applicationContext as MGPApplication).defaultRequestService.getTroikaList().enqueue(object : Callback<List<NewPassData>> {
            override fun onResponse(call: Call<List<NewPassData>>, response: Response<List<NewPassData>>) {
                val troikaList = response.body()
                if (troikaList != null) {
                    if (troikaList.isNotEmpty()) {
                        // As with cars, the first Troika record decides the cached state.
                        val troikaData = troikaList[0]
                        when (troikaData.validation_status) {
                            "success" -> {
                                PreferenceManager.getDefaultSharedPreferences(ctx).edit().putBoolean("troikaValidation", true).apply()
                            }
                            "processing", "error" -> {
                                // the stored validation flag is left unchanged
                            }
                            else -> {
                                PreferenceManager.getDefaultSharedPreferences(ctx).edit().putBoolean("troikaValidation", false).apply()
                            }
                        }
                        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString("troikaNumber", troikaData.number).apply()
                    } else {
                        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putBoolean("troikaValidation", false).apply()
                        PreferenceManager.getDefaultSharedPreferences(ctx).edit().remove("troikaNumber").apply()
                    }
                }
            }

            override fun onFailure(call: Call<List<NewPassData>>, t: Throwable) {

            }
        })
    }

}
