// Stand-in for the edna chat SDK's chat screen (im.threads, not served by a reachable registry). The
// support chat runs on the vendor's servers, which are not rebuilt: the screen says the chat is not
// available and for whom it was opened. (The manifest must declare it.)
package im.threads.ui.activities

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import im.threads.ui.core.ThreadsLib

class ChatActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val user = ThreadsLib.getInstance().user
        setContentView(TextView(this).apply {
            gravity = Gravity.CENTER
            text = if (user == null) "Support chat is not available" else "Support chat is not available (${user.clientId})"
        })
    }
}
