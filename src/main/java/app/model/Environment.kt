/*
 * Two build environments; isDebug is true only for DEBUG.
 */
package app.model

enum class Environment {
    DEBUG, PRODUCTION;

    fun isDebug() = this == DEBUG
}
