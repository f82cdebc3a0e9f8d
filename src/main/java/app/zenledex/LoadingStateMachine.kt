package app.zenledex

import android.view.View
import android.webkit.WebView
import app.zenledex.listeners.WebLoadError
import app.zenledex.listeners.WebPageLoadingListener
import com.yandex.go.platform.ui.components.loading.PageLoadingDependencies
import com.yandex.go.platform.ui.components.loading.PageLoadingState

class LoadingStateMachine(
    private val dependencies: PageLoadingDependencies
) : WebPageLoadingListener {

    private val webView: WebView = dependencies.webView
    private var state: PageLoadingState = PageLoadingState.StartState(dependencies)

    init {
        dependencies.errorDialog.setOnShownListener { onViewShown(it) }
        dependencies.errorDialog.setOnHiddenListener { onViewHidden(it) }
        state = state.begin()
    }

    private fun onViewShown(view: View) {
        state = state.onFinish()
    }

    private fun onViewHidden(view: View) {
        state = state.retry()
    }

    private fun onScriptResult(result: String?) {
        if (result != "true") {
            state = PageLoadingState.ReadyState(dependencies)
            dependencies.errorDialog.show()
        }
    }

    // Checks that the loaded page can still run JavaScript
    private fun evaluateReadyScript() {
        webView.evaluateJavascript(READY_SCRIPT, ::onScriptResult)
    }

    fun advanceState(): Boolean =
        if (state !is PageLoadingState.LoadingState) {
            state = state.retry()
            true
        } else false

    override fun onError(error: WebLoadError) {
        state = state.onError(error)
    }

    override fun onPageLoading(url: String) {
        state = state.onPageStarted(url)
    }

    override fun onPageLoaded(url: String) {
        state = state.onUrlLoading(url)
        evaluateReadyScript()
    }

    companion object {
        private const val READY_SCRIPT = "(() => true)()"
    }
}
