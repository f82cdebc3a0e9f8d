/*
 * Loads the user's chosen ticket for a profile settings screen and shows it. resetTicket first
 * sends setChosenUserTicket with a fixed identifier. If that call returns a body, it fetches the
 * chosen ticket and writes the ticket's name and description into the title. The block cannot be
 * tapped while the requests run. Afterwards it opens UserTicketActivity with request code 1, and a
 * RESULT_OK for that code repeats the whole load.
 */
package ru.garratra.profile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.Fragment

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.data.ticket.Ticket
import ru.garratra.data.ticket.TicketResponse
import ru.garratra.utils.Analytics

class ProfileSettingsFragment : Fragment() {
    private lateinit var userTicketBlock: LinearLayout
    /**
     * Holds the last loaded ticket and is passed as is to UserTicketActivity. It stays null until
     * a fetch returns one, and requests that fail or return no body keep the previous value.
     */
    private var ticket: Ticket? = null
    private var progressBar: ProgressBar? = null
    private lateinit var ticketTitle: TextView
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The views are looked up here so the lateinit fields are set before onViewCreated starts
        // the first load through initListeners.
        val view = inflater.inflate(R.layout.fragment_user_settings, container, false)
        userTicketBlock =
            view.findViewById(R.id.profile_my_ticket_block)
        progressBar = view.findViewById<ProgressBar>(R.id.pb_ticket)
        ticketTitle = view.findViewById(R.id.profile_my_ticket_title)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListeners()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Code 1 matches the request code passed to newInstanceForResult below. Any other code, or
        // a cancelled result, leaves the shown ticket unchanged.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            val app =
                activity!!.application as MGPApplication
            resetTicket(app)
        }
    }

    private fun initListeners() {
        val app =
            activity!!.application as MGPApplication
        resetTicket(app)
    }

    private fun resetTicket(app: MGPApplication) {
        progressBar!!.visibility = View.VISIBLE
        // Clearing the listener stops the block from opening the selection while a load is in
        // progress. Each of the four completion paths sets a listener again.
        userTicketBlock.setOnClickListener(null)
        app.defaultRequestService.setChosenUserTicket("1702493c-d004-11e5-8b1c-d6b0d6453414")
            .enqueue(object : Callback<ResponseBody?> {
                override fun onResponse(
                    call: Call<ResponseBody?>,
                    response: Response<ResponseBody?>
                ) {
                    // A response with no body skips the ticket fetch. The block becomes tappable,
                    // but the title keeps its old text.
                    if (response.body() == null) {
                        showTicketBlock()
                        return
                    }
                    // This is reached only when the first request returned a body.
                    Analytics.reportEvent("ticket")
                    app.defaultRequestService
                        .chosenUserTicket
                        .enqueue(object : Callback<TicketResponse?> {
                            override fun onResponse(
                                call: Call<TicketResponse?>,
                                response: Response<TicketResponse?>
                            ) {
                                if (progressBar != null) {
                                    progressBar!!.visibility = View.GONE
                                }
                                // A successful load lets the block open the ticket selection.
                                showTicketBlock()
                                if (response.body() == null) {
                                    return
                                }
                                ticket = response.body()!!.ticket
                                if (ticket == null) {
                                    return
                                }
                                // Joins the name and description with " - ". For example, name
                                // "Day" and description "Metro" give "Day - Metro". With no name
                                // the result is " - Metro", and with neither the title becomes
                                // empty.
                                val sb = StringBuilder()
                                if (ticket!!.name != null) {
                                    sb.append(ticket!!.name)
                                }
                                if (ticket!!.description != null) {
                                    sb.append(" - ")
                                    sb.append(ticket!!.description)
                                }
                                ticketTitle.text = sb.toString()
                            }

                            override fun onFailure(
                                call: Call<TicketResponse?>,
                                t: Throwable
                            ) {
                                if (progressBar != null) {
                                    progressBar!!.visibility = View.GONE
                                }
                                // Repeats showTicketBlock's listener, so after a failed fetch the
                                // block still opens the selection with the previously loaded
                                // ticket.
                                userTicketBlock.setOnClickListener {
                                    UserTicketActivity
                                        .newInstanceForResult(
                                            requireActivity(),
                                            ticket,
                                            false, 1
                                        )
                                }
                                t.printStackTrace()
                            }
                        })
                }

                // If the first request fails, the ticket fetch is skipped and the block is enabled
                // with the current ticket.
                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    showTicketBlock()
                    t.printStackTrace()
                }
            })
    }

    /**
     * requireActivity runs when the block is tapped, not when the listener is set.
     */
    private fun showTicketBlock() {
        progressBar?.visibility = View.GONE
        userTicketBlock.setOnClickListener {
            UserTicketActivity
                .newInstanceForResult(
                    requireActivity(),
                    ticket,
                    false, 1
                )
        }
    }
}
