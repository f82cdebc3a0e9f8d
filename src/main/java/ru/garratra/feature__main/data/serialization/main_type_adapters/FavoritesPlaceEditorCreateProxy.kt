/*
 * Groups a request key with an optional name and address.
 */
package ru.garratra.feature__main.data.serialization.main_type_adapters

import ru.garratra.base.data.model.Address

internal data class FavoritesPlaceEditorCreateProxy(
    val requestKey: String,
    val name: String?,
    val address: Address?,
)
