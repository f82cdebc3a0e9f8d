package app.storage

/**
 * Key-value storage that the web app reads and writes through the JS API.
 */
interface CommonStorageRepository {
    operator fun get(key: String): String?

    fun save(key: String, value: String?)
}
