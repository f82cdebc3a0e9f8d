/*
 * Defines the two user intents the manage-card screen sends to its view model, each carrying the
 * PaymentItem it acts on.
 */
package ru.garratra.feature__electric_station.ui.manage_card

import ru.garratra.base.core.base.BaseAction
import ru.garratra.base.payment.PaymentItem

sealed class ElectricStationManageCardAction : BaseAction {
    // Выбор способа оплаты
    data class SelectPaymentItem(val item: PaymentItem) : ElectricStationManageCardAction()

    // Удаление привязанной карты
    data class DeletePaymentItem(val item: PaymentItem) : ElectricStationManageCardAction()
}
