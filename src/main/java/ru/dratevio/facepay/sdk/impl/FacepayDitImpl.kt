/*
 * DIT-mode entry point whose config has no credentials or deeplinks. start first checks that the
 * auth service has started and then that the user is authorized. If the user is not authorized, it
 * runs the injected auth-step use case and opens the link it returns in an in-app browser instead
 * of the SDK screen.
 */
package ru.dratevio.facepay.sdk.impl

import android.content.Context
import android.content.Intent
import cydator.android.showToast
import cydator.browser.launchInAppBrowser
import org.koin.core.component.inject
import ru.dratevio.android.sdk.facepay.R
import ru.dratevio.facepay.sdk.Mode
import ru.dratevio.facepay.sdk.impl.model.FacepayConfig
import ru.dratevio.facepay.sdk.impl.model.StandConfig
import ru.dratevio.facepay.sdk.impl.usecase.HandleAuthStepUseCase

internal class FacepayDitImpl(
    standConfig: StandConfig
) : FacepayImpl() {

    private val handleAuthStepUseCase: HandleAuthStepUseCase by inject()

    override val config = FacepayConfig(
        mode = Mode.DIT,
        stand = standConfig,
        permissionsDeeplink = null,
        deeplinkBaseUrls = null,
        credentials = null
    )

    override fun start(context: Context) {
        // This check runs before authorized(), so an unstarted service gives the init-error toast
        // rather than an authorization attempt.
        if (!authService.isStarted) {
            context.showToast(context.getString(R.string.fp_init_error))

            return
        }
        if (!authService.authorized()) {
            openAuthorization(context)
            return
        }
        super.start(context)
    }

    private fun openAuthorization(
        context: Context,
    ) {
        // The use case reports back through three callbacks: a waiting toast while configuring, an
        // error toast on failure, and onReady with a link that may be null.
        handleAuthStepUseCase(
            onConfigure = {
                context.showToast(context.getString(R.string.fp_waiting))
            },
            onConfigureFailure = {
                context.showToast(context.getString(R.string.fp_init_error))
            },
            onReady = { authLink ->
                if (authLink != null) {
                    // FLAG_ACTIVITY_NO_HISTORY keeps the browser page off the back stack once it
                    // is left. setFlags first clears any earlier flags, then CLEAR_TOP is added.
                    context.launchInAppBrowser(
                        url = authLink,
                        builder = {
                            setUrlBarHidingEnabled(true)
                        },
                        intentBuilder = {
                            setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        }
                    )
                } else {
                    context.showToast(context.getString(R.string.fp_smth_went_wrong_try_again))
                }
            }
        )
    }

    /**
     * This does nothing, so toggles set from outside are dropped in this mode.
     */
    override fun setToggles(toggles: String) {}
}
