package ru.dratevio.facepay.sdk.auth.data.repository

import android.content.Context
import cydator.preferences.Preferences
import cydator.preferences.secureString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import ru.dratevio.facepay.sdk.auth.data.model.FacepayAuthSession

/**
 * Keeps the last configured auth session (PKCE data, redirect URL, providers) as JSON; an
 * unreadable value reads as null.
 */
internal class FacepayAuthSessionPreferences(context: Context) : Preferences(context) {
    private var session: String? by preferences.secureString()

    var baseSession: FacepayAuthSession?
        get() = session?.let { runCatching { Json.decodeFromString<FacepayAuthSession>(it) }.getOrNull() }
        set(value) {
            session = value?.let { Json.encodeToString(it) }
        }
}
