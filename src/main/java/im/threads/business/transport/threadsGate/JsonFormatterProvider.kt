/*
 * Function object that fetches the JsonFormatter from the service locator each time it is invoked.
 */
package im.threads.business.transport.threadsGate

import im.threads.business.formatters.JsonFormatter
import im.threads.business.serviceLocator.core.getServiceLocator

/** Resolves the DI-registered [JsonFormatter]. */
object JsonFormatterProvider : () -> JsonFormatter {
    override fun invoke(): JsonFormatter {
        // The `as` cast throws if the resolved instance is some other type.
        return getServiceLocator().resolveInstance(JsonFormatter::class).instance as JsonFormatter
    }
}
