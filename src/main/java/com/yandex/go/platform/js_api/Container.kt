/*
 * Common shape for tree elements that hold child nodes keyed by name segment.
 */
package com.yandex.go.platform.js_api

interface Container {
    val fullName: String?

    val children: MutableMap<String, Node>
}
