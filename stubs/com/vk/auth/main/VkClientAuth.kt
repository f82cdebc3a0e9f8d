// Stand-in for the VK ID / SuperApp kit sign-in entry (com.vk.auth.main, not served by a reachable
// registry). A sign-in service is not rebuilt: callbacks can be added and removed, and no sign-in ever
// completes, so onAuth is never called (no account).
package com.vk.auth.main

import com.vk.auth.api.models.AuthResult

interface VkClientAuthCallback {
    fun onAuth(authResult: AuthResult)
}

object VkClientAuthLib {
    private val callbacks = LinkedHashSet<VkClientAuthCallback>()

    @JvmStatic
    fun addAuthCallback(callback: VkClientAuthCallback) {
        callbacks.add(callback)
    }

    @JvmStatic
    fun removeAuthCallback(callback: VkClientAuthCallback) {
        callbacks.remove(callback)
    }
}
