/*
 * Satisfies EventReporter by discarding every error, diagnostic event and named event, together
 * with any Throwable or parameter map passed.
 */
package com.yandex.go.external.noop

import app.service.EventReporter

/** Logger implementation that swallows all messages. */
class NoopLogger : EventReporter {
    override fun reportError(tag: String, message: String, error: Throwable?) {}
    override fun reportDiagnosticEvent(event: String, error: Throwable?) {}
    override fun reportEvent(eventName: String, params: Map<String, Any>?) {}
}
