/*
 * Callbacks for page start, finish and error, each defaulting to doing nothing.
 */
package app.web.callback

interface WebPageLoadingListener {
    fun onPageStarted(url: String) {}
    fun onError(error: WebLoadError) {}
    fun onPageFinished(url: String) {}
}
