/*
 * Anything that reports an on or off state through isEnabled.
 */
package app.model

interface Toggle {
    fun isEnabled(): Boolean
}
