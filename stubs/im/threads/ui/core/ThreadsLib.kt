// Stand-in for the edna chat SDK's entry point (im.threads, not served by a reachable registry): one
// instance keeping the chat user (ThreadsLibBase) and the light theme the app applies.
package im.threads.ui.core

import im.threads.business.core.ThreadsLibBase
import im.threads.ui.ChatStyle

class ThreadsLib private constructor() : ThreadsLibBase() {
    var lightTheme: ChatStyle? = null
        private set

    fun applyLightTheme(style: ChatStyle) {
        lightTheme = style
    }

    companion object {
        private val shared by lazy { ThreadsLib() }

        @JvmStatic
        fun getInstance(): ThreadsLib = shared
    }
}
