/*
 * Root of a name tree that turns dotted function names into responders and renders every top-level
 * node as script text, joined by newlines.
 */
package com.yandex.go.platform.js_api

class JsApiBuilder(
    block: JsApiBuilder.() -> Unit = {},
) : Container, TextProvider {

    override val children: MutableMap<String, Node> = LinkedHashMap()
    override val fullName: String? = null
    private val prefix = ""

    // Runs after the fields above are initialized so the block can register children
    init {
        block()
    }

    // The first segment picks a child and the rest is handed down, so "a.b.c" asks child "a" with
    // ["b", "c"]; any miss gives the no-op responder.
    fun resolve(functionName: String): Responder {
        val splitName = functionName.split(".")
        if (splitName.isEmpty()) {
            return Callbacks.noOpCallback
        }
        return children[splitName[0]]
            ?.find(splitName.subList(1, splitName.size))
            ?: Callbacks.noOpCallback
    }

    override val text: String
        get() = buildString {
            children.values.joinTo(this, "\n") { it.text }
        }
}
