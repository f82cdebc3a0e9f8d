/*
 * Reports named events, tagged errors and diagnostics; params and throwables default to null.
 */
package app.service

interface EventReporter {
    fun reportEvent(eventName: String, params: Map<String, Any>? = null)
    fun reportError(tag: String, message: String, error: Throwable? = null)
    fun reportDiagnosticEvent(message: String, details: Throwable? = null)
}
