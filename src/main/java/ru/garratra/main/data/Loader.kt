/*
 * Turns map camera changes into requests through the application's request service and feeds the
 * replies to MessagesLayersHelper and ScootersLayerHelper. Calls are enqueued asynchronously. The
 * Call field for each kind keeps the latest call so the next request can cancel it. A reply
 * without a body changes nothing.
 */
package ru.garratra.main.data

import android.content.Context

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.MGPApplication
import ru.garratra.base.data.model.universal_scooter.ScootersMap
import ru.garratra.data.message.MapMessages
import ru.garratra.main.helpers.MessagesLayersHelper
import ru.garratra.main.helpers.ScootersLayerHelper

import timber.log.Timber

/**
 * Loads the map's messages and scooters for the visible bounds and hands them to their layers.
 * Each kind keeps one request in flight: a new request cancels the previous one.
 */
class Loader(ctx: Context) {

    /**
     * The constructor throws ClassCastException unless the application context is an
     * MGPApplication.
     */
    private val application = ctx.applicationContext as MGPApplication

    private var messagesCall: Call<MapMessages>? = null
    private var scootersCall: Call<List<ScootersMap>>? = null

    /**
     * Messages show from zoom 16 up; below that their layer is removed.
     */
    fun requestMessages(ctx: Context, zoom: Double, bounds: String?) {
        // Cancelled before the zoom check, so zooming out also drops a pending load that could
        // rebuild the layer just removed. For example, at zoom 15.5 the call is cancelled, the
        // layer is removed, and nothing new is sent.
        messagesCall?.cancel()
        if (zoom < MESSAGES_MIN_ZOOM) {
            MessagesLayersHelper.removeMessagesLayer(ctx)
            return
        }
        messagesCall = application.defaultRequestService
            .getCommentsExclude(bounds, 0, "recomendation")
            .also {
                it.enqueue(object : Callback<MapMessages> {
                    override fun onResponse(call: Call<MapMessages>, response: Response<MapMessages>) {
                        val messages = response.body() ?: return
                        MessagesLayersHelper.buildMessagesLayer(messages.data, ctx)
                    }

                    override fun onFailure(call: Call<MapMessages>, t: Throwable) {
                        // Cancelling also reports a failure; those failures come from this class
                        // and are not logged.
                        if (!call.isCanceled) Timber.e(t)
                    }
                })
            }
    }

    fun requestScooters(ctx: Context, bounds: String?) {
        // Scooters have no zoom limit.
        scootersCall?.cancel()
        scootersCall = application.defaultRequestService
            .getScooters(bounds, null)
            .also {
                it.enqueue(object : Callback<List<ScootersMap>> {
                    override fun onResponse(call: Call<List<ScootersMap>>, response: Response<List<ScootersMap>>) {
                        val scooters = response.body() ?: return
                        ScootersLayerHelper.buildScootersLayer(scooters, ctx)
                    }

                    override fun onFailure(call: Call<List<ScootersMap>>, t: Throwable) {
                        if (!call.isCanceled) Timber.e(t)
                    }
                })
            }
    }

    companion object {
        /**
         * Compared with <, so zoom 16.0 itself loads messages.
         */
        private const val MESSAGES_MIN_ZOOM = 16.0
    }
}
