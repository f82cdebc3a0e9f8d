/*
 * Extends the public Facepay contract with the web URL and mode config.
 */
package ru.dratevio.facepay.sdk.impl

import ru.dratevio.facepay.sdk.Facepay
import ru.dratevio.facepay.sdk.impl.model.FacepayConfig

internal interface FacepayInternal : Facepay {

    val webUrl: String

    val config: FacepayConfig
}
