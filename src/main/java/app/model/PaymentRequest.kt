/*
 * Groups callback and partner parameter maps with optional revenue, transaction id and callback
 * id.
 */
package app.model

class PaymentRequest internal constructor(
    private val callbackParameters: Map<String?, String?>,
    private val partnerParameters: Map<String?, String?>,
    private val revenue: Money?,
    private val transactionId: String?,
    private val callbackId: String?
)
