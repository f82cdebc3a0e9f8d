/*
 * Function object that resolves the ChatUpdateProcessor through the service locator each time it
 * is called.
 */
package im.threads.business.transport.threadsGate

import im.threads.business.chatUpdates.ChatUpdateProcessor
import im.threads.business.serviceLocator.core.getServiceLocator

/** Resolves the DI-registered [ChatUpdateProcessor]. */
object ChatUpdateProcessorProvider : () -> ChatUpdateProcessor {
    override fun invoke(): ChatUpdateProcessor {
        // The `as` cast throws at runtime if the registered instance has another type.
        return getServiceLocator().resolveInstance(ChatUpdateProcessor::class).instance as ChatUpdateProcessor
    }
}
