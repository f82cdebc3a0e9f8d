package ru.garratra.utils

import android.content.Context
import java.io.File
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/**
 * Keeps serializable objects as files in the app's cache folder, one file per key.
 */
class CacheStorage {

    fun writeObjectInCache(context: Context, key: String, value: Serializable) {
        try {
            ObjectOutputStream(file(context, key).outputStream()).use { it.writeObject(value) }
        } catch (e: IOException) {
            file(context, key).delete()
        }
    }

    /** The object stored under [key], or null when there is none or it cannot be read. */
    fun readObjectFromCache(context: Context, key: String): Any? {
        val file = file(context, key)
        if (!file.exists()) return null
        return try {
            ObjectInputStream(file.inputStream()).use { it.readObject() }
        } catch (e: IOException) {
            null
        } catch (e: ClassNotFoundException) {
            null
        }
    }

    fun removeObjectFromCache(context: Context, key: String) {
        file(context, key).delete()
    }

    private fun file(context: Context, key: String) = File(context.cacheDir, key)
}
