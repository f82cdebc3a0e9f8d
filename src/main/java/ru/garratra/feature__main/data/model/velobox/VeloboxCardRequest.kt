/*
 * Bundles a request key with a VeloboxId into one immutable value.
 */
package ru.garratra.feature__main.data.model.velobox

import ru.garratra.base.data.model.VeloboxId

data class VeloboxCardRequest(
    val requestKey: String,
    val veloboxId: VeloboxId,
)
