/*
 * Configures and launches the Facepay SDK from values held by FacePayRepository. init refreshes
 * the token, reads the client id and secret inside withIO, and builds the SDK with deeplinks from
 * IFacePayDeeplink. start always calls init first, because Facepay.getInstance needs a built SDK.
 * It then refreshes the token again and applies the access and refresh tokens before starting.
 * isInitialized is the only state.
 */
package ru.garratra.feature__facepay.utils

import android.content.Context
import ru.garratra.core.withIO
import ru.garratra.feature__facepay.data.repository.FacePayRepository
import ru.garratra.main.helpers.DeepLinkHelper
import ru.dratevio.facepay.sdk.ClientCredentials
import ru.dratevio.facepay.sdk.DeeplinkBaseUrls
import ru.dratevio.facepay.sdk.Facepay
import ru.dratevio.facepay.sdk.Mode
import ru.dratevio.facepay.sdk.Stand
import ru.dratevio.facepay.sdk.builder
import ru.dratevio.facepay.sdk.getInstance

class FacePayManager(
    private val _facePayRepository: FacePayRepository
) {
    /**
     * This flag is set only after build returns. If a repository call or the build throws, it
     * stays false and the next call retries init in full.
     */
    private var isInitialized: Boolean = false

    suspend fun init(context: Context, deeplink: IFacePayDeeplink) {

        if (isInitialized)
            return

        withIO {
            _facePayRepository.updateFacePayToken()
        }
        val clientId = withIO {
            _facePayRepository.getClientId()
        }
        val clientSecret = withIO {
            _facePayRepository.getClientSecret()
        }
        Facepay.builder()
            .useBuiltInKoin(context.applicationContext)
            .withMode(Mode.MT)
            .withStand(Stand.Prod)
            .enableLogs()
            .setPermissionsDeeplink(deeplink.getStartFacePay())
            .setDeeplinkBaseUrls(DeeplinkBaseUrls(deeplink.getBankCardFacePay(), deeplink.getDeptRepayFacePay()))
            .setClientCredentials(
                ClientCredentials(
                    clientId,
                    clientSecret
                )
            )
            .build()

        isInitialized = true
    }

    /**
     * The token is refreshed on every start, and the current tokens are applied before the SDK
     * starts. A user kept signed in from an earlier run has the SDK set up here first.
     */
    suspend fun start(context: Context) {
        init(context, DeepLinkHelper.deeplinkFacePay)
        // On a first start the token is refreshed twice, once inside init and once here.
        withIO {
            _facePayRepository.updateFacePayToken()
        }
        val accessToken = withIO {
            _facePayRepository.getAccessToken()
        }
        val refreshToken = withIO {
            _facePayRepository.getRefreshToken()
        }

        Facepay.getInstance().apply {
            applyTokens(
                accessToken,
                refreshToken
            )

            start(context)
        }
    }

    fun logout() {
        // The empty callback discards the logout result. isInitialized is not reset, so a later
        // start skips the build step.
        Facepay.getInstance().logout { }
    }
}
