package activity

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal class ActivityResultLauncher(
    private val activity: ComponentActivity,
    private val activityResultChannel: ActivityResultChannel,
) : ActivityStarter, ActivityResultAwaiter {

    private val results = MutableSharedFlow<ActivityResult>(
        extraBufferCapacity = 32,
    )

    init {
        // Runs during construction, so the activity's lifecycleScope must already be usable.
        collectIntents()
    }

    // Starts the intents sent to the activity result channel from this activity while it is at least created.
    private fun collectIntents() {
        activity.lifecycleScope.launch {
            // Collection ends when the activity is destroyed; intents still queued wait in the
            // channel for the next collector.
            activity.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                activityResultChannel.receiveIntents().collect {
                    // Runs on the main dispatcher of lifecycleScope, as startActivityForResult
                    // expects.
                    this@ActivityResultLauncher.launch(it.intent, it.requestCode)
                }
            }
        }
    }

    override suspend fun awaitResult(requestCode: Int): ActivityResult = results.first {
        it.requestCode == requestCode
    }

    override fun launch(intent: Intent, requestCode: Int) {
        // The result comes back through the activity's result registry and is awaited by its code.
        activity.activityResultRegistry.register("goplatform.$requestCode", ActivityResultContracts.StartActivityForResult()) {
            val result = ActivityResult(requestCode, it.resultCode, it.data)
            results.tryEmit(result)
            activityResultChannel.onResult(result)
        }.launch(intent)
    }
}
