/*
 * Base of screens that show a ready HTML string. Subclasses pass their screen name and put the
 * string into the arguments with the Bundler; onViewCreated reads it back the same way and loads
 * it into the layout's WebView.
 */
package ru.garratra.base.common.webview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.gson.reflect.TypeToken
import org.kodein.di.instance
import ru.garratra.base.core.base.BaseFragment
import ru.garratra.base.databinding.CommonSimpleWebviewBinding
import ru.garratra.utils.bundler.Bundler

/**
 * Shows the HTML text passed in its arguments (a String put with the Bundler) in a WebView.
 */
abstract class SimpleWebViewFragment(screenName: String) : BaseFragment(screenName = screenName) {

    private val _bundler: Bundler by instance()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        CommonSimpleWebviewBinding.inflate(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments, content is null and the WebView loads an empty page. The null base
        // URL makes relative links resolve against about:blank.
        val content = arguments?.let { _bundler.fromBundle<String>(object : TypeToken<String>() {}.type, it) }
        CommonSimpleWebviewBinding.bind(view).commonSimpleWebview
            .loadDataWithBaseURL(null, content.orEmpty(), "text/html", "UTF-8", null)
    }
}
