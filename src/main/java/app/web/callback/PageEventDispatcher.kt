/*
 * Registers and unregisters listeners that receive page-loading events.
 */
package app.web.callback

interface PageEventDispatcher {
    fun addListener(listener: WebPageLoadingListener)
    fun removeListener(listener: WebPageLoadingListener)
}
