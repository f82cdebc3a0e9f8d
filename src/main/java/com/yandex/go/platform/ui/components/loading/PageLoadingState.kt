/*
 * Drives the loading overlay as a state machine for web page events. Each handler returns the next
 * state, and any event a state does not override returns the same state, so the caller must keep
 * the returned value. The usual path is LoadingState, where onPageStarted shows the spinner, then
 * LoadedState. From there onPageFinished schedules the spinner hide and returns to LoadingState,
 * or onError shows the error dialog and moves to ReadyState. ReadyState.onFinish reloads the page
 * and returns a LoadedState that delays any further error dialog.
 */
package com.yandex.go.platform.ui.components.loading

import android.util.Log

import app.permission.extractHost
import app.permission.fadeIn
import app.permission.fadeOutAndGone
import app.permission.findActivity
import app.web.callback.WebLoadError

import com.yandex.go.platform.ui.components.SpinnerProgressView

private const val LOGTAG = "PageLoadingState"
sealed class PageLoadingState(private val dependencies: PageLoadingDependencies) {
    /**
     * When the navigation stack handles back, this removes the dialog and the spinner, including
     * pending spinner posts. Otherwise the close listener is initialized. Every state returns a
     * fresh LoadingState here.
     */
    open fun begin(): PageLoadingState {
        if (dependencies.webViewStack.handleBack()) {
            dependencies.errorDialog.dismiss()
            dependencies.spinner?.clearCallbacks()
            dependencies.spinner?.fadeOutAndGone()
        } else {
            dependencies.closeListener.initialize()
        }

        return LoadingState(dependencies)
    }
    open fun onFinish(): PageLoadingState = this

    open fun onLoaded(): PageLoadingState = this

    open fun onPageStarted(url: String): PageLoadingState = this

    open fun onError(error: WebLoadError): PageLoadingState = this

    open fun onPageFinished(url: String): PageLoadingState = this

    /*
    * after load error on any page, we will come in this state
    * */
    class ReadyState(private val dependencies: PageLoadingDependencies) : PageLoadingState(dependencies) {
        override fun onFinish(): PageLoadingState {
            // Reload the page to exit from error state
            dependencies.webViewStack.reloadTop()
            // The alpha is reset because LoadingState may have left it at 0 for a page on another
            // host.
            dependencies.spinner?.spinnerView?.alpha = 1f
            dependencies.spinner?.fadeIn(0L)
            dependencies.errorDialog.dismiss()

            // withDelay true makes an error during this reload show the dialog after 1000 ms
            // instead of at once.
            return LoadedState(dependencies, true)
        }
    }

    /*
    * after starting you will come in this state
    * */
    class LoadingState(private val dependencies: PageLoadingDependencies) : PageLoadingState(dependencies) {
        override fun onPageStarted(url: String): PageLoadingState {
            Log.d(LOGTAG, "onPageStarted $url")
            val spinnerProgressView = dependencies.spinner
            if (spinnerProgressView == null) {
                // With no spinner, nothing is shown, and events go straight to LoadedState.
                return LoadedState(dependencies)
            }

            // Cancels a hide still pending from onPageFinished, so it cannot hide the new spinner.
            spinnerProgressView.clearCallbacks()
            spinnerProgressView.fadeIn(0L)

            // For a URL whose host matches appId, the spinner shows at once. For any other host,
            // the spinner stays invisible and fades in after 500 ms, unless a later clearCallbacks
            // cancels it first.
            if (extractHost(url) != dependencies.appConfig.appId) {
                spinnerProgressView.spinnerView.alpha = 0f
                spinnerProgressView.postDelayed({ fadeInSpinner(spinnerProgressView) }, 500)
            }

            return LoadedState(dependencies)
        }

        private fun fadeInSpinner(spinnerProgressView: SpinnerProgressView) {
            spinnerProgressView.spinnerView.fadeIn(300L)
        }
    }

    /*
    * in this state you will get onLoaded signal
    * */
    class StartState(private val dependencies: PageLoadingDependencies) : PageLoadingState(dependencies) {
        override fun onLoaded(): PageLoadingState {
            // With no dialog components, this moves straight to LoadingState.
            if (dependencies.dialog == null) {
                return LoadingState(dependencies)
            }

            // Dialog components are never set, so this point is not reached
            val context = dependencies.context
            val activity = context.findActivity()
            val decorView = activity?.window?.decorView
            decorView!!
            throw NullPointerException()
        }
    }

    class LoadedState(
        private val dependencies: PageLoadingDependencies,
        private val withDelay: Boolean = false
    ) : PageLoadingState(dependencies) {
        override fun onPageFinished(url: String): PageLoadingState {
            // Only an exact match with appUrl delays the hide, by 1300 ms. Any other URL posts it
            // with 0 ms, so it still runs on a later main-loop pass.
            val timeout = if (dependencies.appConfig.appUrl == url) {
                1300
            } else {
                0
            }.toLong()
            val callback = Runnable { hideSpinnerAnimated(this) }
            // Clearing first cancels an earlier pending fade-in or hide, so only this hide remains
            // queued.
            dependencies.spinner?.clearCallbacks()
            dependencies.spinner?.postDelayed(callback, timeout)

            val context = dependencies.context
            val activity = context.findActivity()
            val decorView = activity?.window?.decorView
            // This runs only when the context leads to an activity with a window.
            decorView?.foreground = null

            return LoadingState(dependencies)
        }

        override fun onError(error: WebLoadError): PageLoadingState {
            // A Fatal error gets the primary title, and every other error gets the secondary
            // title.
            val isPrimaryUrl = error is WebLoadError.Fatal
            val timeoutMs = if (withDelay) {
                1000L
            } else {
                0L
            }

            dependencies.errorDialog.showError(isPrimaryUrl, timeoutMs)

            val context = dependencies.context
            val activity = context.findActivity()
            val decorView = activity?.window?.decorView
            decorView?.foreground = null

            return ReadyState(dependencies)
        }

        /**
         * The root view starts fading in when the spinner's fade-out starts, so the two overlap.
         * Nothing happens without a spinner.
         */
        private fun hideSpinnerAnimated(state: LoadedState) {
            state.dependencies.spinner
                ?.fadeOutAndGone()
                ?.withStartAction { showRootView(state) }
        }

        private fun showRootView(state: LoadedState) {
            state.dependencies.rootView.fadeIn()
        }
    }
}
