package im.threads.business.transport.threadsGate

/**
 * Supplies an empty string when the WebSocket is force-closed.
 */
internal object ForceCloseReason : () -> String {
    /**
     * Stateless singleton; each call yields an equal value, so sharing is fine.
     */
    override fun invoke(): String = ""
}
