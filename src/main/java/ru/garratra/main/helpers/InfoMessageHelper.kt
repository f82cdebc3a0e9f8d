/*
 * Shares the current list of transport messages through LiveData. It also opens a details dialog
 * for a single message fetched from the server by its id.
 */
package ru.garratra.main.helpers

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.MGPApplication
import ru.garratra.data.message.TransportMessage
import ru.garratra.feature__main.ui.map.dashboard_adapter.transport_messages.MainMapTransportMessageDetailsFragment
import ru.garratra.utils.bundler.Bundler

object InfoMessageHelper {

    private const val FRAGMENT_TAG = "MainMapTransportMessageDetailsFragment"

    val messagesList = MutableLiveData<List<TransportMessage>?>()

    /**
     * Observers receive null first and then the new list, so each call gives two emissions. As
     * with any LiveData setValue, it must run on the main thread.
     */
    fun setInfoMessage(messages: List<TransportMessage>?) {
        messagesList.value = null
        messagesList.value = messages
    }

    /**
     * The request is made only for an AppCompatActivity context. Any other context does nothing.
     */
    fun openMessageWithId(context: Context, id: String, bundler: Bundler) {
        (context as? AppCompatActivity)?.let { activity ->
            (context.applicationContext as MGPApplication).defaultRequestService.getTransportMessage(id).enqueue(object : Callback<TransportMessage> {
                override fun onResponse(call: Call<TransportMessage>, response: Response<TransportMessage>) {
                    response.body()?.let { message ->
                        val oldFragment = activity.supportFragmentManager.findFragmentByTag(FRAGMENT_TAG)
                        // A dialog already shown under this tag blocks a second copy.
                        if (oldFragment != null) return
                        // This is checked when the response arrives, because the activity may have
                        // finished or saved its state while the request was in flight. Showing a
                        // fragment after its state is saved would throw.
                        if (activity.isFinishing || activity.isDestroyed || activity.supportFragmentManager.isStateSaved) return
                        activity.let {
                            MainMapTransportMessageDetailsFragment.create(message.toNewTransportMessage(id), bundler)
                                .show(activity.supportFragmentManager, FRAGMENT_TAG)
                        }
                    }
                }

                override fun onFailure(call: Call<TransportMessage>, t: Throwable) {
                    t.printStackTrace()
                }
            })
        }
    }
}
