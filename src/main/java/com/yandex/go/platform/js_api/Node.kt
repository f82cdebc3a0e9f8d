/*
 * Tree element that renders its text and resolves the remaining name segments.
 */
package com.yandex.go.platform.js_api

interface Node : TextProvider {

    fun find(splitName: List<String>): Responder
}
