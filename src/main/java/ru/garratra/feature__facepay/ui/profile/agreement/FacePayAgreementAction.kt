/*
 * Defines the one action the agreement screen sends to its ViewModel: loading the offer.
 */
package ru.garratra.feature__facepay.ui.profile.agreement

import ru.garratra.base.core.base.BaseAction

internal sealed class FacePayAgreementAction : BaseAction {
    object LoadAgreement : FacePayAgreementAction()
}
