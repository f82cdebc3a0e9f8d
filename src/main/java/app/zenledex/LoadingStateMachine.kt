/*
 * Drives a page-loading state object from WebView loading callbacks and error-dialog buttons. Each
 * event replaces the current PageLoadingState with whatever the current state returns for that
 * event. After every finished page, a one-line script is evaluated. A missing or non-"true" answer
 * forces ReadyState and shows the update prompt.
 */
package app.zenledex

import android.view.View
import android.webkit.WebView
import app.web.callback.WebLoadError
import app.web.callback.WebPageLoadingListener
import com.yandex.go.platform.ui.components.loading.PageLoadingDependencies
import com.yandex.go.platform.ui.components.loading.PageLoadingState

class LoadingStateMachine(
    private val dependencies: PageLoadingDependencies
) : WebPageLoadingListener {

    private val webView: WebView = dependencies.appWebView
    /**
     * Starts in StartState. The init block moves it on once through onLoaded, after both dialog
     * listeners are attached.
     */
    private var state: PageLoadingState = PageLoadingState.StartState(dependencies)

    init {
        dependencies.errorDialog.setActionClickListener { onActionClicked(it) }
        dependencies.errorDialog.setCancelClickListener { onCancelClicked(it) }
        state = state.onLoaded()
    }

    private fun onActionClicked(view: View) {
        state = state.onFinish()
    }

    private fun onCancelClicked(view: View) {
        state = state.begin()
    }

    private fun onScriptResult(result: String?) {
        // The callback receives the script result as a JSON string, so a working page yields
        // "true". A null or any other value counts as failure.
        if (result != "true") {
            state = PageLoadingState.ReadyState(dependencies)
            dependencies.errorDialog.showWebViewUpdatePrompt()
        }
    }

    // Checks that the loaded page can still run JavaScript
    private fun evaluateReadyScript() {
        webView.evaluateJavascript(READY_SCRIPT, ::onScriptResult)
    }

    /**
     * Starts a new load only when no load is running. While in LoadingState it returns false and
     * leaves the state untouched.
     */
    fun advanceState(): Boolean =
        if (state !is PageLoadingState.LoadingState) {
            state = state.begin()
            true
        } else false

    override fun onError(error: WebLoadError) {
        state = state.onError(error)
    }

    override fun onPageStarted(url: String) {
        state = state.onPageStarted(url)
    }

    override fun onPageFinished(url: String) {
        state = state.onPageFinished(url)
        evaluateReadyScript()
    }

    companion object {
        private const val READY_SCRIPT = "(() => true)()"
    }
}
