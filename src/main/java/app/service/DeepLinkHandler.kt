package app.service

import app.model.PaymentRequest

/**
 * As a fun interface, it can be implemented by a lambda taking the URL and the request.
 */
fun interface DeepLinkHandler {
    fun handleDeepLink(deepLinkUrl: String, request: PaymentRequest)
}
