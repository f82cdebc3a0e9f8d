package app.jsapi

import android.webkit.WebView
import com.yandex.go.platform.js_api.Container
import com.yandex.go.platform.js_api.JsNamespace
import com.yandex.go.platform.js_api.Node
import com.yandex.go.platform.js_api.Responder
import org.json.JSONObject

/**
 * Registers a dotted name such as "goplatform.app.close", creating its namespaces on the way.
 */
fun Container.addResponder(functionName: String, responder: Responder) {
    val names = functionName.split(".")
    var container: Container = this
    names.dropLast(1).forEach { name ->
        val parentName = container.fullName
        container = container.children.getOrPut(name) { JsNamespace(name, parentName) } as Container
    }
    container.children[names.last()] = JsFunction(names.last(), functionName, responder)
}

/**
 * Settles the page's promise with a JSON value (null when there is none).
 */
fun WebView.resolvePromise(promiseId: String, data: String?) {
    evaluateJavascript("handlePromiseResult(${JSONObject.quote(promiseId)}, ${data ?: "null"}, null)", null)
}

fun WebView.rejectPromise(promiseId: String, message: String) {
    evaluateJavascript(
        "handlePromiseResult(${JSONObject.quote(promiseId)}, null, generateError(${JSONObject.quote(message)}))",
        null,
    )
}

// A function of a namespace: calling it from the page returns a promise that the native side settles.
private class JsFunction(
    private val name: String,
    private val fullName: String,
    private val responder: Responder,
) : Node {
    override fun find(splitName: List<String>): Responder = responder

    override val text: String
        get() = "$name: function() { return goPlatformCall(${JSONObject.quote(fullName)}, Array.prototype.slice.call(arguments)) }"
}
