/*
 * Holds one process-wide mutable flag; @Volatile makes each write visible to every thread.
 */
package ru.garratra.feature__main.utils

/**
 * One-shot UI hints.
 */
internal object OneShotFlags {
    @Volatile
    var skipEzsSubscribeOnNextMainResume: Boolean = false
}
