/*
 * Builds a JsBindingResponse, replacing a null binding id with an empty string.
 */
package app.model

import com.yandex.go.platform.js_api.models.JsBindingResponse

class JsBindingBuilder {
    private var bindingId: String? = null
    private var bindingToken: String? = null
    fun build(): JsBindingResponse = JsBindingResponse(bindingId.orEmpty(), bindingToken)
}
