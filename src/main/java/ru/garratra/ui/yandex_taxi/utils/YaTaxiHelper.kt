/*
 * Decides whether the taxi turbo app may be launched, checking in order the stored user, a
 * verified phone, a Yandex token, a server-side enable flag, and then notification and location
 * readiness. openTurboApp walks these checks and stops at the first unmet one, starting the
 * matching auth or profile screen with its own request code. Only when every check passes does
 * successAction receive the stored taxiInfo. Missing notification or location readiness is handled
 * through dialogs kept in currentAlertDialog, and onResume continues the flow once the missing
 * setting is granted, which requires this object to be added as a lifecycle observer.
 */
package ru.garratra.ui.yandex_taxi.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.preference.PreferenceManager
import org.kodein.di.Copy
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import org.kodein.di.android.closestDI
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.data.model.yandex_taxi.YaTaxiInfo
import ru.garratra.base.db.UserDao
import ru.garratra.base.router.YaTaxiRouter.ENTRY_POINT_TYPE
import ru.garratra.base.utils.PermissionsUtils
import ru.garratra.main.helpers.ActivityRequestHandler
import ru.garratra.ui.auth.AuthActivity
import ru.garratra.ui.auth.yandex.AuthYandexActivity
import ru.garratra.ui.taxi.data.model.TaxiEnable
import ru.garratra.ui.yandex_taxi.ui.activity.YaTaxiTurboAppActivity
import ru.garratra.ui.yandex_taxi.ui.activity.YandexTaxiProfileActivity
import ru.garratra.ui.yandex_taxi.utils.YaTaxiAlertDialogHelper.DialogLaunchMode
import ru.garratra.ui.yandex_taxi.utils.YaTaxiAlertDialogHelper.YandexTaxiAlertDialogInfo
import ru.garratra.utils.AuthUtils
import ru.garratra.utils.dihelpers.DiDependencyResolver

/**
 * successAction defaults to starting the turbo app activity for a result. skipPermissionsCheckFlag
 * bypasses the notification and location dialogs, but not the auth or enable checks.
 */
