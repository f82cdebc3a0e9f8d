package im.threads.business.transport.threadsGate

/**
 * Supplies an empty string while the WebSocket is closing.
 */
internal object WebSocketClosingReason : () -> String {
    /**
     * Holds no state, so the one shared instance serves every caller.
     */
    override fun invoke(): String = ""
}
