package ru.garratra.feature__main.data.model.favorite.places

import ru.garratra.base.data.model.Address

/**
 * Результат редактирования избранного места
 * */
data class FavoritePlaceEditorResult(
    val address: Address?,
    val name: String?,
)
