/*
 * Hosts a web-based payment flow: it loads Facepay.webUrl into a FacepayWebView and turns page
 * messages, load errors and returning deeplinks into Intents for FacepayViewModel. The model
 * answers through two flows: State, which only shows or hides the error layout, and Action, which
 * runs JavaScript in the page or opens a URL in a custom tab. When the page asks for the camera,
 * its PermissionRequest is kept until the system permission launcher reports back, and is then
 * granted or denied. The rationale and last-chance dialogs can ask again or send the user to app
 * settings. onCreate calls configureViews first, so the lateinit view fields are set before any
 * observer or deeplink handler reads them.
 */
package ru.dratevio.facepay.sdk

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.PermissionRequest
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.dialog.MaterialAlertDialogBuilder

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

import cydator.android.openAppSystemSettings
import cydator.android.sendSimpleDeeplink
import cydator.views.permission.CameraPermissionBundle
import cydator.views.permission.PermissionLauncherResult
import cydator.views.permission.createPermissionLauncher

import org.koin.androidx.viewmodel.ext.android.viewModel

import ru.dratevio.android.sdk.facepay.R
import ru.dratevio.facepay.sdk.core.facepay.log.facepayLog
import ru.dratevio.facepay.sdk.impl.misc.FacepayWebInterface
import ru.dratevio.facepay.sdk.impl.misc.openCustomTabsPage
import ru.dratevio.facepay.sdk.impl.model.config
import ru.dratevio.facepay.sdk.impl.model.web.WebMessage
import ru.dratevio.facepay.sdk.impl.model.webUrl
import ru.dratevio.facepay.sdk.impl.ui.FacepayContract.Action
import ru.dratevio.facepay.sdk.impl.ui.FacepayContract.Intent
import ru.dratevio.facepay.sdk.impl.ui.FacepayContract.State
import ru.dratevio.facepay.sdk.impl.ui.FacepayViewModel
import ru.dratevio.facepay.sdk.impl.ui.view.FacepayWebView

class FacepayActivity : AppCompatActivity(R.layout.fp_activity_facepay) {

    private val viewModel: FacepayViewModel by viewModel()

    /**
     * Holds the page's latest permission request between the page asking and the launcher's
     * callback; each new request from the page replaces it.
     */
    private var permissionRequest: PermissionRequest? = null

    private val permissionResult = object : PermissionLauncherResult() {

        override fun onAllPermissionsGranted() {
            // Grants exactly the resources the page asked for; if no request is stored, both safe
            // calls make this do nothing.
            permissionRequest?.grant(permissionRequest?.resources)
        }

        override fun onShouldShowRequestPermissionRationale(permission: String) {
            // The rationale dialog's positive button calls the launcher again, so the page's
            // request stays pending instead of being denied.
            showCameraPermissionRationaleDialog()
        }

        override fun onDenied(permission: String) {
            // The page's request is denied only when the user cancels; choosing settings leaves it
            // pending.
            showCameraPermissionLastChanceDialog {
                permissionRequest?.deny()
            }
        }
    }

    /**
     * Built in a field initializer while the activity is still being constructed; the suppression
     * covers handing this out from an initializer.
     */
    @Suppress("LeakingThis")
    private val permissionLauncher = createPermissionLauncher(
        permissionResult,
        CameraPermissionBundle()
    )

