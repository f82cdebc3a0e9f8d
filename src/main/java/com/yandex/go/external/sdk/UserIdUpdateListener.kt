/*
 * Callback receiving a new user UUID string from the SDK.
 */
package com.yandex.go.external.sdk

fun interface UserIdUpdateListener {
    fun onUserIdUpdated(newUUID: String)
}
