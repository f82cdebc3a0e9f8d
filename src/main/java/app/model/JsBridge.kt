/*
 * Holds JavaScript-callable methods in registration order, each with a name, string arguments and
 * a suspending consumer; registerMethod adapts handlers that return nothing.
 */
package app.model

class JsBridge {
    class JsMethod internal constructor(
        val name: String,
        val args: Array<String>,
        val consumer: suspend (Array<String>) -> String?
    )

    private val registeredMethods = mutableListOf<JsMethod>()

    /**
     * Returns a snapshot copy, so callers cannot change the registered list.
     */
    val methods: List<JsMethod>
        get() = registeredMethods.toList()

    fun registerMethod(
        name: String,
        args: Array<String>,
        consumer: suspend (Array<String>) -> Unit
    ) {
        // The handler yields no result, so the registered method answers with null
        val method = JsMethod(
            name = name,
            args = args,
            consumer = { consumer(it); null }
        )

        registeredMethods.add(method)
    }

    companion object
}
