/*
 * Supplies a StandConfig with debug on by default; its cabinet and auth endpoints also default to
 * one shared base URL.
 */
package ru.dratevio.facepay.sdk.impl.model

internal data class TestStandConfig(
    override val isDebug: Boolean = true,
    override val facepayEndpoint: String = "https://fp.dev.example/",
    override val cabinetEndpoint: String = "https://dev2.stage.example/passenger/api/",
    override val authEndpoint: String = "https://dev2.stage.example/passenger/api/",
) : StandConfig
