/*
 * Declares a contract for anything that exposes a read-only text string.
 */
package com.yandex.go.platform.js_api

interface TextProvider {
    val text: String
}
