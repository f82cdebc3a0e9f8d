/*
 * Keeps listeners in insertion order; duplicates are allowed, and clear removes them all.
 */
package app.listeners

class ListenerRegistry {
    
    private val listeners = mutableListOf<Listener>()
    
    fun clear() {
        listeners.clear()
    }
    
    fun addListener(listener: Listener) {
        listeners.add(listener)
    }
}
