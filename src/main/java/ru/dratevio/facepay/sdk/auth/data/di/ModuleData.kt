/*
 * Koin module that wires the auth data layer: two remote-source singletons built from one
 * qualified Retrofit, repository singletons bound to their domain interfaces, preference objects
 * created fresh per injection, and one shared request-header interceptor. Singles are built
 * lazily, so the Retrofit and its base URL come into being when a remote source is first
 * requested.
 */
package ru.dratevio.facepay.sdk.auth.data.di

import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.create
import ru.dratevio.facepay.sdk.auth.data.interceptor.FacepayAuthBackendExceptionInterceptor
import ru.dratevio.facepay.sdk.auth.data.interceptor.FacepayRequestHeaderInterceptor
import ru.dratevio.facepay.sdk.auth.data.other.addFacepayLoggingInterceptor
import ru.dratevio.facepay.sdk.auth.data.preferences.FacepayAuthConfigPreferences
import ru.dratevio.facepay.sdk.auth.data.preferences.FacepayAuthTokenPreferences
import ru.dratevio.facepay.sdk.auth.data.remote.FacepayAuthRemoteSource
import ru.dratevio.facepay.sdk.auth.data.remote.FacepayExternalsRemoteSource
import ru.dratevio.facepay.sdk.auth.data.repository.FacepayAuthorizationRepositoryImpl
import ru.dratevio.facepay.sdk.auth.data.repository.FacepayTokenRepositoryImpl
import ru.dratevio.facepay.sdk.auth.domain.holder.EndpointHolder
import ru.dratevio.facepay.sdk.auth.domain.repository.FacepayAuthorizationRepository
import ru.dratevio.facepay.sdk.auth.domain.repository.FacepayTokenRepository
import ru.dratevio.facepay.sdk.core.environment.network.misc.addBackendExceptionInterceptor
import ru.dratevio.facepay.sdk.core.environment.network.misc.addKotlinSerializationConverterFactory
import ru.dratevio.facepay.sdk.core.environment.network.misc.addNetworkExceptionInterceptor
import ru.dratevio.facepay.sdk.core.environment.network.misc.timeouts
import ru.dratevio.facepay.sdk.core.facepay.user_agent.addFacepayUserAgentHeaderInterceptor

val moduleData = module {

    single {
        // The Retrofit is looked up by qualifier because it is registered under
        // FacepayAuthQualifier.DefaultRetrofit, not as a plain Retrofit.
        get<Retrofit>(FacepayAuthQualifier.DefaultRetrofit).create<FacepayExternalsRemoteSource>()
    }

    single {
        get<Retrofit>(FacepayAuthQualifier.DefaultRetrofit).create<FacepayAuthRemoteSource>()
    }

    // Registered only under the domain interfaces, so consumers must request
    // FacepayAuthorizationRepository or FacepayTokenRepository, not the Impl types.
    single<FacepayAuthorizationRepository> { FacepayAuthorizationRepositoryImpl() }
    single<FacepayTokenRepository> { FacepayTokenRepositoryImpl() }

    factory {
        // factory makes a new preferences object on each injection, each built with the
        // application context, not an Activity.
        FacepayAuthTokenPreferences(context = androidApplication())
    }

    factory {
        FacepayAuthConfigPreferences(context = androidApplication())
    }

    single {
        // single, so the Retrofit client below gets one shared instance that other components can
        // also inject.
        FacepayRequestHeaderInterceptor()
    }

    // Retrofit used by the auth remote sources above
    single(FacepayAuthQualifier.DefaultRetrofit) {
        // EndpointHolder.endpoint is read once, when this single is first built; later changes to
        // it do not reach the cached Retrofit. OkHttp runs application interceptors in the order
        // added.
        Retrofit.Builder()
            .baseUrl(EndpointHolder.endpoint)
            .addKotlinSerializationConverterFactory()
            .client(
                OkHttpClient.Builder()
                    .timeouts(connect = 30, read = 60, write = 60)
                    .addInterceptor(get<FacepayRequestHeaderInterceptor>())
                    .addFacepayUserAgentHeaderInterceptor()
                    .addFacepayLoggingInterceptor()
                    .addBackendExceptionInterceptor(
                        interceptor = FacepayAuthBackendExceptionInterceptor()
                    )
                    .addNetworkExceptionInterceptor()
                    .build()
            )
            .build()
    }
}
