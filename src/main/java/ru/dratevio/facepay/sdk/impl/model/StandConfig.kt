/*
 * Describes a stand: a debug flag plus three endpoint base URLs.
 */
package ru.dratevio.facepay.sdk.impl.model

internal interface StandConfig {
    val isDebug: Boolean
    val facepayEndpoint: String
    val cabinetEndpoint: String
    val authEndpoint: String
}
