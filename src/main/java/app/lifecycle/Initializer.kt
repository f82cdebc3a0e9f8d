package app.lifecycle

/**
 * Implementations do their setup in initialize, which takes no arguments and returns nothing.
 */
interface Initializer {
    fun initialize()
}
