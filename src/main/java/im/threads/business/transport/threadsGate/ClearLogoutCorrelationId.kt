/*
 * Extension that resets the transport's logout correlation id holder to null.
 */
package im.threads.business.transport.threadsGate

/**
 * Resets [ThreadsGateTransport.logoutCorrelationId].
 */
internal fun ThreadsGateTransport.clearLogoutCorrelationId() {
    logoutCorrelationId.value = null
}
