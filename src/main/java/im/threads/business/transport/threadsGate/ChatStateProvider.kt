/*
 * Function object that pulls ChatState from the service locator anew on each invoke, with no
 * caching.
 */
package im.threads.business.transport.threadsGate

import im.threads.business.serviceLocator.core.getServiceLocator
import im.threads.business.state.ChatState

/** Resolves the DI-registered [ChatState]. */
object ChatStateProvider : () -> ChatState {
    override fun invoke(): ChatState {
        return getServiceLocator().resolveInstance(ChatState::class).instance as ChatState
    }
}
