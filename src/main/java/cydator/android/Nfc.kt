/*
 * Reports whether the device has an NFC adapter and whether it is on, and turns adapter state
 * broadcasts into a Flow of NfcState. On devices without an adapter the flow sends NotFound and
 * ends. Otherwise it registers a receiver for state changes, can also send the current state, and
 * unregisters the receiver when collection stops.
 */
package cydator.android

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.nfc.NfcAdapter
import androidx.core.content.ContextCompat
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Return true if the device has an NFC adapter.
 */
val Context.hasNfcFeature: Boolean
    get() = NfcAdapter.getDefaultAdapter(this) != null

/**
 * Return true if [NfcAdapter#isEnabled]
 */
val Context.isNfcEnabled: Boolean
    get() {
        val nfcAdapter = NfcAdapter.getDefaultAdapter(this)
        return nfcAdapter != null && nfcAdapter.isEnabled
    }

/**
 * Observe for changes in NFC adapter state.
 */
fun Context.observeNfcState(sendInitialState: Boolean = true): Flow<NfcState> = callbackFlow {
    if (!hasNfcFeature) {
        trySend(NfcState.NotFound)
        close()
        return@callbackFlow
    }
    val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A missing extra counts as STATE_OFF and gives Disabled; transitional states such as
            // turning on or off match no branch and send nothing.
            val state = intent.getIntExtra(NfcAdapter.EXTRA_ADAPTER_STATE, NfcAdapter.STATE_OFF)
            when (state) {
                NfcAdapter.STATE_ON -> trySend(NfcState.Enabled)
                NfcAdapter.STATE_OFF -> trySend(NfcState.Disabled)
            }
        }
    }
    ContextCompat.registerReceiver(
        this@observeNfcState,
        receiver,
        IntentFilter(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED),
        ContextCompat.RECEIVER_EXPORTED,
    )
    // The current state is read after the receiver is registered, so a change in between still
    // reaches the collector.
    if (sendInitialState) trySend(
        if (isNfcEnabled) NfcState.Enabled else NfcState.Disabled
    )
    // Keeps the flow open until cancelled, then unregisters from the same context used for
    // registering.
    awaitClose {
        unregisterReceiver(receiver)
    }
}
