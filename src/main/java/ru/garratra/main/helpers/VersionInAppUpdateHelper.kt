/*
 * Checks the app version against the server and, when the server reports a version not yet stored
 * in the default shared preferences, starts a Google Play in-app update. checkVersion makes an
 * asynchronous Retrofit call and passes the returned body to showVersionUpdateDialog. That method
 * compares and saves the version, then showGoogleInAppUpdateDialog creates the AppUpdateManager
 * and picks an immediate or flexible update from the critical flag. It then either starts the Play
 * flow or falls back to VersionUpdateHelper.checkVersion. The manager, preferences and update type
 * are singleton state set along this path, so checkUpdateAlreadyLaunched acts only after an
 * immediate update has been chosen.
 */
package ru.garratra.main.helpers

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus.DOWNLOADED
import com.google.android.play.core.install.model.InstallStatus.DOWNLOADING
import com.google.android.play.core.install.model.UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
import com.google.android.play.core.install.model.UpdateAvailability.UPDATE_AVAILABLE

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.MGPApplication
import ru.garratra.data.version.Version

object VersionInAppUpdateHelper {

    private const val LATEST_VERSION_FROM_SERVER: String = "latest_version_from_server"
    private lateinit var appUpdateManager: AppUpdateManager
    /**
     * Assigned only in showVersionUpdateDialog, which must run before changeSavedData touches it.
     */
    private lateinit var sharedPreferences: SharedPreferences
    /**
     * Holds 0 until the first Play check, then AppUpdateType.IMMEDIATE or AppUpdateType.FLEXIBLE.
     */
    var updateType: Int = 0
        private set
    /**
     * Kept as one shared instance so the exact object registered on a manager can be unregistered
     * from it again.
     */
    private val listener: InstallStateUpdatedListener = InstallStateUpdatedListener { state ->
        when(state.installStatus()) {
            DOWNLOADING -> {
                state.bytesDownloaded()
                state.totalBytesToDownload()
            }
            DOWNLOADED -> {
                // Flexible update is downloaded: stop listening and install it
                unregisterUpdateListener()
                appUpdateManager.completeUpdate()
            }
        }
    }

    @JvmStatic
    fun checkVersion(ctx: Context, activity: Activity) {
        val retrofit = (ctx.applicationContext as MGPApplication).defaultRequestService
        val versionCall = retrofit.getVersion("android", "9.8.1")

        // The callback runs asynchronously; a null body goes to the alert hook, while a network
        // failure is only logged.
        versionCall.enqueue(object : Callback<Version?> {
            override fun onResponse(call: Call<Version?>, response: Response<Version?>) {
                val version = response.body()
                if (version != null) {
                    showVersionUpdateDialog(ctx, activity, version)
                } else {
                    showMoscowRegionAlertDialog()
                }
            }

            override fun onFailure(call: Call<Version?>, t: Throwable) {
                t.printStackTrace()
            }
        })
    }

    /**
     * The version is saved before Play is queried. For example, with "5.1" stored and "5.2"
     * received, "5.2" is saved and Play is checked; when "5.2" arrives again, only the alert hook
     * runs.
     */
    fun showVersionUpdateDialog(ctx: Context, activity: Activity, version: Version) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx)
        val lastSavedVersion = sharedPreferences.getString(LATEST_VERSION_FROM_SERVER, "")
        if (version.version != lastSavedVersion) {
            changeSavedData(version.version)
            showGoogleInAppUpdateDialog(ctx, activity, version)
        } else {
            showMoscowRegionAlertDialog()
        }
    }

    private fun changeSavedData(latestVersion: String?) {
        sharedPreferences.edit()
                .putString(LATEST_VERSION_FROM_SERVER, latestVersion)
                .apply()
    }

    private fun showGoogleInAppUpdateDialog(
        ctx: Context,
        activity: Activity,
        version: Version,
    ) {
        // Detaches the listener from the previous manager before replacing it, so the old manager
        // stops calling it.
        if (::appUpdateManager.isInitialized) unregisterUpdateListener()
        appUpdateManager = AppUpdateManagerFactory.create(ctx)
        // A critical version gets the blocking immediate flow, and any other version gets a
        // flexible background download.
        updateType = if (version.critical) AppUpdateType.IMMEDIATE else AppUpdateType.FLEXIBLE

        if (updateType == AppUpdateType.FLEXIBLE)
            appUpdateManager.registerListener(listener)

        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            when (appUpdateInfo.updateAvailability()) {
                // The VersionUpdateHelper fallback runs when no update is available or the chosen
                // type is not allowed.
                UPDATE_AVAILABLE -> {
                    when (appUpdateInfo.isUpdateTypeAllowed(updateType)) {
                        true -> startUpdate(appUpdateManager, appUpdateInfo, updateType, activity)
                        false -> VersionUpdateHelper.checkVersion(ctx)
                    }

                }
                else -> VersionUpdateHelper.checkVersion(ctx)
            }
        }
        // This failure listener is attached to a second appUpdateInfo request, separate from the
        // task above.
        appUpdateManager.appUpdateInfo.addOnFailureListener {
            VersionUpdateHelper.checkVersion(ctx)
        }
    }

    private fun startUpdate(
        appUpdateManager: AppUpdateManager,
        appUpdateInfo: AppUpdateInfo,
        appUpdateType: Int,
        activity: Activity
    ) {
        // Play returns the flow's outcome to the activity with the RC_IN_APP_UPDATE request code.
        appUpdateManager.startUpdateFlowForResult(
            appUpdateInfo,
            appUpdateType,
            activity,
            ActivityRequestHandler.RC_IN_APP_UPDATE
        )
    }

    private fun unregisterUpdateListener() = appUpdateManager.unregisterListener(listener)

    /**
     * Reopens an immediate update that Play reports as in progress. It does nothing for flexible
     * updates or before any Play check.
     */
    fun checkUpdateAlreadyLaunched(activity: Activity) {
        if (::appUpdateManager.isInitialized && updateType == AppUpdateType.IMMEDIATE) {
            appUpdateManager.appUpdateInfo.addOnSuccessListener {
                if (it.updateAvailability() == DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    appUpdateManager.startUpdateFlowForResult(
                        it, AppUpdateType.IMMEDIATE, activity, ActivityRequestHandler.RC_IN_APP_UPDATE
                    )
                }
            }
        }
    }

    fun getInAppUpdateType() = updateType

    fun showMoscowRegionAlertDialog() {
    }
}
