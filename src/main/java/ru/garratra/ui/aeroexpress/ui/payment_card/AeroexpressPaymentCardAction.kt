/*
 * Defines the closed set of actions for the Aeroexpress payment card screen, each a data class
 * carrying the one value it needs, so a when over them can be exhaustive.
 */
package ru.garratra.ui.aeroexpress.ui.payment_card

import ru.garratra.base.core.base.BaseAction
import ru.garratra.ui.aeroexpress.data.model.dto.AeroexpressPaymentRequestBody
import ru.garratra.ui.aeroexpress.data.model.vo.AeroexpressRequestData
import ru.garratra.ui.aeroexpress.data.model.vo.AeroexpressTariffItemVO

sealed class AeroexpressPaymentCardAction : BaseAction {
    data class InitialLoading(val aeroexpressRequestData: AeroexpressRequestData) : AeroexpressPaymentCardAction()
    /**
     * Carries the same request type as InitialLoading; only the action type tells the two apart.
     */
    data class LoadAeroexpressDataByDate(val aeroexpressRequestData: AeroexpressRequestData) : AeroexpressPaymentCardAction()
    data class OnNewTariffSelected(val selectedTariff: AeroexpressTariffItemVO) : AeroexpressPaymentCardAction()
    /**
     * Holds a complete MainState rather than single fields of it.
     */
    data class GoMainState(val mainState: AeroexpressPaymentCardState.MainState) : AeroexpressPaymentCardAction()
    data class InitPayment(val paymentRequestBody: AeroexpressPaymentRequestBody) : AeroexpressPaymentCardAction()
}
