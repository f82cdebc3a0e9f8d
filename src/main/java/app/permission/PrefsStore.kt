/*
 * Wraps SharedPreferences so that every read, write and removal uses prefix plus the given key,
 * which keeps stores with different prefixes from clashing. Each change opens a new editor and
 * commits it with apply.
 */
package app.permission

import android.content.SharedPreferences

class PrefsStore(private val sharedPreferences: SharedPreferences, private val prefix: String) {
    private fun editor(): SharedPreferences.Editor {
        return sharedPreferences.edit();
    }

    fun getString(key: String, defaultValue: String?): String? {
        return sharedPreferences.getString(prefix + key, defaultValue)
    }

    fun remove(key: String) {
        editor().remove(prefix + key).apply()
    }

    fun putString(key: String, value: String?) {
        // Writes, reads and removals all add the prefix to the key.
        editor().putString(prefix + key, value).apply()
    }
}
