/*
 * Request body carrying an external id and a token, sent to fetch active taxi sessions.
 */
package ru.garratra.ui.yandex_taxi.data.model

data class YandexTaxiTokensBody(
    val externalId: String,
    val token: String
)
