// Stand-in for the VK ID one-tap sign-in button (not served by a reachable registry). A sign-in service
// is not rebuilt: the button shows a label and a tap signs nobody in.
package com.vk.auth.ui.fastloginbutton

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

class VkFastLoginButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatButton(context, attrs) {
    init {
        if (text.isNullOrEmpty()) text = "VK ID"
    }
}
