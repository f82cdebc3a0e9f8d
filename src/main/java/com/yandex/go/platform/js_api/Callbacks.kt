/*
 * Supplies one shared responder that accepts any call and does nothing.
 */
package com.yandex.go.platform.js_api

object Callbacks {

    val noOpCallback = Responder { promiseId, params ->
        ignore(promiseId, params)
    }
    private fun ignore(promiseId: String, params: Array<String>) {}
}
