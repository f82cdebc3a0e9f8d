/*
 * Supplies a StandConfig with debug off by default; its cabinet and auth endpoints default to the
 * same base URL.
 */
package ru.dratevio.facepay.sdk.impl.model

internal data class ProdStandConfig(
    override val isDebug: Boolean = false,
    override val facepayEndpoint: String = "https://fp.transit.example/",
    override val cabinetEndpoint: String = "https://lk.transit.example/api/",
    override val authEndpoint: String = "https://lk.transit.example/api/",
) : StandConfig
