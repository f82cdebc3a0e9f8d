package ru.garratra.feature__main.data.model.electric_station.ext

import android.content.Context
import android.content.Intent
import android.net.Uri

object EnergyDeeplink {

    private const val PATH = "energy-app"
    private const val DEFAULT_REFRESH_TOKEN = "123"

    /**
     * Формирует deeplink на приложение Energy.
     *
     * @param baseUrl базовый URL Energy.
     * @param chargeStationId идентификатор станции зарядки (можно передать с фигурными скобками).
     * @param connectorId идентификатор разъёма.
     * @param accessToken токен доступа.
     * @param refreshToken токен обновления.
     */
    fun build(
        baseUrl: String,
        chargeStationId: String,
        connectorId: String,
        accessToken: String,
        refreshToken: String? = null
    ): Uri {
        // Strips surrounding spaces and one brace on each side: " {a1} " becomes "a1". "{{a1}}"
        // becomes "{a1}".
        val normalizedChargeId = chargeStationId.trim().removePrefix("{").removeSuffix("}")
        // The path is appended after any path already in baseUrl. Query values are percent-encoded
        // by the builder.
        return Uri.parse(baseUrl).buildUpon()
            .appendPath(PATH)
            .appendQueryParameter("chargeStationId", normalizedChargeId)
            .appendQueryParameter("connectorId", connectorId)
            .appendQueryParameter("accessToken", accessToken)
            .appendQueryParameter("refreshToken", refreshToken ?: DEFAULT_REFRESH_TOKEN)
            .build()
    }

    fun open(context: Context, uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW, uri)
            .addCategory(Intent.CATEGORY_BROWSABLE)
        // Throws ActivityNotFoundException when no browsable activity handles the uri.
        context.startActivity(intent)
    }
}
