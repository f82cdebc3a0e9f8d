/*
 * Namespace node that passes the remaining name segments on to its children and renders itself as
 * a JavaScript object literal.
 */
package com.yandex.go.platform.js_api

class JsNamespace(
    val name: String,
    private val parentName: String?,
) : Node, Container {

    override fun find(splitName: List<String>): Responder {
        if (splitName.isEmpty()) {
            return Callbacks.noOpCallback
        }
        return children[splitName[0]]?.let { it.find(splitName.subList(1, splitName.size)) }
            ?: Callbacks.noOpCallback
    }

    override val children: MutableMap<String, Node> = LinkedHashMap()

    override val fullName = if (parentName == null) name else "$parentName.$name"

    override val text: String
        get() = buildString {
            // Without a parent, the namespace becomes a global "window.name={" assignment; nested
            // namespaces become "name: {" properties.
            append(if (parentName.isNullOrEmpty()) "window.$name={\n" else "$name: {\n")
            children.values.joinTo(this, ",\n") { it.text }
            append("\n}")
        }
}
