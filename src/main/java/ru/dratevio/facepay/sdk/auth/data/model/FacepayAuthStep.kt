/*
 * Sealed states of the auth flow: initial and ready steps, then session configuration and provider
 * authorization phases, each with a failure carrying its cause.
 */
package ru.dratevio.facepay.sdk.auth.data.model

sealed class FacepayAuthStep {
    data object Init : FacepayAuthStep()
    data object Ready : FacepayAuthStep()
    data object ReadyToAuth : FacepayAuthStep()

    data object ConfigureSession : FacepayAuthStep()
    data class ConfigureSessionFailure(val cause: Throwable) : FacepayAuthStep()

    data object AuthorizeProvider : FacepayAuthStep()
    data object AuthorizeProviderSuccess : FacepayAuthStep()
    class AuthorizeProviderFailure(val cause: Throwable) : FacepayAuthStep()

    /**
     * Data subclasses generate their own toString, so this simple class name applies only to
     * AuthorizeProviderFailure.
     */
    override fun toString(): String = this.javaClass.simpleName
}
