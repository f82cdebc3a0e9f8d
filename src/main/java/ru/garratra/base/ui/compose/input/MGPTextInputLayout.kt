/*
 * Hosts an inflated Material TextInputLayout inside Compose. The factory builds the view once: it
 * seeds the text, hint and error, adds a watcher that reports edits through onValueChange, may
 * request focus, and registers the layout with the controller. Each recomposition runs update,
 * which writes only the values that differ from the view, and leaving composition clears the
 * controller.
 */
package ru.garratra.base.ui.compose.input

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.material.textfield.TextInputLayout
import ru.garratra.base.databinding.CommonTextInputLayoutBinding

@Composable
fun MGPTextInputLayout(
    modifier: Modifier = Modifier,
    text: String = "",
    onValueChange: (String) -> Unit = {},
    requestFocus: Boolean = false,
    hint: String = "",
    error: String? = null,
    controller: MGPTextInputLayoutController = rememberMGPTextInputLayoutController(),
) {
    AndroidView(
        factory = { context ->
            CommonTextInputLayoutBinding.inflate(LayoutInflater.from(context)).apply {
                root.editText?.setText(text)
                root.editText?.setHint(hint)
                root.setError(error ?: "")
                // Only afterTextChanged forwards anything: it passes the whole current text, or an
                // empty string when the Editable is null.
                root.editText?.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        onValueChange(s?.toString() ?: "")
                    }

                    override fun beforeTextChanged(
                        text: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) {
                    }

                    override fun onTextChanged(
                        text: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int,
                    ) {
                    }
                })
                if (requestFocus) {
                    root.editText?.requestFocus()
                }
                // Callers holding the controller can reach the view through it until the
                // DisposableEffect below clears the reference.
                controller.setTargetView(root)
            }.root
        },
        modifier = modifier.fillMaxWidth(),
        update = {
            if (it.editText?.hint != hint) it.editText?.setHint(hint)
            val currentText = it.editText?.text?.toString()
            if (currentText != text) {
                // Skipping equal text keeps the cursor where it is and avoids firing the watcher,
                // which would otherwise call onValueChange again with the value the caller just
                // passed in.
                it.editText?.setText(text)
            }
            if (it.error != error) {
                it.setError(error ?: "")
            }
        }
    )

    DisposableEffect(Unit) {
        onDispose { controller.dispose() }
    }
}

@Composable
fun rememberMGPTextInputLayoutController() = remember {
    MGPTextInputLayoutController()
}
