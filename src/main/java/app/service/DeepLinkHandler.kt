package app.service

import app.model.PaymentRequest

/**
 * As a fun interface, it can be implemented by a lambda taking the event token and its info.
 */
fun interface DeepLinkHandler {
    fun handleDeepLink(eventToken: String, eventInfoParam: PaymentRequest)
}
