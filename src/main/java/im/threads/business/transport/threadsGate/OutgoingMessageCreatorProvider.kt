/*
 * Function object that looks up the OutgoingMessageCreator in the service locator on every call.
 */
package im.threads.business.transport.threadsGate

import im.threads.business.serviceLocator.core.getServiceLocator
import im.threads.business.transport.OutgoingMessageCreator

/**
 * Resolves the DI-registered [OutgoingMessageCreator].
 */
object OutgoingMessageCreatorProvider : () -> OutgoingMessageCreator {
    override fun invoke(): OutgoingMessageCreator {
        // Resolution happens per call; the `as` cast throws if the instance is not an
        // OutgoingMessageCreator.
        return getServiceLocator().resolveInstance(OutgoingMessageCreator::class).instance as OutgoingMessageCreator
    }
}
