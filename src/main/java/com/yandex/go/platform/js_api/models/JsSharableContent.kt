/*
 * Serializable holder for a single text string, with no other fields.
 */
package com.yandex.go.platform.js_api.models

import kotlinx.serialization.Serializable

@Serializable
class JsSharableContent(val text: String)
