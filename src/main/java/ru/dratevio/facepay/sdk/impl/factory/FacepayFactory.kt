/*
 * Derives six web callback deeplinks from two base URLs by appending fixed path suffixes to each.
 */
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
            bankCardLinkCallbackSuccess = model.bankCardLinkBaseUrl + "/success",
            bankCardLinkCallbackCancel = model.bankCardLinkBaseUrl + "/cancel",
            bankCardLinkCallbackFail = model.bankCardLinkBaseUrl + "/fail",
            deptRepaymentCallbackSuccess = model.deptRepaymentBaseUrl + "/success",
            deptRepaymentCallbackDecline = model.deptRepaymentBaseUrl + "/decline",
            deptRepaymentCallbackCancel = model.deptRepaymentBaseUrl + "/cancel",
        )
    }
}
