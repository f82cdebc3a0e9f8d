/*
 * Reads and writes storage entries from positional parameter arrays whose first element is the
 * key; an empty array reads as null and writes nothing.
 */
package com.yandex.go.platform.js_api

import app.storage.CommonStorageRepository

class StorageHandler(private val storage: CommonStorageRepository) {
    fun getItem(params: Array<String>): String? {
        return params.takeIf { it.isNotEmpty() }?.let {
            // Parameters after the key are ignored.
            storage[it[0]]
        }
    }

    fun setItem(params: Array<String>) {
        params.takeIf { it.isNotEmpty() }?.let {
            val key = it[0]
            // The value is optional; a missing second parameter stores null
            val value = if (it.size > 1) {
                it[1]
            } else {
                null
            }
            storage.save(key, value)
        }
    }
}
