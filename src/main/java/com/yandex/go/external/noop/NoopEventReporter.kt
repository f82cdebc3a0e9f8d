/*
 * Satisfies DeepLinkHandler by ignoring every call, leaving the token and payment request unused.
 */
package com.yandex.go.external.noop

import app.model.PaymentRequest
import app.service.DeepLinkHandler

/** Intentionally empty event reporter. */
class NoopEventReporter : DeepLinkHandler {
    override fun handleDeepLink(eventToken: String, eventInfoParam: PaymentRequest) {}
}
