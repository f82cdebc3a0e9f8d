/*
 * Reads the auth service's current step once and calls at most one of three callbacks. For the
 * ready step it passes the authorize URL of the SUDIR_FACE provider. Any other step calls nothing.
 */
package ru.dratevio.facepay.sdk.impl.usecase

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.dratevio.facepay.sdk.auth.data.model.ExternalProvider
import ru.dratevio.facepay.sdk.auth.data.model.FacepayAuthStep
import ru.dratevio.facepay.sdk.auth.domain.service.FacepayAuthService

internal class HandleAuthStepUseCase : KoinComponent {

    private val authService by inject<FacepayAuthService>()

    operator fun invoke(
        onConfigure: () -> Unit,
        onConfigureFailure: () -> Unit,
        onReady: (String?) -> Unit
    ) {
        when (authService.authStep.value) {
            is FacepayAuthStep.ConfigureSession -> onConfigure()
            is FacepayAuthStep.ConfigureSessionFailure -> onConfigureFailure()
            is FacepayAuthStep.ReadyToAuth -> {
                // This is null when no provider has that type or its URL is null. onReady is still
                // called in that case.
                val authorizeUrl = authService.authProviders
                    .find { it.type == ExternalProvider.Type.SUDIR_FACE }
                    ?.authorizeUrl

                onReady(authorizeUrl)
            }
            else -> {
                // skip
            }
        }
    }
}
