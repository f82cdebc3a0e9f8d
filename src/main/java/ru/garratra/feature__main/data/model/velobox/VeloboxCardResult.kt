/*
 * Sealed result type with a BuildRoute case that carries an Address.
 */
package ru.garratra.feature__main.data.model.velobox

import ru.garratra.base.data.model.Address

sealed class VeloboxCardResult {
    data class BuildRoute(val address: Address) : VeloboxCardResult()
}
