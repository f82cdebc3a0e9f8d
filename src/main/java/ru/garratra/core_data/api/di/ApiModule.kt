/*
 * Builds the Kodein module that supplies the app's HTTP stack: one OkHttpClient singleton and one
 * Retrofit singleton built on top of it. Outgoing requests pass through interceptors in the order
 * they are added: body logging, an optional extra interceptor, header injection, then error
 * reporting to analytics. Retrofit failures from both coroutine and RxJava calls go through the
 * same mapping, which turns network errors into NoConnectivityException and HTTP errors into
 * domain exceptions via httpExceptionMapper. That mapper parses the error body with Retrofit's own
 * response converter, so it depends on the body converter registered here.
 */
package ru.garratra.core_data.api.di

import io.reactivex.schedulers.Schedulers

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit

import javax.annotation.CheckReturnValue

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.PersistentMap

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor

import org.kodein.di.DI
import org.kodein.di.DirectDI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton

import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

import ru.garratra.core.BaseAccountManager
import ru.garratra.core.BaseSettingManager
import ru.garratra.core.analytic.AnalyticManager
import ru.garratra.core.exception.BannedException
import ru.garratra.core.exception.NoConnectivityException
import ru.garratra.core.exception.UnauthorizedException
import ru.garratra.core.rx.RxTransformers
import ru.garratra.core_data.api.CoroutineCallAdapterFactory
import ru.garratra.core_data.api.ErrorResponse
import ru.garratra.core_data.api.HttpUserVisibleException
import ru.garratra.core_data.api.RxCallAdapterFactoryWrapper
import ru.garratra.core_data.api.serialization.SerializerBodyConverterFactory
import ru.garratra.core_data.api.serialization.SerializerStringConverterFactory
import ru.garratra.serialization.ComponentSerializer
import ru.garratra.serialization.CompositeSerializer
import ru.garratra.serialization.adapters.BasicTypesParameterAdapter
import ru.garratra.serialization.adapters.GlobalParameterAdapter

import timber.log.Timber

/**
 * Picks the module from the settings flag; the manager lambdas are only evaluated later, inside
 * the client singleton.
 */
@CheckReturnValue
fun bindApiModule(
    settingsManager: BaseSettingManager,
    parameterAdapters: PersistentList<ComponentSerializer>,
    customHeaders: PersistentMap<String, String>,
    chuckerInterceptor: Interceptor?
): DI.Module = if (settingsManager.isMockEnvironment)
    mockApiModule()
else
    apiModule(settingsManager,
        { instance<BaseAccountManager>() },
        { instance<AnalyticManager>() },
        parameterAdapters,
        customHeaders,
        chuckerInterceptor)

/**
 * Declares no bindings, so nothing HTTP-related is provided in the mock environment.
 */
@CheckReturnValue
private fun mockApiModule(): DI.Module = DI.Module("mock-api") {
}

/**
 * Takes the managers as DirectDI lambdas so they are looked up from the container at singleton
 * creation time.
 */
