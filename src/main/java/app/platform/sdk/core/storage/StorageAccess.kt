/*
 * Backs the web app's key-value storage with a PrefsStore over the preferences from
 * ContextStorage; get gives null for a key never saved.
 */
package app.platform.sdk.core.storage

import app.permission.PrefsStore
import app.platform.sdk.core.utils.ContextStorage
import app.storage.CommonStorageRepository

/**
 * The web app's key-value storage; saving null removes the key.
 */
class StorageAccess(storage: ContextStorage) : CommonStorageRepository {
    private val store = PrefsStore(storage.preferences, "")

    override fun get(key: String): String? = store.getString(key, null)

    override fun save(key: String, value: String?) {
        // Null deletes the key instead of storing it.
        if (value == null) store.remove(key) else store.putString(key, value)
    }
}
