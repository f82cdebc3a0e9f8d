/*
 * Declares the feature's Koin bindings. The repository and the Retrofit remote source are
 * singletons. The use cases and log preferences are rebuilt on every lookup, and the view model is
 * bound to its owner's ViewModel scope. The remote source resolves a
 * FacepayRequestHeaderInterceptor from the same Koin graph.
 */
package ru.dratevio.facepay.sdk.impl.di

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

import okhttp3.OkHttpClient

import retrofit2.Retrofit

import ru.dratevio.facepay.sdk.Facepay
import ru.dratevio.facepay.sdk.auth.data.interceptor.FacepayRequestHeaderInterceptor
import ru.dratevio.facepay.sdk.auth.data.other.addFacepayLoggingInterceptor
import ru.dratevio.facepay.sdk.core.environment.network.misc.addKotlinSerializationConverterFactory
import ru.dratevio.facepay.sdk.core.environment.network.misc.addNetworkExceptionInterceptor
import ru.dratevio.facepay.sdk.core.environment.network.misc.timeouts
import ru.dratevio.facepay.sdk.core.facepay.user_agent.addFacepayUserAgentHeaderInterceptor
import ru.dratevio.facepay.sdk.impl.model.config
import ru.dratevio.facepay.sdk.impl.preferences.FacepayLogPreferences
import ru.dratevio.facepay.sdk.impl.remote.FacepayRemoteSource
import ru.dratevio.facepay.sdk.impl.repository.FacepayRepository
import ru.dratevio.facepay.sdk.impl.repository.FacepayRepositoryImpl
import ru.dratevio.facepay.sdk.impl.ui.FacepayViewModel
import ru.dratevio.facepay.sdk.impl.usecase.HandleAuthStepUseCase
import ru.dratevio.facepay.sdk.impl.usecase.WriteLogUseCase

/**
 * Common Feature module.
 */
internal val moduleFacepay = module {
    single<FacepayRepository> { FacepayRepositoryImpl() }

    // A Koin single is created lazily on first lookup, so Facepay.config is read at that moment
    // and the chosen stand endpoint stays fixed for this instance's lifetime.
    single<FacepayRemoteSource> {
        // The OkHttp interceptors are registered in this order: request header, logging, network
        // exceptions, then user agent.
        Retrofit.Builder()
            .baseUrl(Facepay.config.stand.cabinetEndpoint)
            .addKotlinSerializationConverterFactory()
            .client(
                OkHttpClient.Builder()
                    .timeouts(30L, 60L, 60L)
                    .addInterceptor(get<FacepayRequestHeaderInterceptor>())
                    .addFacepayLoggingInterceptor()
                    .addNetworkExceptionInterceptor()
                    .addFacepayUserAgentHeaderInterceptor()
                    .build()
            )
            .build()
            .create(FacepayRemoteSource::class.java)
    }

    // factory gives each caller a fresh instance, so no state is shared between lookups.
    factory { HandleAuthStepUseCase() }

    // androidContext() needs an Android context registered when Koin was started, otherwise this
    // lookup fails.
    factory { WriteLogUseCase(androidContext()) }

    factory { FacepayLogPreferences(androidContext()) }

    // The viewModel binding lets the instance survive configuration changes for the same owner.
    viewModel { FacepayViewModel() }
}
