/*
 * Builds and refreshes a column of session cards in a LinearLayout from the session LiveData held
 * by the scooter reserve helper. observeScooterSessions subscribes to every LiveData in the
 * helper's map. Each emission adds or updates a card for each booking or rent session, plus a card
 * for a booking that the helper's stored ids mark as outdated. Cards are looked up by a tag built
 * from an id, so repeated emissions reuse the same card. Tapping a card shows its spinner and
 * loads the scooter, which is handed to sessionClickedListener; dispose cancels that load and
 * removes the observers.
 */
package ru.garratra.ui.scooters.urent

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.data.scooters.ScooterInfo
import ru.garratra.data.scooters.ScooterSessionStatusResponse
import ru.garratra.new_profile.ScooterSessionProfileItemView
import ru.garratra.utils.ScooterReserveHelper
import ru.garratra.utils.Utils
import ru.garratra.utils.dihelpers.DiDependencyResolver

import timber.log.Timber

class ScooterSessionsListBuilder(
    private val tag: String,
    private val scooterSessionsLayout: LinearLayout
) {

    /**
     * Holds only the most recent scooter request so dispose can cancel it; each tap overwrites it.
     */
    private var scooterCall: Call<ScooterInfo>? = null
    /**
     * Receives the loaded scooter after a tap; while it is null, a completed load is dropped.
     */
    var sessionClickedListener: ScooterSessionClickListener? = null

    // LifeCycleOwner
    fun observeScooterSessions(context: Context) {
        // context is cast to LifecycleOwner, so it must be an owner such as an Activity, and
        // dispose must get the same object to remove these observers. The observer ignores its
        // argument and reads data.value, which holds the emitted value during dispatch.
        DiDependencyResolver.getScooterReserveHelper(context).let { scooterReserveHelper ->
            scooterReserveHelper.scooterResponsesMap.values.forEach { data ->
                data.observe(context as LifecycleOwner, Observer<ScooterSessionStatusResponse?> { _ ->
                    Timber.d("$tag observe scooter sessions $data")
                    if (data.value != null) {
                        if (data.value?.sessions?.isEmpty() == false) {
                            for (session in data.value?.sessions!!) {
                                // Only Booking and Rent sessions get a card; sessions of any other
                                // type are skipped.
                                if (session.type == ScooterSessionStatusResponse.Session.Type.Booking ||
                                    session.type == ScooterSessionStatusResponse.Session.Type.Rent
                                ) {
                                    addScooterSessionView(context, data.value!!, session)
                                }
                            }
                        }
                        if (data.value != null) {
                            // haveOutDatedScooterBookingSession compares the scooter id the helper
                            // holds for this response's name with the booking-active value it
                            // keeps. The !! on name throws if the response has no name.
                            val scooterId = scooterReserveHelper.getScooterId(
                                context,
                                data.value!!.name
                            )
                            val scooterIdInPrefs =
                                scooterReserveHelper.getBookingActive(context, data.value?.name!!)
                            if (data.value!!.haveOutDatedScooterBookingSession(
                                    scooterId,
                                    scooterIdInPrefs
                                )
                            ) {
                                addOutDatedScooterBookingSessionView(context, data.value!!)
                            }
                        }

                    }
                })
            }
        }
    }


    private fun addScooterSessionView(
        context: Context,
        response: ScooterSessionStatusResponse,
        session: ScooterSessionStatusResponse.Session
    ) {
        // The tag embeds the session id, so a later emission for the same session finds and
        // updates this card instead of adding another. Nothing in this class removes cards.
        var element = scooterSessionsLayout.findViewWithTag<ScooterSessionProfileItemView>(
            "ScooterSessionProfileItemView ${session.id}"
        )
        if (element == null) {
            element = ScooterSessionProfileItemView(context).also {
                it.tag = "ScooterSessionProfileItemView ${session.id}"
                scooterSessionsLayout.addView(it)
                // Margins are 16dp left and right and 12dp top and bottom, converted to pixels for
                // the current density.
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                params.setMargins(
                    Utils.dp2px(context.resources, 16f).toInt(),
                    Utils.dp2px(context.resources, 12f).toInt(),
                    Utils.dp2px(context.resources, 16f).toInt(),
                    Utils.dp2px(context.resources, 12f).toInt()
                )
                it.setCardBackgroundColor(ContextCompat.getColor(context, R.color.white))
                it.cardElevation = Utils.dp2px(context.resources, 4f)
                it.radius = Utils.dp2px(context.resources, 10f)
                it.layoutParams = params
            }
        }
        if (session.type == ScooterSessionStatusResponse.Session.Type.Booking) {
            // A missing booking or timeLeft counts as 0. setStatusText gets true only at exactly
            // 0, while setView gets true at 0 or below. For example, timeLeft 120 gives false and
            // false, null gives true and true, and -5 gives false and true.
            element.setStatusText(session.booking?.timeLeft ?: 0 == 0)
            element.updateTimerTextView(session.booking?.timeLeft ?: 0)
            element.setView(
                response.name,
                session.transportId,
                session.booking?.timeLeft ?: 0 <= 0
            )
            element.setOnClickListener {
                element.findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.VISIBLE
                // session.id, not transportId, is what gets sent as the scooter id in the info
                // request.
                getScooterById(context, session.id, ScooterSessionStatusResponse.Session.Type.Booking)
            }
        } else if (session.type == ScooterSessionStatusResponse.Session.Type.Rent) {
            // Missing rent data falls back to a start time of 0 and a price of 0.
            element.setRentStatus(
                response.name,
                session.transportId,
                session.rent?.startedAt ?: 0L,
                session.rent?.currentPriceInRubles ?: 0f
            )
            element.setOnClickListener {
                element.findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.VISIBLE
                getScooterById(context, session.id, ScooterSessionStatusResponse.Session.Type.Rent)
            }
        }
    }

    private fun addOutDatedScooterBookingSessionView(
        context: Context,
        response: ScooterSessionStatusResponse
    ) {
        val scooterReserveHelper = DiDependencyResolver.getScooterReserveHelper(context)
        // The id comes from the helper rather than from a session and may be null; in that case
        // the tag ends in the text null.
        val scooterId = scooterReserveHelper.getScooterId(context, response.name)
        var element = scooterSessionsLayout.findViewWithTag<ScooterSessionProfileItemView>(
            "ScooterSessionProfileItemView $scooterId"
        )

        if (element == null) {
            element = ScooterSessionProfileItemView(context).also {
                it.tag = "ScooterSessionProfileItemView $scooterId"
                scooterSessionsLayout.addView(it)
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                params.setMargins(
                    Utils.dp2px(context.resources, 16f).toInt(),
                    Utils.dp2px(context.resources, 12f).toInt(),
                    Utils.dp2px(context.resources, 16f).toInt(),
                    Utils.dp2px(context.resources, 12f).toInt()
                )
                it.setCardBackgroundColor(ContextCompat.getColor(context, R.color.white))
                it.cardElevation = Utils.dp2px(context.resources, 4f)
                it.radius = Utils.dp2px(context.resources, 10f)
                it.layoutParams = params
            }
        }

        element.setStatusText(true)

        element.updateTimerTextView(0)
        // An outdated booking card always shows the expired status, a zero timer and an empty
        // transport id.
        element.setView(
            response.name, "", true
        )
        element.setOnClickListener {
            element.findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.VISIBLE
            scooterReserveHelper.getScooterId(context, response.name)
            // With no stored id, the tap only shows the spinner and sends no request.
            if (scooterId == null) return@setOnClickListener
            getScooterById(context, scooterId, ScooterSessionStatusResponse.Session.Type.Booking)
        }
    }


    /**
     * If getScooterInfo yields null, nothing is enqueued and scooterCall becomes null, so dispose
     * has nothing to cancel.
     */
    private fun getScooterById(context: Context, scooterId: String, sessionType: ScooterSessionStatusResponse.Session.Type) {
        val app = context.applicationContext as MGPApplication
        val scooterInfo = app.scooterRequestService.getScooterInfo(
            scooterId
        )
        scooterCall = scooterInfo
        scooterInfo?.enqueue(object : Callback<ScooterInfo> {
            override fun onResponse(
                call: Call<ScooterInfo>,
                response: Response<ScooterInfo>
            ) {
                // Retrofit calls this for any HTTP status, and body() is null for non-2xx replies,
                // so the listener must accept a null ScooterInfo. The spinners are not touched
                // here.
                sessionClickedListener?.onSessionClicked(response.body(), sessionType)
            }

            // On a network failure the card spinners are hidden and a toast appears; the listener
            // is not called.
            override fun onFailure(call: Call<ScooterInfo>, t: Throwable) {
                t.printStackTrace()
                for (i in 0 until scooterSessionsLayout.childCount) {
                    scooterSessionsLayout.getChildAt(i)
                        .findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.GONE
                }
                Toast.makeText(context, R.string.error_occurred, Toast.LENGTH_SHORT).show()
            }
        })
    }

    fun dispose(context: Context) {
        var scooterReserveHelper = DiDependencyResolver.getScooterReserveHelper(context)
        // Cancels only the last request; earlier ones are no longer referenced.
        scooterCall?.cancel()
        // removeObservers with an owner drops every observer tied to that owner on each LiveData
        // in the map, including any the same owner added elsewhere.
        scooterReserveHelper.scooterResponsesMap.values.forEach {
            it.removeObservers(context as LifecycleOwner)
        }
    }

    /**
     * Called after an HTTP exchange completes, with the response body (which may be null) and the
     * type of the tapped card.
     */
    interface ScooterSessionClickListener {
        fun onSessionClicked(scooterInfo: ScooterInfo?, sessionType: ScooterSessionStatusResponse.Session.Type)
    }

}
