/*
 * Declares the authentication service facade: launch starts the flow, authStep and isAuthorized
 * expose state as StateFlow for observers, and lookupIntent hands an incoming Intent to the
 * service. Token refresh reports through callbacks instead of a returned value.
 */
package ru.dratevio.facepay.sdk.auth.domain.service

import android.content.Intent
import kotlinx.coroutines.flow.StateFlow
import ru.dratevio.facepay.sdk.auth.data.model.ExternalProvider
import ru.dratevio.facepay.sdk.auth.data.model.FacepayAuthStep

interface FacepayAuthService {
    fun launch(authorizeRedirectUrl: String?)
    val authStep: StateFlow<FacepayAuthStep?>
    fun lookupIntent(intent: Intent?)
    suspend fun updateToken(onSuccess: (String) -> Unit, onError: () -> Unit)
    fun setTokens(accessToken: String, refreshToken: String)
    fun logout(onResult: (() -> Unit)? = null)
    fun authorized(): Boolean
    val isAuthorized: StateFlow<Boolean>
    val authProviders: List<ExternalProvider>
    val accessToken: String?
    fun getAuthorizationHeader(): String?
    val tokensExists: Boolean
    val isStarted: Boolean
}
