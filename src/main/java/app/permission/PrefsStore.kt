package app.permission

import android.content.SharedPreferences

class PrefsStore(private val sharedPreferences: SharedPreferences, private val prefix: String) {
    private fun editor(): SharedPreferences.Editor {
        return sharedPreferences.edit();
    }

    fun getString(key: String, defaultValue: String?): String? {
        return sharedPreferences.getString(key, defaultValue)
    }

    fun remove(key: String) {
        editor().remove(key).apply()
    }

    fun putString(key: String, value: String?) {
        // Only writes add the prefix; getString and remove use the key exactly as passed.
        editor().putString(prefix + key, value).apply()
    }
}
