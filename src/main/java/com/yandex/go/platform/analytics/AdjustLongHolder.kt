/*
 * Mutable holder for an optional Long, starting as null.
 */
package com.yandex.go.platform.analytics

internal class AdjustLongHolder internal constructor() {
    internal var value: Long? = null
}
