/*
 * Each sender casts the context's application to MGPApplication to get its request service, picks
 * the receipt request when the action is 0 and the open request for any other value, and enqueues
 * the call so the caller never waits.
 */
package ru.garratra.utils

import android.content.Context
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.MGPApplication
import ru.garratra.data.push.PushSendData
import ru.garratra.fcm.PushType
import timber.log.Timber

/**
 * Tells the server that a push arrived (action 0) or was opened (action 1).
 */
object PushAnalyticsHelper {

    private const val ACTION_RECEIPT = 0

    @JvmStatic
    fun sendAction(context: Context, pushId: String, action: Int, type: PushType?) {
        val service = (context.applicationContext as MGPApplication).defaultRequestService
        // A null type is still sent, as an empty string under the type key.
        val body = hashMapOf("type" to (type?.originalType ?: ""))
        val call = if (action == ACTION_RECEIPT) service.pushDelivery(pushId, body) else service.pushOpen(pushId, body)
        call.enqueue(IgnoreResult)
    }

    /** The same for important-information (EMP) pushes; one without a message id is not reported. */
    @JvmStatic
    fun sendEmpAction(context: Context, messageId: String?, action: Int, data: PushSendData) {
        messageId ?: return
        val service = (context.applicationContext as MGPApplication).defaultRequestService
        val call = if (action == ACTION_RECEIPT) service.pushEmpReceipt(messageId, data) else service.pushEmpOpening(messageId, data)
        call.enqueue(IgnoreResult)
    }

    /**
     * One shared, stateless callback: the Void body is never read, and HTTP error statuses also
     * arrive in onResponse and are dropped; only transport failures reach onFailure and are
     * logged.
     */
    private object IgnoreResult : Callback<Void> {
        override fun onResponse(call: Call<Void>, response: Response<Void>) {}
        override fun onFailure(call: Call<Void>, t: Throwable) {
            Timber.e(t)
        }
    }
}
