/*
 * Fans page-loading events out to every registered listener in the order they were added. It acts
 * both as a WebPageLoadingListener and as the PageEventDispatcher that manages that list.
 */
package app.web.callback

class ListenerDispatcher : WebPageLoadingListener, PageEventDispatcher {
    /**
     * Duplicates are allowed, so a listener added twice receives each event twice, and
     * removeListener drops only its first occurrence.
     */
    private val listeners = arrayListOf<WebPageLoadingListener>()

    override fun addListener(listener: WebPageLoadingListener) {
        listeners.add(listener)
    }

    override fun removeListener(listener: WebPageLoadingListener) {
        listeners.remove(listener)
    }

    override fun onPageStarted(url: String) {
        listeners.forEach { it.onPageStarted(url) }
    }

    override fun onPageFinished(url: String) {
        listeners.forEach { it.onPageFinished(url) }
    }

    override fun onError(error: WebLoadError) {
        listeners.forEach { it.onError(error) }
    }
}
