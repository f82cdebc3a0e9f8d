/*
 * Returns the same fixed UriLink for every short code passed to getFullLinkAsync, building it
 * inside the inherited debuggableMethod under the name "getFullLinkAsync".
 */
package ru.garratra.feature__launcher.api

import android.net.Uri
import io.reactivex.Single
import ru.garratra.core_data.api.debug.DebugApi
import ru.garratra.feature__launcher.data.model.api.UriLink

/**
 * Mock implementation for [LauncherApi]
 */
internal class LauncherMockApi : DebugApi(),
    LauncherApi {
    override fun getFullLinkAsync(shortLink: String): Single<UriLink> {
        return debuggableMethod("getFullLinkAsync") {
            UriLink(Uri.parse("https://launcher.example/l/h2Vdoc"))
        }
    }
}
