/*
 * Holds a card's pass status along with its creation and update times, which are kept as strings.
 */
package ru.garratra.ui.quarantine.data

import ru.garratra.base.data.BaseData

/**
 * status and permission are var. message, permission and annuled may be null.
 */
data class PassData(
    val card_number: String,
    var status: String,
    val message: String?,
    var permission: Boolean?,
    val updated_at: String,
    val created_at: String,
    val annuled: Boolean?
) : BaseData()
