/*
 * Turns a filled FacepayBuilder into the process-wide Facepay instance. It first makes sure the
 * SDK's Koin modules are present. Next it picks the stand config, which sets logging and the
 * global auth endpoint, and builds the implementation for the chosen mode. It then stores that
 * implementation and starts the auth service. A missing stand, a missing mode, or a missing
 * MT/DEFAULT setting throws IllegalStateException before anything is stored.
 */
@file:JvmName("FacepayBuilderKt")

package ru.dratevio.facepay.sdk

import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.component.get
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin
import org.koin.core.logger.Level

import ru.dratevio.facepay.sdk.auth.domain.holder.EndpointHolder
import ru.dratevio.facepay.sdk.auth.domain.service.FacepayAuthService
import ru.dratevio.facepay.sdk.core.facepay.log.enableFacepayLogging
import ru.dratevio.facepay.sdk.impl.FacepayDefaultImpl
import ru.dratevio.facepay.sdk.impl.FacepayDitImpl
import ru.dratevio.facepay.sdk.impl.FacepayImpl
import ru.dratevio.facepay.sdk.impl.FacepayMtImpl
import ru.dratevio.facepay.sdk.impl.common.FacepayFeature
import ru.dratevio.facepay.sdk.impl.model.FacepayInstance
import ru.dratevio.facepay.sdk.impl.model.ProdStandConfig
import ru.dratevio.facepay.sdk.impl.model.StandConfig
import ru.dratevio.facepay.sdk.impl.model.TestStandConfig

/**
 * Create Facepay instance as [Facepay] singleton.
 */
internal fun createFacepayInstance(builder: FacepayBuilder) {
    val context = builder.context
    // Without a context the modules are loaded into an already running Koin
    if (context == null || GlobalContext.getOrNull() != null || startKoin {
            modules(FacepayFeature.modules)
            androidLogger(Level.ERROR)
            androidContext(context)
        } == null
    ) {
        loadKoinModules(FacepayFeature.modules)
    }

    // A null stand reaches else and throws here, after the Koin modules are already loaded.
    val standConfig: StandConfig = when (builder.stand) {
        Stand.Prod -> ProdStandConfig()
        Stand.Test -> TestStandConfig()
        else -> error("The SDK stand is not set.")
    }

    // Logging turns on if the stand is a debug one or enableLogs() was called.
    if (standConfig.isDebug) {
        enableFacepayLogging()
    }

    if (builder.logsEnabled) {
        enableFacepayLogging()
    }

    // Set globally before any implementation or auth service is created.
    EndpointHolder.endpoint = standConfig.authEndpoint

    val facepayImpl: FacepayImpl = when (builder.mode) {
        Mode.MT -> {
            // Each checkNotNull throws IllegalStateException with its message on a null setting,
            // so the !! below only sees non-null values.
            checkNotNull(builder.clientCredentials) {
                "The client credentials is not set."
            }
            checkNotNull(builder.permissionsDeeplink) {
                "Permissions deeplink is not set."
            }
            checkNotNull(builder.deeplinkBaseUrls) {
                "Deeplink url's is not set."
            }
            FacepayMtImpl(
                standConfig = standConfig,
                credentials = builder.clientCredentials!!,
                deeplinkBaseUrls = builder.deeplinkBaseUrls!!,
                permissionsDeeplink = builder.permissionsDeeplink!!
            )
        }

        // Requires the same three settings as MT.
        Mode.DEFAULT -> {
            checkNotNull(builder.clientCredentials) {
                "The client credentials is not set."
            }
            checkNotNull(builder.permissionsDeeplink) {
                "Permissions deeplink is not set."
            }
            checkNotNull(builder.deeplinkBaseUrls) {
                "Deeplink url's is not set."
            }
            FacepayDefaultImpl(
                standConfig,
                builder.clientCredentials!!,
                builder.permissionsDeeplink!!,
                builder.deeplinkBaseUrls!!
            )
        }

        // Needs only the stand config, so credentials and deeplinks are not checked.
        Mode.DIT -> {
            FacepayDitImpl(standConfig)
        }

        else -> error("The SDK mode is not set.")
    }

    // Stored before the auth service starts, so Facepay.getInstance() returns it from here on.
    FacepayInstance.instance = facepayImpl
    // Resolved from the Koin set up at the top, so that step must come first.
    val facepayAuthService = builder.get<FacepayAuthService>()
    // A null redirect URL is passed through unchanged.
    facepayAuthService.launch(builder.authRedirectUrl)
}
