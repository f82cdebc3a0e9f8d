/*
 * Declares the closed set of actions for the CPPK payment card screen; because the class is
 * sealed, a when over it can be exhaustive without an else branch.
 */
package ru.garratra.ui.cppk_payment.ui.cppk_payment_card

import ru.garratra.base.core.base.BaseAction
import ru.garratra.ui.cppk_payment.data.model.vo.CppkTrainInfoStructVO
import ru.garratra.ui.cppk_payment.data.model.vo.CppkTrainRequestData

sealed class CppkPaymentCardAction : BaseAction {
    data class InitialLoading(val trainRequestData: CppkTrainRequestData) : CppkPaymentCardAction()
    /**
     * Carries the same payload type as InitialLoading, so only the subclass tells the two requests
     * apart.
     */
    data class LoadCppkDataByDate(val trainRequestData: CppkTrainRequestData) : CppkPaymentCardAction()
    /**
     * Has no payload, so a single shared object serves every click.
     */
    object OnNextClicked: CppkPaymentCardAction()
    data class  OnTariffClicked(val tariff : CppkTrainInfoStructVO.CppkTariffItemListVO) : CppkPaymentCardAction()
    data class goMainState(val mainState : CppkPaymentCardState.MainState) : CppkPaymentCardAction()
}
