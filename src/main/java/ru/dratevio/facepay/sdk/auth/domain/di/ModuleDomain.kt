/*
 * Koin module in which the auth service is a single shared instance per container.
 */
package ru.dratevio.facepay.sdk.auth.domain.di

import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

import ru.dratevio.facepay.sdk.auth.data.repository.FacepayAuthSessionPreferences
import ru.dratevio.facepay.sdk.auth.domain.service.FacepayAuthService
import ru.dratevio.facepay.sdk.auth.domain.service.FacepayAuthServiceImpl

internal val moduleDomain = module {
    single<FacepayAuthService> { FacepayAuthServiceImpl() }
    // A factory builds new session preferences on each injection. androidApplication() needs Koin
    // started with an Android context.
    factory<FacepayAuthSessionPreferences> {
        FacepayAuthSessionPreferences(
            context = androidApplication(),
        )
    }
}
