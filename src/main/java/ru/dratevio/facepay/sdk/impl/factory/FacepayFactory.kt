package ru.dratevio.facepay.sdk.impl.factory

import ru.dratevio.facepay.sdk.DeeplinkBaseUrls
import ru.dratevio.facepay.sdk.impl.model.WebDeeplinks

/**
 * Фабрика для создания [WebDeeplinks].
 */
internal object FacepayFactory {

    /**
     * Создаёт [WebDeeplinks]
     */
    fun webDeeplinksFor(model: DeeplinkBaseUrls): WebDeeplinks {
        return WebDeeplinks(
            bankCardLinkSuccessDeeplinkUrl = model.bankCardLinkBaseUrl + "/success",
            bankCardLinkCancelDeeplinkUrl = model.bankCardLinkBaseUrl + "/cancel",
            bankCardLinkFailureDeeplinkUrl = model.bankCardLinkBaseUrl + "/fail",
            deptRepaymentSuccessDeeplinkUrl = model.deptRepaymentBaseUrl + "/success",
            deptRepaymentFailureDeeplinkUrl = model.deptRepaymentBaseUrl + "/decline",
            deptRepaymentCancelDeeplinkUrl = model.deptRepaymentBaseUrl + "/cancel",
        )
    }
}
