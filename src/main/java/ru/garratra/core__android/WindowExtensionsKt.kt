/*
 * Window helpers that set a flag or soft input mode and return an AutoCloseable whose close undoes
 * the change.
 */
package ru.garratra.core__android

import android.view.Window
import javax.annotation.CheckReturnValue
import ru.garratra.core.SoftInputMode

@CheckReturnValue
fun Window.enableFlag(flag: Int): AutoCloseable {
    setFlags(flag, flag)
    return object : AutoCloseable {
        override fun close() {
            // Clears the flag even if it was already set before enableFlag.
            clearFlags(flag)
        }
    }
}

fun Window.setSoftInputMode(mode: SoftInputMode) {
    setSoftInputMode(mode.value)
}

/**
 * Возвращает AutoCloseable, который возвращает предыдущий вид клавиатуры, если вызвать close
 */
@CheckReturnValue
fun Window.enableSoftInputMode(mode: SoftInputMode): AutoCloseable {
    val oldSoftInputMode = attributes.softInputMode
    setSoftInputMode(mode)
    return object : AutoCloseable {
        override fun close() {
            // oldSoftInputMode is a raw Int, so this calls the platform setter rather than the
            // SoftInputMode overload.
            setSoftInputMode(oldSoftInputMode)
        }
    }
}
