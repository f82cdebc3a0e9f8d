/*
 * Runs the app's launch screen: it installs the splash screen, asks for the notification
 * permission on Android 13 and later, and registers itself as a Bridge listener. Each resume with
 * an empty navigation back stack starts routing, either after a mode dialog when Bridge reports
 * accessibility enabled or with the stored mode. Routing fades in the logo and, separately,
 * refreshes repository data, waits, and resolves a MainRequest from the intent. It then opens the
 * accessibility activity, the first-start screen, a deeplink or the main screen.
 */
package ru.garratra.feature__launcher.ui

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.annotation.CheckReturnValue
import kotlinx.collections.immutable.PersistentSet
import kotlinx.collections.immutable.persistentSetOf
import org.kodein.di.instance
import pw.eldelio.eve.mgp_lib.integration.Bridge
import pw.eldelio.eve.mgp_lib.mgp_rpp_main
import ru.garratra.base.core.base.BaseActivity
import ru.garratra.base.core.launch.LaunchManager
import ru.garratra.base.core.settings.SettingsManager
import ru.garratra.base.data.model.main.MainRequest
import ru.garratra.base.router.Router
import ru.garratra.core__android.toolbar.HasCustomToolbar
import ru.garratra.feature__launcher.R
import ru.garratra.feature__launcher.data.repository.LauncherRepository
import ru.garratra.feature__launcher.di.launcherModule

class LauncherActivity :
    BaseActivity(
        layoutRes = R.layout.launcher,
        screenName = "splash",
        navHostFragmentId = R.id.launcher___navigation_host_fragment,
        diModule = { activity ->
            import(launcherModule)
        },
    ),
    Bridge.listener {

    private val _launcherRepository: LauncherRepository by instance()
    val _settingsManager: SettingsManager by instance()
    override val _router: Router by instance()
    val _launchManager: LaunchManager by instance()

    // Returns None, so this screen has no custom toolbar.
    override val defaultCustomToolbar: HasCustomToolbar = object : HasCustomToolbar {
        @CheckReturnValue
        override fun onCreateCustomToolbar(): HasCustomToolbar.CustomToolbar {
            return HasCustomToolbar.CustomToolbar.None
        }
    }

    // Registered during construction, before the activity starts, as result launchers must be. The
    // result callback is empty, so granting or refusing the permission does not change the launch
    // flow.
    private val _pushNotificationPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {}

    // The set is empty, so no destination here counts as top level.
    override val topLevelDestinationIds: PersistentSet<Int> = persistentSetOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate, which is the order the splash screen library expects.
        installSplashScreen()
        super.onCreate(savedInstanceState)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            _pushNotificationPermissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS)
        }

        // Registers this activity so the lib_mgp_blind callbacks below are delivered to it.
        Bridge.F(application).on(this)
    }

    private fun showAlertDialog() {
        // The dialog cannot be cancelled, so the user must pick one of the two buttons. Positive
        // selects common mode and negative selects accessibility mode.
        MaterialAlertDialogBuilder(this)
            .setTitle("")
            .setMessage(getString(R.string.launcher___accessibility_message))
            .setCancelable(false)
            .setPositiveButton(getString(R.string.launcher___common_mode)) { _, _ ->
                chooseMode(isAccessibilityEnabled = false)
            }
            .setNegativeButton(getString(R.string.launcher___accessibility_mode)) { _, _ ->
                chooseMode(isAccessibilityEnabled = true)
            }
            .create()
            .show()
    }

    private fun chooseMode(isAccessibilityEnabled: Boolean) {
        // The choice is saved before routing, so later resumes that skip the dialog reuse it.
        _settingsManager.isAccessibilityModeEnabled = isAccessibilityEnabled
        runSelectedActivity(isAccessibilityEnabled)
    }

    private fun runSelectedActivity(isAccessibilityEnabled: Boolean) {
        // Runs independently of the data chain below: the logo appears after 1.5 s however long
        // loading takes.
        scopedByPause(
            Completable.timer(1500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy {
                    showLogoWithText()
                }
        )
        // Connectivity is checked once, when the chain is built. After the update finishes there
        // is a further 2 s wait before the intent is resolved. Errors are only printed, so no
        // navigation happens after a failure.
        scopedByPause(
            _launcherRepository.updateData(isInternetAvailable(this))
                .subscribeOn(Schedulers.io())
                .andThen(Completable.timer(2, TimeUnit.SECONDS))
                .andThen(handleIntent())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = { it.printStackTrace() },
                    onSuccess = { mainRequestArgs ->
                    if (isAccessibilityEnabled) {
                        // Accessibility mode wins over the first-launch check.
                        runInAccessibilityMode()
                    } else if (_settingsManager.isFirstLaunch() && isInternetAvailable(this)
                    ) {
                        // Setting the graph puts its start destination on the back stack, so later
                        // calls to onResume no longer start routing.
                        navigation.setGraph(R.navigation.launcher)
                        navigation.navigate(
                            R.id.launcher__first_start,
                            bundler.intoBundle<MainRequest>(mainRequestArgs),
                        )
                    } else {
                        // A data URI on the launching intent goes to the deeplink entry point.
                        // Without one, the resolved request goes to the main screen.
                        _launchManager.markAppLaunchedWithLauncher()
                        val uri = intent.data
                        if (uri != null) {
                            _router.startEntryDeeplinkActivity(this, uri)
                        } else {
                            _router.showMain(this, mainRequestArgs, intent)
                        }
                    }
                },
                )
        )
    }

    private fun showLogoWithText() {
        // Fades the logo from its current alpha to fully opaque over 500 ms.
        requireViewById<ImageView>(R.id.launcher__splash_logo_with_text)
            .animate()
            .alpha(1f)
            .setDuration(500)
            .start()
    }

    override fun onResume() {
        super.onResume()
        // Routing only runs while nothing has been navigated in this activity.
        if (navigation.currentBackStackEntry == null) {
            if (Bridge.F().is_accessibility_enabled()) {
                showAlertDialog()
            } else {
                val isCurrentlyInAccessibilityMode = _settingsManager.isAccessibilityModeEnabled
                runSelectedActivity(isCurrentlyInAccessibilityMode)
            }
        }
    }

    private fun handleIntent(): Single<MainRequest> {
        // For example, a "contact" scheme gives Contact. Any other intent with a URI is resolved
        // by the repository, and an intent without data gives Main.
        return if (intent.scheme == "contact") {
            Single.just(MainRequest.Contact)
        } else {
            intent.data?.let {
                _launcherRepository.getDataByIntent(it)
            } ?: Single.just(MainRequest.Main)
        }
    }

    fun runInAccessibilityMode() {
        val intent = Intent(application, mgp_rpp_main::class.java)
        // Starts a new task and clears the current one, so the launcher is not left behind in the
        // back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        application.startActivity(intent)
    }

    override fun lib_mgp_blind_on_accessibility_status(status: Boolean) {
    }

    // Bridge can force either mode. Common mode is also saved to settings, while accessibility
    // mode starts its activity directly.
    override fun lib_mgp_blind_common_mode_required() {
        chooseMode(isAccessibilityEnabled = false)
    }

    override fun lib_mgp_blind_accessibility_mode_required() {
        runInAccessibilityMode()
    }

    // Returns false when there is no active network or its capabilities cannot be read. It returns
    // true only for Wi-Fi, cellular or Ethernet transports.
    fun isInternetAvailable(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false

        // A VPN network is not counted as internet access
        return if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
            false
        } else {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
        }
    }
}
