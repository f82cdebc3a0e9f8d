package ru.garratra.metro_old.base

import android.content.Intent
import ru.garratra.metro_old.utils.ActivityRequestHandler

/**
 * The metro screens' base activity is the app's own (AppCompatActivity with the app's DI); it hands
 * the results of the screens it starts to the metro's request handler.
 */
open class BaseActivity : ru.garratra.BaseActivity() {
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        ActivityRequestHandler(this).onActivityResult(requestCode, resultCode, data)
    }
}
