// Stand-in for the edna chat SDK's core (im.threads, not served by a reachable registry). The chat
// talks to the vendor's servers, which are not rebuilt: this keeps who is signed in to the chat.
package im.threads.business.core

import im.threads.business.UserInfoBuilder

open class ThreadsLibBase {
    var user: UserInfoBuilder? = null
        private set

    fun initUser(userInfo: UserInfoBuilder) {
        user = userInfo
    }

    fun logoutClient() {
        user = null
    }
}
