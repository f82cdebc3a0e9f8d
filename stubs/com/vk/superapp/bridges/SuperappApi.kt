// Stand-in for the VK SuperApp kit API bridge (com.vk.superapp.bridges, not served by a reachable
// registry). No VK account or server is reachable: user look-ups fail with an error.
package com.vk.superapp.bridges

import io.reactivex.rxjava3.core.Observable

class SuperappUsersBridge internal constructor() {
    fun sendGetUsersShortInfo(userIds: List<Long>): Observable<List<Long>> =
        Observable.error(IllegalStateException("VK is not available"))
}

class SuperappApi internal constructor() {
    val users = SuperappUsersBridge()
}

val superappApi = SuperappApi()
