/*
 * Default-mode entry point. It builds a FacepayConfig with mode DEFAULT from the given stand,
 * credentials and deeplinks. start refuses to open the SDK screen until auth tokens exist.
 * setToggles writes into the shared toggles flow that callers read through getToggles.
 */
package ru.dratevio.facepay.sdk.impl

import android.content.Context
import kotlinx.coroutines.flow.update
import cydator.android.showToast
import ru.dratevio.android.sdk.facepay.R
import ru.dratevio.facepay.sdk.ClientCredentials
import ru.dratevio.facepay.sdk.DeeplinkBaseUrls
import ru.dratevio.facepay.sdk.Mode
import ru.dratevio.facepay.sdk.impl.model.FacepayConfig
import ru.dratevio.facepay.sdk.impl.model.StandConfig

internal class FacepayDefaultImpl(
    standConfig: StandConfig,
    credentials: ClientCredentials,
    permissionsDeeplink: String,
    deeplinkBaseUrls: DeeplinkBaseUrls,
) : FacepayImpl() {

    override val config = FacepayConfig(
        mode = Mode.DEFAULT,
        stand = standConfig,
        permissionsDeeplink = permissionsDeeplink,
        deeplinkBaseUrls = deeplinkBaseUrls,
        credentials = credentials
    )

    override fun start(context: Context) {
        // Tokens are normally supplied through applyTokens in the base class. Without them the
        // user gets an init-error toast and no activity is launched.
        if (!authService.tokensExists) {
            context.showToast(context.getString(R.string.fp_init_error))
            return
        }
        super.start(context)
    }

    override fun setToggles(toggles: String) {
        // update ignores the previous value, so each call fully replaces the toggles string.
        _toggles.update { toggles }
    }
}