@CheckReturnValue
private fun apiModule(
    settingsManager: BaseSettingManager,
    authorization: (DirectDI).() -> BaseAccountManager,
    analytic: (DirectDI).() -> AnalyticManager,
    parameterAdapters: PersistentList<ComponentSerializer>,
    customHeaders: PersistentMap<String, String>,
    chuckerInterceptor: Interceptor? = null,
): DI.Module = DI.Module("api") {

    // One client, which Retrofit below asks for. The account and analytic managers are resolved
    // when it is built, not when the module is declared.
    bind<OkHttpClient>() with singleton {
        // Both managers are captured once and reused for every request this client makes.
        val accountManager = authorization()
        val analyticManager = analytic()
        OkHttpClient.Builder()
            .writeTimeout(30, TimeUnit.MINUTES)
            .readTimeout(2, TimeUnit.MINUTES)
            .apply {
                // Routes OkHttp log lines to Timber under the "OkHttp" tag instead of standard
                // output.
                val loggingInterceptor = HttpLoggingInterceptor(object : HttpLoggingInterceptor.Logger {
                    override fun log(message: String) {
                        Timber.tag("OkHttp").d(message)
                    }
                })
                // BODY level logs headers and full request and response bodies.
                loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
                loggingInterceptor.redactHeader("XAuthToken")
                addInterceptor(loggingInterceptor)
                // The extra interceptor is optional; a null argument just leaves it out of the
                // chain.
                if (chuckerInterceptor != null) {
                    addInterceptor(chuckerInterceptor)
                }

                // Adds the custom headers, the locale and the auth token to every request
                addInterceptor(object : Interceptor {
                    override fun intercept(chain: Interceptor.Chain): Response {
                        // The token is read on every request, so a login or logout takes effect
                        // without rebuilding the client; a null token omits the header.
                        val token = accountManager.getToken()

                        // addHeader appends rather than replaces, so a header already set on the
                        // request is kept next to the added one.
                        val request = chain.request().newBuilder()
                            .also { builder ->
                                customHeaders.map { builder.addHeader(it.key, it.value) }
                            }
                            .addHeader("locale", settingsManager.locale)


                        token?.let { request.addHeader("XAuthToken", it) }

                        return chain.proceed(request.build())
                    }
                })

                // Reports error responses to analytics, except for the telemetry endpoint
                addInterceptor(object : Interceptor {
                    override fun intercept(chain: Interceptor.Chain): Response {
                        val response = chain.proceed(chain.request())
                        // Any status from 300 up counts as an error here.
                        if (response.code >= 300) {
                            val url = response.request.url.toString()
                            if (url != "https://api.app.example/v8.2/water/telemetry") {
                                // The event name embeds the status, for example a 404 is reported
                                // as "errors_404" with the URL as its "url" parameter.
                                analyticManager.reportEventWithParam("errors_${response.code}",
                                    url,
                                    "url",
                                    false)
                            }
                            Timber.e("Server error: $response")
                        }
                        return response
                    }
                })
            }
            .build()
    }

    // Call adapter and converter factories are consulted in the order added, so the coroutine
    // adapter is tried before the RxJava one.
    bind<Retrofit>() with singleton {
        Retrofit.Builder()
            .client(instance())
            .addCallAdapterFactory(
                CoroutineCallAdapterFactory { e: Throwable, retrofit: Retrofit ->
                    when (e) {
                        is UnknownHostException -> NoConnectivityException

                        is SocketTimeoutException -> NoConnectivityException

                        is ConnectException -> NoConnectivityException

                        is HttpException -> httpExceptionMapper(e, retrofit)
                        else -> e
                    }
                })
            .addCallAdapterFactory(RxCallAdapterFactoryWrapper.wrap(
                RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io())
            ) { it: Retrofit ->
                RxTransformers.mapError { e ->
                    when (e) {
                        is UnknownHostException -> NoConnectivityException
                        is SocketTimeoutException -> NoConnectivityException
                        is ConnectException -> NoConnectivityException
                        is HttpException -> httpExceptionMapper(e, it)
                        else -> e
                    }
                }
            })
            .baseUrl(settingsManager.baseUrl)
            .addConverterFactory(SerializerStringConverterFactory(
                CompositeSerializer(parameterAdapters.builder().run {
                    // The built-in adapters go after the caller's adapters in the composite list.
                    add(BasicTypesParameterAdapter)
                    add(GlobalParameterAdapter)
                    build()
                })
            ))
            .addConverterFactory(
                SerializerBodyConverterFactory(
                    instance(tag = ApiSerializationTag)
                )
            )
            .build()
    }

}

/**
 * Maps a Retrofit HttpException to a domain exception based on status code and the parsed
 * ErrorResponse body.
 */
private fun httpExceptionMapper(
    e: HttpException,
    retrofit: Retrofit,
): Throwable = when (e.code()) {
    // For 401 and 403 a missing or unparsable body still yields UnauthorizedException, because
    // error stays null.
    401, 403 -> {
        val error = e.response()?.errorBody()?.let { body ->
            try {
                retrofit.responseBodyConverter<ErrorResponse>(ErrorResponse::class.java,
                    arrayOfNulls<Annotation>(0)).convert(body)
            } catch (parseError: Exception) {
                Timber.e("Failed to parse error response. $parseError")
                null
            }
        }
        when {
            // A parsed code containing "Banned", such as "UserBanned", selects BannedException
            // instead.
            error?.code?.contains("Banned") == true -> BannedException
            else -> UnauthorizedException
        }
    }
    else -> {
        // Both the response and its error body are needed before parsing is attempted.
        val errorResponse = e.response()?.errorBody()
        val response = e.response()
        if (response != null && errorResponse != null) {
            var error: ErrorResponse? = null
            try {
                val converter: Converter<ResponseBody, ErrorResponse> =
                    retrofit.responseBodyConverter(ErrorResponse::class.java,
                        arrayOfNulls<Annotation>(0))

                error = converter.convert(errorResponse)

                // The converter may return null, so the message is read null-safely; a 500 with a
                // parsed body becomes HttpUserVisibleException carrying that body and its message.
                HttpUserVisibleException(error, error?.message, e)
            } catch (parseError: Exception) {
                Timber.e("Failed to parse error response. $parseError")
                // A body that fails to parse still yields a user-visible exception, with no parsed
                // error or message.
                HttpUserVisibleException(null, null, e)
            }
        } else {
            // Without a response or error body the original HttpException is passed through
            // unchanged.
            e
        }
    }
}
