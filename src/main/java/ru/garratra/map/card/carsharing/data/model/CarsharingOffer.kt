package ru.garratra.map.card.carsharing.data.model

import ru.garratra.base.payment.PaymentMethod
import ru.garratra.data.scooters.OffersData

/**
 * Предложение по аренде
 */
data class CarsharingOffer(
    val offer: OffersData,
    val afterAcceptAction: AfterAcceptAction
) {
    /**
     * Событие, которое следует произвести после принятия предложения по аренде
     */
    sealed class AfterAcceptAction {
        /**
         * Забронировать
         * @param paymentMethod Способ оплаты аренды
         * @param meansOfPayment Средство оплаты
         */
        data class Book(
            val paymentMethod: PaymentMethod,
            val meansOfPayment: String
        ): AfterAcceptAction()

        /**
         * Открыть экран выбора способа оплаты
         */
        object OpenPaymentSelection: AfterAcceptAction()
    }
}
