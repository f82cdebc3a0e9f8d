/*
 * Starts an intent whose result is later matched by its request code.
 */
package activity

import android.content.Intent

interface ActivityStarter {
    fun launch(intent: Intent, requestCode: Int)
}
