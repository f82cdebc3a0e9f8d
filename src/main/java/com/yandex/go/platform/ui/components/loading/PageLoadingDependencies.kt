/*
 * Groups the views, navigation, configuration and controllers that every PageLoadingState shares,
 * passed unchanged from one state to the next.
 */
package com.yandex.go.platform.ui.components.loading

import android.content.Context
import android.view.View
import android.webkit.WebView

import app.config.AppConfig
import app.lifecycle.Initializer
import app.zenledex.NavigationStack

import com.yandex.go.platform.ui.components.SpinnerProgressView
import com.yandex.go.platform.ui.components.common.UiComponents

class PageLoadingDependencies(
    val context: Context,
    val appWebView: WebView,
    val spinner: SpinnerProgressView?,
    val rootView: View,
    val webViewStack: NavigationStack,
    val appConfig: AppConfig,
    val errorDialog: ErrorDialogController,
    val closeListener: Initializer,
    uiComponents: UiComponents?
) {
    /**
     * This starts as null, and its setter is private to this class. StartState.onLoaded checks it.
     */
    var dialog: UiComponents? = null
        private set
}
