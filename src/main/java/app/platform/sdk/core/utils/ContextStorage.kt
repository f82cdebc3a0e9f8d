package app.platform.sdk.core.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * The preferences file the web app's storage lives in.
 */
class ContextStorage(context: Context) {
    val preferences: SharedPreferences = context.getSharedPreferences("goplatform.storage", Context.MODE_PRIVATE)
}
