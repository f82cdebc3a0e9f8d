/*
 * Shared base for the mode implementations. It injects the auth service through Koin and keeps
 * toggles in a state flow that subclasses write and callers read. It forwards token, logout and
 * log-file calls to their services. Subclasses supply config and run their own checks in start
 * before calling super.start, which only launches FacepayActivity.
 */
package ru.dratevio.facepay.sdk.impl

import android.content.Context
import android.content.Intent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.dratevio.facepay.sdk.FacepayActivity
import ru.dratevio.facepay.sdk.auth.domain.service.FacepayAuthService
import ru.dratevio.facepay.sdk.impl.common.FacepayLogConfig
import java.io.File

internal abstract class FacepayImpl : FacepayInternal, KoinComponent {

    val authService: FacepayAuthService by inject()

    val _toggles: MutableStateFlow<String?> = MutableStateFlow(null)
    override fun getToggles(): StateFlow<String?> = _toggles.asStateFlow()

    override val webUrl: String
        get() = "${config.stand.facepayEndpoint}sdk/static/sdk/"

    override fun applyTokens(
        accessToken: String,
        refreshToken: String
    ) {
        authService.setTokens(
            accessToken = accessToken,
            refreshToken = refreshToken
        )
    }

    override fun getDebugInformationFile(context: Context): File {
        return FacepayLogConfig.getLogFile(context)
    }

    override fun logout(
        onSuccessLogout: (() -> Unit)?,
    ) {
        // onSuccessLogout is optional and runs only when the auth service calls back.
        authService.logout {
            onSuccessLogout?.invoke()
        }
    }

    override fun start(context: Context) {
        context.startActivity(Intent(context, FacepayActivity::class.java))
    }
}
