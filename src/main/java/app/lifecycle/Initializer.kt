/*
 * One-call setup hook that a lambda can implement as a fun interface.
 */
package app.lifecycle

fun interface Initializer {
    fun initialize()
}
