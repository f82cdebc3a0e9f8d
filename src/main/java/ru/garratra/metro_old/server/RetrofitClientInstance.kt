/*
 * Holds a single process-wide RequestService that is built once from the application's base URL,
 * user token and locale. init must run before requestService is read. The HTTP client logs full
 * request and response bodies. When a token exists, it also attaches auth, locale and version
 * headers to every request.
 */
package ru.garratra.metro_old.server

import android.app.Application
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.garratra.MGPApplication

object RetrofitClientInstance {
    /**
     * Reading this before init has run throws UninitializedPropertyAccessException.
     */
    lateinit var requestService: RequestService

    fun init(application: Application) {
        val logging = HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY }
        // The cast throws ClassCastException unless the given Application is an MGPApplication.
        val (baseUrl, token, locale) = (application as MGPApplication).let { Triple(it.getBaseUrl(), it.getUserToken(), it.getLocale()) }
        val httpClient = OkHttpClient.Builder()
                .addInterceptor(logging)
        // With a null token, no custom headers are added at all, including locale and AppVersion.
        if (token != null) {
            httpClient.addInterceptor { chain ->
                val request = chain.request().newBuilder()
                        .addHeader("XAuthToken", token)
                        .addHeader("locale", locale)
                        .addHeader("AppVersion", "android_6.8_2099738075")
                        .build()
                chain.proceed(request)
            }
        }
        val retrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        // Calling init again replaces the service, so later reads pick up the new URL and token.
        requestService = retrofit.create(RequestService::class.java)
    }
}
