package im.threads.business.transport.threadsGate

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

/**
 * Flow collector used by `sendClientOffline`. When the flow emits `null`
 * while [scope] is still active, runs [callBack] and cancels [scope].
 */
internal class SendClientOfflineCollector(
    private val scope: CoroutineScope,
    private val callBack: () -> Unit
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        // Non-null values are ignored. After cancel the scope is inactive, so later nulls skip
        // callBack.
        if (value == null && scope.isActive) {
            callBack()
            // Runs after callBack; if callBack throws, the scope is not cancelled.
            scope.cancel()
        }
    }
}
