/*
 * Function object that looks up the AuthInterceptor in the service locator on every invocation.
 */
package im.threads.business.transport.threadsGate

import im.threads.business.serviceLocator.core.getServiceLocator
import im.threads.business.transport.AuthInterceptor

/** Resolves the DI-registered [AuthInterceptor]. */
object AuthInterceptorProvider : () -> AuthInterceptor {
    override fun invoke(): AuthInterceptor {
        // The unchecked `as` cast throws if the resolved instance is not an AuthInterceptor.
        return getServiceLocator().resolveInstance(AuthInterceptor::class).instance as AuthInterceptor
    }
}
