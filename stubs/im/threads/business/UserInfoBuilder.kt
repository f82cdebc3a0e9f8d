// Stand-in for the edna chat SDK's (im.threads, not served by a reachable registry) description of the
// chat user: the client id and the app marker the app gives.
package im.threads.business

class UserInfoBuilder(val clientId: String) {
    var appMarker: String? = null
        private set

    fun setAppMarker(appMarker: String?): UserInfoBuilder {
        this.appMarker = appMarker
        return this
    }
}
