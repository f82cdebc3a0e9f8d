/*
 * Single-method callback that receives a promise id and string parameters.
 */
package com.yandex.go.platform.js_api

fun interface Responder {
    fun resolve(promiseId: String, params: Array<String>)
}
