package com.yandex.go.platform.js_api

/**
 * Writes the page's one entry to native code: a function of the given arguments (the function
 * name, then the argument list) that returns a promise kept in window.goPlatformPromises.
 */
object JsArgsFormatter {
    fun format(args: Array<String>): String {
        val (name, params) = args
        return """
function goPlatformCall(${args.joinToString(", ")}) {
    return new Promise(function(resolve, reject) {
        var promiseId = createPromiseId($name)
        window.goPlatformPromises[promiseId] = { resolve: resolve, reject: reject }
        goPlatformNativeApi.postMessage(promiseId, $name, JSON.stringify($params.map(function(p) {
            return typeof p === "string" ? p : JSON.stringify(p)
        })))
    })
}
"""
    }
}
