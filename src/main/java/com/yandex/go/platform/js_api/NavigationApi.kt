/*
 * Wraps the host's AccountLinker for the payments part of the JS API. Each call first reports its
 * function name and first argument to analytics, then returns the linker's Result for JsNativeApi
 * to unwrap.
 */
package com.yandex.go.platform.js_api

import app.service.AccountLinker
import com.yandex.go.platform.analytics.AnalyticsDelegate
import com.yandex.go.platform.js_api.models.JsBindingData
import com.yandex.go.platform.js_api.models.JsBindingResponse
import com.yandex.go.platform.js_api.models.JsUnbindingData

/**
 * Card binding that the web app asks the host for.
 */
class NavigationApi(
    private val payments: AccountLinker,
    private val analytics: AnalyticsDelegate,
) {
    /**
     * A null name is reported as empty but passed on as null. A successful result is built into
     * the response model.
     */
    suspend fun bind(serviceName: String?): Result<JsBindingResponse> {
        analytics.reportJsFunction("payments.bind", null, arrayOf(serviceName.orEmpty()))
        return payments.requestBinding(serviceName).map { it.build() }
    }

    suspend fun link(type: String?, data: JsBindingData): Result<Unit> {
        analytics.reportJsFunction("payments.link", null, arrayOf(type.orEmpty()))
        // Only the service token from the page's data reaches the linker.
        return payments.linkAccount(type, data.serviceToken)
    }

    suspend fun unbind(type: String?, data: JsUnbindingData): Result<Unit> {
        analytics.reportJsFunction("payments.unbind", null, arrayOf(type.orEmpty()))
        // Only cardId from the page's data is passed on.
        return payments.unlinkAccount(type, data.cardId)
    }
}
