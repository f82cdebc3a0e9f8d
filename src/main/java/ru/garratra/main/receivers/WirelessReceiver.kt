/*
 * Reacts to Wi-Fi scan broadcasts by searching for a network whose SSID equals the constant and
 * whose BSSID differs from the last one rated. A match must turn up in two consecutive scans
 * before checkBSSID sends the stored BSSID to ratePush. When the reply carries vehicle data, the
 * user gets a local notification or a rating card, and the BSSID is saved to shared preferences so
 * the same access point is skipped later.
 */
package ru.garratra.main.receivers

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.preference.PreferenceManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.data.rate.RatePush
import ru.garratra.data.rate.VehicleData
import ru.garratra.fcm.PushType
import ru.garratra.fcm.model.RateVehiclePush
import ru.garratra.utils.LocalNotification
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.PermissionsHelper

class WirelessReceiver : BroadcastReceiver() {

	private val SSID = "MT_FREE"
	/**
	 * Set by the first matching scan and cleared by a scan with no match or by any response; it
	 * lives only in this receiver instance.
	 */
	private var currentBSSID: String? = null
	private var lastBSSID: String? = null

	private var PREF_LAST_BSSID = "pref_last_bssId"

	override fun onReceive(ctx: Context, intent: Intent) {
		// Reloaded on each broadcast so the filter sees the value saved after an earlier
		// successful response.
		lastBSSID = PreferenceManager.getDefaultSharedPreferences(ctx)
			.getString(PREF_LAST_BSSID, null)
		val wifiManager = ctx.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
		when (intent.action) {
			WifiManager.SCAN_RESULTS_AVAILABLE_ACTION -> checkWifiScanResult(ctx as AppCompatActivity, wifiManager)
		}
	}

	private fun checkWifiScanResult(ctx: AppCompatActivity, wifiManager: WifiManager) {
		// Scan results are read only when both location permissions pass; otherwise no state
		// changes.
		if (PermissionsHelper.checkPermissions(
				ctx, ACCESS_COARSE_LOCATION,
				ACCESS_FINE_LOCATION
			)
		) {
			val wifiList = wifiManager.scanResults
			// Network with the transport SSID that was not rated last time
			val mtWifi = wifiList.find { it.SSID == SSID && it.BSSID != lastBSSID }
			if (mtWifi != null) {
				// The first scan only remembers the BSSID, the next one sends the request
				if (currentBSSID == null) {
					currentBSSID = mtWifi.BSSID
				} else {
					// Sends the BSSID remembered from the earlier scan, not mtWifi's. If scan one
					// stores A and scan two matches B, A is sent.
					checkBSSID(ctx)
				}
			} else {
				currentBSSID = null
			}

		}
	}


	private fun checkBSSID(ctx: AppCompatActivity) {
		if (currentBSSID != null) {
			(ctx.applicationContext as MGPApplication).defaultRequestService
				.ratePush(RatePush(currentBSSID!!)).enqueue(object : Callback<VehicleData> {
					override fun onResponse(call: Call<VehicleData>, response: Response<VehicleData>) {
						val vehicleData = response.body()
						if (vehicleData != null) {
							// Below RESUMED the activity is not in front, so a notification is
							// posted instead of showing the card.
							if (!ctx.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
								val push = RateVehiclePush(currentBSSID)
								push.type = PushType.PUSH_RATE_VEHICLE
								val text = String.format(
									ctx.resources.getString(R.string.local_push_vehicle_rate_description),
									vehicleData.routeNumber,
									getTransportTypeName(ctx, vehicleData.type)
								)
								val title = ctx.resources.getString(R.string.local_push_vehicle_rate_title)
								LocalNotification.createNotification(ctx, title, text, push)
							} else {
								MapHelpersKit.getCardManager().showVehicleRatingCard(vehicleData)
							}
							PreferenceManager.getDefaultSharedPreferences(ctx)
								.edit()
								.putString(PREF_LAST_BSSID, currentBSSID)
								.apply()
							lastBSSID = currentBSSID
						}
						// Cleared even when the body is null, so the next match starts the
						// two-scan cycle again. onFailure leaves it set, so the following matching
						// scan sends the request again at once.
						currentBSSID = null
					}

					override fun onFailure(call: Call<VehicleData>, error: Throwable) {
						error.printStackTrace()
					}
				})
		}
	}

	private fun getTransportTypeName(ctx: Context, type: String): String {
		// An unrecognised type gives an empty string, which leaves a blank in the formatted
		// notification text.
		return when (type) {
			"trolleybus" -> ctx.resources.getString(R.string.rating_trolleybus_push)
			"bus" -> ctx.resources.getString(R.string.rating_bus_push)
			"tram" -> ctx.resources.getString(R.string.rating_tram_push)
			else -> ""
		}
	}

}
