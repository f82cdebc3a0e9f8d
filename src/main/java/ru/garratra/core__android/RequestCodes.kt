/*
 * Hands out request codes from two process-wide atomic counters and builds keys scoped by a class
 * name.
 */
package ru.garratra.core__android

import java.util.concurrent.atomic.AtomicInteger
import javax.annotation.CheckReturnValue

object RequestCodes {
    private val _lastPermissionCode = AtomicInteger()
    private val _lastResultCode = AtomicInteger()

    /**
     * For example, scopedBy<Foo>("x") gives the qualified name of Foo, then ":x".
     */
    @CheckReturnValue
    inline fun <reified Target : Any> scopedBy(key: String) =
        "${Target::class.qualifiedName}:$key"

    @CheckReturnValue
    fun permission() = _lastPermissionCode.incrementAndGet()

    @CheckReturnValue
    fun result() = _lastResultCode.incrementAndGet()
}