class YaTaxiHelper(
    private val activity: AppCompatActivity,
    private val skipPermissionsCheckFlag: Boolean,
    private val successAction: (taxiInfo: YaTaxiInfo?) -> Unit = { taxiInfo ->
        YaTaxiTurboAppActivity.startActivityForResult(activity, ActivityRequestHandler.RC_Y_TAXI_TURBO_APP, false, taxiInfo)
    }
) : DIAware, DefaultLifecycleObserver {

    // sub-DI built on top of the activity's closest DI
    private val parentDI = closestDI(activity).provideDelegate(this, null)
    // The child DI extends the activity's closest DI with NonCached copying, and silent overrides
    // are not allowed.
    override val di: DI by DI.lazy(false) {
        extend(parentDI.value, copy = Copy.NonCached)
    }

    private val _userDao: UserDao by instance()

    // This keeps the last non-null info across repeated openTurboApp calls, so a retry after an
    // auth screen can reuse it.
    private var taxiInfo: YaTaxiInfo? = null
    // This caches a positive server answer. It is cleared before each settings request and set
    // only when that request reports the service as enabled.
    private var isServiceEnabled: Boolean = false

    // This holds the dialog currently waiting on a permission, so onResume can finish it.
    private val _currentAlertDialog = MutableLiveData<YandexTaxiAlertDialogInfo?>()
    val currentAlertDialog: LiveData<YandexTaxiAlertDialogInfo?> = _currentAlertDialog

    fun openTurboApp(
        taxiInfo: YaTaxiInfo? = null,
        discardPreviousInfo: Boolean = false,
        entryPointType: ENTRY_POINT_TYPE = ENTRY_POINT_TYPE.MAP
    ) {
        // A null argument keeps the previous info unless discardPreviousInfo is set, in which case
        // the info is cleared.
        if (taxiInfo != null) {
            this.taxiInfo = taxiInfo
        }
        if (discardPreviousInfo && taxiInfo == null) {
            this.taxiInfo = null
        }

        val user = _userDao.getUser()
        val notGuest = user?.isGuest == true
        val phoneVerified = user?.phone != null && user.phone_verified == true
        val hasYaToken = AuthYandexActivity.getYandexToken(activity) != null


        when {
            // The auth screen opens when no user is stored or when the user's isGuest flag is
            // true.
            user == null || notGuest -> AuthActivity.showAuth(activity, ActivityRequestHandler.RC_Y_TAXI_BASE_AUTH)
            !phoneVerified -> AuthActivity.showAuthPhoneAdd(
                activity,
                ActivityRequestHandler.RC_Y_TAXI_AUTH_ADD_PHONE,
                R.string.add_phone_number,
                R.string.parking_auth_description
            )
            !hasYaToken -> AuthYandexActivity.startActivityForResult(activity, ActivityRequestHandler.RC_Y_TAXI_SDK_AUTH)
            else -> {
                // The settings request runs only for MAP entry points whose service state isn't
                // cached yet. Other entry points go straight to the permission stage.
                if (!isServiceEnabled && entryPointType == ENTRY_POINT_TYPE.MAP)
                    getYandexTaxiSettings(activity) { enabled ->
                        if (enabled) {
                            isServiceEnabled = true
                            // The recursive call passes default arguments, so the stored taxiInfo
                            // stays intact. Because isServiceEnabled is now true, the call skips
                            // the settings request and reaches the permission stage.
                            openTurboApp()
                        } else {
                            // When the server reports the service as disabled, the flow ends on
                            // the profile screen and successAction is not invoked.
                            YandexTaxiProfileActivity.startActivity(activity, true)
                        }
                    }
                else {
                    if (skipPermissionsCheckFlag)
                        successAction.invoke(this.taxiInfo)
                    else {
                        when {
                            // checkNotificationEnabled has side effects on the push token. When
                            // location is already granted, it is evaluated both here and on the
                            // next branch.
                            !checkNotificationEnabled() && !checkLocationPermission() -> {
                                // When both are missing, the notification dialog's positive action
                                // opens the location dialog, and only that second dialog's action
                                // invokes successAction.
                                _currentAlertDialog.value = YaTaxiAlertDialogHelper.showDialog(activity, DialogLaunchMode.NotificationOnlyMode) {
                                    _currentAlertDialog.value = YaTaxiAlertDialogHelper.showDialog(activity, DialogLaunchMode.LocationOnlyMode) {
                                        successAction.invoke(this.taxiInfo)
                                    }
                                }
                            }
                            !checkNotificationEnabled() -> {
                                _currentAlertDialog.value = YaTaxiAlertDialogHelper.showDialog(activity, DialogLaunchMode.NotificationOnlyMode) {
                                    successAction.invoke(this.taxiInfo)
                                }
                            }
                            !checkLocationPermission() -> {
                                _currentAlertDialog.value = YaTaxiAlertDialogHelper.showDialog(activity, DialogLaunchMode.LocationOnlyMode) {
                                    successAction.invoke(this.taxiInfo)
                                }
                            }
                            else -> successAction.invoke(this.taxiInfo)
                        }
                    }
                }
            }
        }
    }

    private fun checkLocationPermission(): Boolean {
        return PermissionsUtils.checkPermissions(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
    }
    // Notifications count as enabled only when the system allows them and the "prefs_show_pushes"
    // preference, which defaults to true, is set.
    private fun checkNotificationEnabled(): Boolean {
        val defaultPreferences = PreferenceManager.getDefaultSharedPreferences(activity)
        val isNotificationEnabled = when {
            NotificationManagerCompat.from(activity).areNotificationsEnabled() ->
                defaultPreferences.getBoolean("prefs_show_pushes", true)
            else -> false
        }

        //ре-чек и переинициализация instance id
        val pushToken = AuthUtils.getPushToken(activity)
        // This brings the push token in line with the result. A blank token is recreated when
        // notifications are enabled, and an existing token is deleted when they are disabled.
        if (isNotificationEnabled && pushToken.isNullOrBlank()) {
            AuthUtils.recreatePushToken(activity.application as MGPApplication)
        } else if (!isNotificationEnabled && !pushToken.isNullOrBlank()){
            AuthUtils.deleteInstanceId(activity.application as MGPApplication, defaultPreferences)
        }

        return isNotificationEnabled
    }

    // This is a side-effect-free version of the first three checks in openTurboApp. It ignores the
    // server flag and permissions.
    fun isAllConditionsMatch(): Boolean {
        val user = _userDao.getUser()
        // The user passes this check only when one exists and its isGuest flag is not true.
        val notGuest = user != null && user.isGuest != true
        val phoneVerified = user?.phone != null && user.phone_verified == true
        val hasYaToken = AuthYandexActivity.getYandexToken(activity) != null

        return notGuest && phoneVerified && hasYaToken
    }

    // Returning from system settings lands here. If the dialog's condition now holds while the
    // dialog is still showing, the dialog is closed and its positive action runs as if the user
    // had tapped it.
    override fun onResume(owner: LifecycleOwner) {
        _currentAlertDialog.value?.let {
            when(it.launchMode) {
                DialogLaunchMode.LocationOnlyMode -> {
                    if (checkLocationPermission()
                        && it.alertDialog.isShowing) {
                        it.alertDialog.dismiss()
                        // The value is cleared before the action is invoked, because the action
                        // may store a new dialog, such as the location dialog after the
                        // notification dialog, and clearing afterwards would drop it.
                        _currentAlertDialog.value = null
                        it.positiveButtonClickAction.invoke()
                    }
                }
                DialogLaunchMode.NotificationOnlyMode -> {
                    if (checkNotificationEnabled()
                        && it.alertDialog.isShowing) {
                            it.alertDialog.dismiss()
                            _currentAlertDialog.value = null
                            it.positiveButtonClickAction.invoke()
                    }
                }
            }
        }
    }

    // The callback receives true on an HTTP error or a network failure, and receives the body's
    // enabled flag otherwise. If a successful response has no body, the loader is hidden but the
    // callback is not invoked.
    private fun getYandexTaxiSettings(context: Context, callback: (isEnable: Boolean) -> Unit) {
        val uiManager = DiDependencyResolver.getUiManager(context as Activity)
        // The loader is hidden again in both onResponse and onFailure.
        uiManager.setLoaderVisible(true)
        discardServiceEnabledCache()

        val mgpApplication: MGPApplication = (context as Activity).applicationContext as MGPApplication
        // The settings request is enqueued asynchronously with the "ytaxi" key.
        mgpApplication.defaultRequestService.getTaxiSettings("ytaxi")
            .enqueue(object : Callback<TaxiEnable> {
                override fun onResponse(call: Call<TaxiEnable>, response: Response<TaxiEnable>) {
                    uiManager.setLoaderVisible(false)
                    when {
                        !response.isSuccessful -> {
                            callback.invoke(true)
                            return
                        }
                    }
                    response.body()?.let {
                        if (it.enabled)
                            callback.invoke(true)
                        else
                            callback.invoke(false)
                    }
                }

                override fun onFailure(call: Call<TaxiEnable>, t: Throwable) {
                    uiManager.setLoaderVisible(false)
                    callback.invoke(true)
                    t.printStackTrace()
                }

            })

    }

    private fun discardServiceEnabledCache() {
        isServiceEnabled = false
    }
}
