/*
 * Base class whose label and description getters always return null.
 */
package app.model

abstract class Descriptor {
    val label: String?
        get() = null
    val description: String?
        get() = null
}
