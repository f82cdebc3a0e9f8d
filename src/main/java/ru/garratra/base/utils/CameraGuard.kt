/*
 * Holds one process-wide flag; @Volatile makes writes visible across threads.
 */
package ru.garratra.base.utils

object CameraGuard {
    @Volatile var suppressUserRecenter: Boolean = false
}