    private lateinit var webView: FacepayWebView
    private lateinit var container: MaterialCardView
    private lateinit var layoutError: ConstraintLayout
    private lateinit var errorImage: ImageView
    private lateinit var errorTitle: TextView
    private lateinit var errorSubtitle: TextView
    private lateinit var errorPrimaryButton: MaterialButton
    private lateinit var errorSecondaryButton: MaterialButton
    private lateinit var placeholder: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(Color.TRANSPARENT),
            navigationBarStyle = SystemBarStyle.dark(Color.TRANSPARENT)
        )
        configureViews()
        prepareObservers()
        // Web content debugging is switched on only for debug stands.
        if (Facepay.config.stand.isDebug) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
        // Handles a deeplink carried by the intent that started the activity.
        lookupIntent(intent)
    }

    private fun configureViews() {
        webView = findViewById(R.id.webview)
        container = findViewById(R.id.container)
        layoutError = findViewById(R.id.layoutError)
        errorImage = findViewById(R.id.image)
        errorTitle = findViewById(R.id.title)
        errorSubtitle = findViewById(R.id.subtitle)
        errorPrimaryButton = findViewById(R.id.buttonPrimary)
        errorSecondaryButton = findViewById(R.id.buttonSecondary)
        placeholder = findViewById(R.id.placeholder)

        // The placeholder starts fading at 650 ms and is fully transparent at 1650 ms, whether or
        // not the page has loaded by then.
        placeholder.animate()
            .alpha(0f)
            .setDuration(1000)
            .setStartDelay(650)
            .start()

        webView.setBackgroundColor(Color.WHITE)
        webView.setWebMessageListener(webInterfaceListener)
        // Load failures go to the view model, and the error layout appears only when it emits
        // State.Error.
        webView.setOnErrorListener {
            viewModel.intent(Intent.WebError)
        }
        // The request is stored before launching so that the launcher callbacks can answer it.
        webView.setOnPermissionListener { request ->
            permissionRequest = request
            permissionLauncher.request()
        }
        webView.loadUrl(Facepay.webUrl)

        // DIT mode switches the error screen to light colours; other modes keep the layout's
        // defaults.
        if (Facepay.config.mode == Mode.DIT) {
            layoutError.setBackgroundResource(R.color.fp_white)
            errorImage.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.fp_im_error_dit))
            errorTitle.setTextColor(getColor(R.color.fp_black))
            errorSubtitle.setTextColor(getColor(R.color.fp_text_secondary_light))
            errorPrimaryButton.setBackgroundColor(getColor(R.color.fp_surface_tertiary))
            errorPrimaryButton.setTextColor(getColor(R.color.fp_white))
            errorSecondaryButton.setBackgroundColor(getColor(R.color.fp_tint_primary))
            errorSecondaryButton.setTextColor(getColor(R.color.fp_black))
        }

        // Edge-to-edge draws under the system bars, so the card gets top and bottom margins equal
        // to the bar insets; returning CONSUMED stops the insets reaching its children.
        ViewCompat.setOnApplyWindowInsetsListener(container) { view, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            val lp = view.layoutParams as ViewGroup.MarginLayoutParams
            lp.bottomMargin = insets.bottom
            lp.topMargin = insets.top
            view.layoutParams = lp
            WindowInsetsCompat.CONSUMED
        }
        // Only the bottom inset is applied, so the error layout still extends under the status
        // bar.
        ViewCompat.setOnApplyWindowInsetsListener(layoutError) { view, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            val lp = view.layoutParams as ViewGroup.MarginLayoutParams
            lp.bottomMargin = insets.bottom
            view.layoutParams = lp
            WindowInsetsCompat.CONSUMED
        }

        // Retry loads the start URL again, then reports TryAgain to the model.
        errorPrimaryButton.setOnClickListener {
            webView.loadUrl(Facepay.webUrl)
            viewModel.intent(Intent.TryAgain)
        }
        errorSecondaryButton.setOnClickListener { finish() }
    }

    private fun lookupIntent(intent: android.content.Intent?) {
        intent?.data?.let {
            facepayLog?.debug("lookupIntent url is: $it")
            // All three config values must be present. If any is null, the method returns without
            // sending anything, even for a link that matches another value; for example, with
            // deeplinkBaseUrls null, a permissions deeplink sends no PermissionCompleted.
            val permissionsDeeplink = Facepay.config.permissionsDeeplink ?: return
            val bankCardLinkBaseUrl = Facepay.config.deeplinkBaseUrls?.bankCardLinkBaseUrl ?: return
            val deptRepaymentBaseUrl = Facepay.config.deeplinkBaseUrls?.deptRepaymentBaseUrl ?: return
            // Each deeplink is checked on its own
            if (it.toString().contains(permissionsDeeplink)) {
                viewModel.intent(Intent.PermissionCompleted)
            }
            // Matching is by substring, so a URL that contains two configured strings sends both
            // intents.
            if (it.toString().contains(bankCardLinkBaseUrl)) {
                viewModel.intent(Intent.LinkBankCardCompleted)
            }
            if (it.toString().contains(deptRepaymentBaseUrl)) {
                viewModel.intent(Intent.DebtRepaymentCompleted)
            }
        }
    }

    private fun prepareObservers() {
        lifecycleScope.launch {
            // Both collectors run only while the activity is at least STARTED: they are cancelled
            // on stop and relaunched on the next start.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.state.collectLatest {
                        renderState(it)
                    }
                }
                launch {
                    viewModel.actions.collectLatest {
                        processAction(it)
                    }
                }
            }
        }
    }

    private fun processAction(action: Action) {
        facepayLog?.debug("Action is: $action")
        when (action) {
            is Action.EvaluateJavascript -> {
                facepayLog?.debug("scripts: ${action.scripts}")
                // Posting queues the script on the WebView's message queue, so it runs on the UI
                // thread after view work already queued there.
                webView.post { webView.evaluateJavascript(action.scripts) }
            }
            is Action.OpenWebPage -> openCustomTabsPage(action.url)
        }
    }

    private fun renderState(state: State) {
        // Only State.Error shows the error layout; every other state hides it.
        layoutError.isVisible = state is State.Error
    }

    /**
     * Handles messages posted by the web page.
     */
    private val webInterfaceListener = object : FacepayWebInterface.Listener {

        // The explicit receiver calls the activity's openCustomTabsPage from inside the listener
        // object.
        override fun onOpenLink(url: String) = this@FacepayActivity.openCustomTabsPage(url)

        override fun onOpenDeeplink(deeplink: String) = sendSimpleDeeplink(deeplink)

        override fun onCloseWindow() {
            finish()
        }

        override fun onLoaded() {
            viewModel.intent(Intent.Loaded)
        }

        // Errors reported by the page are only passed on for logging through WriteLog; they do not
        // trigger the error screen.
        override fun onError(payload: WebMessage.Payload?) {
            viewModel.intent(Intent.WriteLog(payload))
        }

        // The page names the permission type it needs, and the model decides how to obtain it.
        override fun onPermission(type: WebMessage.Payload.Type) {
            viewModel.intent(Intent.GetPermissions(type))
        }

        override fun onRefreshToken() {
            viewModel.intent(Intent.UpdateToken)
        }
    }

    /**
     * Shown after a denial; the positive button opens app settings, and onNegative runs only on
     * cancel.
     */
    private fun showCameraPermissionLastChanceDialog(onNegative: () -> Unit) {
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.fp_permissions_camera)
            .setMessage(R.string.fp_permission_last_chance_camera)
            .setPositiveButton(R.string.fp_to_settings) { _, _ ->
                openAppSystemSettings(this)
            }
            .setNegativeButton(R.string.fp_cancel) { dialog, _ ->
                onNegative()
                // Cancelling after onNegative closes the dialog once the page's request has been
                // denied.
                dialog.cancel()
            }.show()
    }


    /**
     * Explains why the camera is needed; the positive button restarts the permission request, and
     * cancel only closes the dialog.
     */
    private fun showCameraPermissionRationaleDialog() {
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.fp_permissions_camera)
            .setMessage(R.string.fp_permission_rationale_camera)
            .setPositiveButton(R.string.fp_good) { _, _ ->
                permissionLauncher.request()
            }
            .setNegativeButton(R.string.fp_cancel) { dialog, _ ->
                dialog.cancel()
            }.show()
    }
}
