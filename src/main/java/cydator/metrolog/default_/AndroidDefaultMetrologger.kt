/*
 * Writes log lines to Android's Log under one composed tag. Debug, info and warn calls are dropped
 * when shouldPrintLogs is false, but error calls are always written. Child loggers copy the
 * settings and add one more subtag to the tag.
 */
package cydator.metrolog.default_

import android.util.Log
import cydator.metrolog.Metrologger

class AndroidDefaultMetrologger(private val shouldPrintLogs: Boolean,
                                             private val emoji: String,
                                             private val tag: String,
                                             private val subtags : MutableList<String> = ArrayList()) : Metrologger {
    /**
     * The tag is built once at construction: the emoji, the tag, then each subtag prefixed by " •
     * ". For example, tag "net" with subtags a and b gives "<emoji> net • a • b".
     */
    private val innerTag = emoji + " $tag" + subtags.joinToString("") { " • $it" }

    override fun debug(message: String) {
        if (shouldPrintLogs) Log.d(innerTag, message)
    }

    override fun info(message: String) {
        if (shouldPrintLogs) Log.i(innerTag, message)
    }

    override fun warn(t: Throwable) {
        if (shouldPrintLogs) Log.w(innerTag, null, t)
    }

    override fun warn(message: String, t: Throwable?) {
        if (shouldPrintLogs) Log.w(innerTag, message, t)
    }

    /**
     * There is no shouldPrintLogs check here, so errors reach Log.e even when the other levels are
     * silenced.
     */
    override fun error(t: Throwable) {
        Log.e(this.innerTag, null, t)
    }

    override fun error(message: String, t: Throwable?) {
        Log.e(this.innerTag, message, t)
    }

    override fun getTag(): String {
        return innerTag
    }

    override fun createChildLogger(subtag: String): AndroidDefaultMetrologger {
        // The subtag list is copied before the new subtag is added, so the parent's list and tag
        // stay unchanged.
        return AndroidDefaultMetrologger(shouldPrintLogs, emoji, this.tag, subtags.toMutableList().apply { add(subtag) })
    }
}
