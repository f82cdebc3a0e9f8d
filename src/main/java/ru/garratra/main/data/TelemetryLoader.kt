/*
 * Sends a telemetry request from a one-off background thread and passes a non-null response body
 * to the shared telemetry manager on the main thread; failures are only printed.
 */
package ru.garratra.main.data

import android.os.Handler
import android.os.Looper

import java.util.concurrent.Executors

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.data.telemetry.Telemetry
import ru.garratra.utils.MapHelpersKit

object TelemetryLoader {
    fun runLoad(vararg callTelemetry: Call<Telemetry>?) {
        val executor = Executors.newSingleThreadExecutor()
        val handler = Handler(Looper.getMainLooper())

        executor.execute {
            try {
                // Only the first call is used; with no arguments the index throws, and the catch
                // below prints it.
                callTelemetry[0]?.enqueue(object : Callback<Telemetry> {
                    override fun onResponse(call: Call<Telemetry>, response: Response<Telemetry>) {
                        handler.post {
                            // A null body returns from the posted block without updating anything.
                            MapHelpersKit.telemetryManager?.setActualTelemetry(response.body() ?: return@post)
                        }
                    }

                    override fun onFailure(call: Call<Telemetry>, t: Throwable) {
                        t.printStackTrace()
                    }
                })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Shutdown lets the already submitted task finish and then ends the thread.
        executor.shutdown()
    }
}
