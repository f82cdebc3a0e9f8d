package ru.garratra.feature__launcher.api

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path
import ru.garratra.feature__launcher.data.model.api.UriLink

/**
 * Retrofit-like interface for launcher api
 */
interface LauncherApi {

    /**
     * Get full uri link by short
     * @param shortLink uri-query
     */
    @GET("l/source/{link}")
    fun getFullLinkAsync(@Path("link") shortLink: String): Single<UriLink>
}
