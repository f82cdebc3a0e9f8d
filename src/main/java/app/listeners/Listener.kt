package app.listeners

/**
 * Told when the signed-in account goes away.
 */
fun interface Listener {
    fun onAccountRemoved()
}
