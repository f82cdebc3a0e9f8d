/*
 * Shows the user's tickets in a list, lets the user pick one and hands the pick back to the
 * calling screen. onCreate reads the current ticket and a route-settings flag from the intent,
 * builds the adapter and starts an asynchronous load. The load callback fills the adapter and
 * installs the row click listener. A pick is either saved on the server first or only marked
 * locally, depending on the flag. The adapter highlights the row whose id matches
 * ticketFromIntent, and going back returns that ticket as a RESULT_OK extra under CHOSEN_TICKET.
 */
package ru.garratra.new_profile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import okhttp3.ResponseBody

import ru.garratra.BaseActivity
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.core__android.images
import ru.garratra.data.ticket.Ticket
import ru.garratra.data.ticket.Tickets
import ru.garratra.databinding.ActivityUserTicketBinding
import ru.garratra.route.RouteSettingsHelper
import ru.garratra.utils.Analytics

class UserTicketActivityOld : BaseActivity() {

    lateinit var adapter: TicketAdapter
    private lateinit var binding: ActivityUserTicketBinding
    /**
     * Holds the current choice. It starts as the caller's ticket and is replaced after a
     * successful pick. Rows compare their ids against it, and it is the value returned on back.
     */
    private var ticketFromIntent: Ticket? = null
    /**
     * When true, picks are kept local with no server call, and RouteSettingsHelper.init is
     * skipped.
     */
    private var startedForRouteSettings = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUserTicketBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbarContainer.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
            binding.toolbarContainer.toolbarTitle.setText(R.string.my_ticket)
        }

        ticketFromIntent = intent.getParcelableExtra(CHOSEN_TICKET)
        startedForRouteSettings = intent.getBooleanExtra(STARTED_FOR_ROUTE, false)

        adapter = TicketAdapter(this)

        // The request is asynchronous, and Retrofit on Android delivers callbacks on the main
        // thread, so the adapter is attached below before any list arrives.
        loadTickets()

        if (!startedForRouteSettings) {
            RouteSettingsHelper.init(this)
        }

        binding.myticketsList.adapter = adapter

    }


    private fun loadTickets() {

        binding.progressbarTicketsList.visibility = View.VISIBLE

        (application as MGPApplication?)?.let { app ->
            app.defaultRequestService?.let {
                // If defaultRequestService or this call is null, no request is made and the
                // spinner stays visible.
                val tickets = it.loadTickets()
                tickets?.enqueue(object : Callback<Tickets> {
                    override fun onResponse(call: Call<Tickets>, response: Response<Tickets>) {
                        // Only a body that carries data fills the list; the spinner is hidden
                        // either way.
                        response.body()?.data?.let { list ->
                            handleResponse(list)
                        }
                        binding.progressbarTicketsList.visibility = View.GONE
                    }

                    override fun onFailure(call: Call<Tickets>, t: Throwable) {
                        t.printStackTrace()
                        // The screen closes without setResult, so the caller receives the Android
                        // default RESULT_CANCELED.
                        finish()
                        binding.progressbarTicketsList.visibility = View.GONE
                    }
                })
            }
        }
    }

    private fun handleResponse(list: List<Ticket>) {
        adapter.setList(list)
        // The listener captures the same list handed to the adapter, so a click position indexes
        // the row that was shown.
        binding.myticketsList.onItemClickListener =
            AdapterView.OnItemClickListener { _, _, position, _ ->
                val ticket = list[position]
                val app = application as MGPApplication
                // Tapping the ticket that is already chosen does nothing and sends no request.
                if (ticket.id == ticketFromIntent?.id) {
                    return@OnItemClickListener
                }
                if (!startedForRouteSettings) {
                    app.defaultRequestService.setChosenUserTicket(ticket.id)
                        .enqueue(object : Callback<ResponseBody> {
                            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                                t.printStackTrace()
                            }

                            override fun onResponse(
                                call: Call<ResponseBody>,
                                response: Response<ResponseBody>
                            ) {
                                // Only a non-null body counts as success. It updates the
                                // route-settings ticket type and makes this ticket the current
                                // choice.
                                if (response.body() != null) {
                                    Analytics.reportEvent("ticket")
                                    RouteSettingsHelper.setSettingsTicketTypeValue(ticket.type)
                                    ticketFromIntent = ticket
                                    ticketFromIntent?.let { ticketFromIntent ->
                                        ticketFromIntent.description?.let {
                                            // Example: name "Single" with description "90 min"
                                            // becomes "Single - 90 min", and the endsWith check
                                            // stops a second append on a later pick.
                                            // ticketFromIntent is the same object as the list
                                            // item, so the row title changes too.
                                            if (it.isNotEmpty() &&
                                                ticketFromIntent.name?.endsWith(" - " + it) != true
                                            ) {
                                                ticketFromIntent.name =
                                                    ticket.name + " - " + ticket.description
                                            }
                                        }
                                    }

                                    adapter.notifyDataSetChanged()
                                }
                            }
                        })
                } else {
                    // In route-settings mode the choice is only marked locally; the caller decides
                    // what to do with it.
                    ticketFromIntent = ticket
                    adapter.notifyDataSetChanged()
                }
            }
        // Redraws the rows so they show the newly set list.
        adapter.notifyDataSetChanged()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up navigation goes through onBackPressed so the result is set the same way as a hardware
        // back.
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    override fun onBackPressed() {
        val intent = Intent().apply {
            putExtra(CHOSEN_TICKET, ticketFromIntent)
        }
        // Returns RESULT_OK even when the choice is unchanged. The extra is null if no ticket was
        // passed in and none was picked.
        setResult(Activity.RESULT_OK, intent)
        super.onBackPressed()
    }


    /**
     * Caches the row's child views. It is stored in the row tag so a recycled row skips the
     * findViewById lookups.
     */
    private class ViewHolder(view: View) {
        val ticketTitle = view.findViewById<TextView>(R.id.ticket_name) as TextView
        val ticketContent = view.findViewById<TextView>(R.id.ticket_desc) as TextView
        val myTicket = view.findViewById<TextView>(R.id.ticket_my_ticket) as TextView
        val ticketBlock = view.findViewById<LinearLayout>(R.id.ticket_block) as LinearLayout
        val ticketImage = view.findViewById<ImageView>(R.id.ticket_image) as ImageView
    }


    inner class TicketAdapter(ctx: Context) : BaseAdapter() {

        private var ticketsList: List<Ticket> = ArrayList()
        private var context: Context = ctx

        fun setList(list: List<Ticket>) {
            this.ticketsList = list
        }

        override fun getItem(position: Int): Any {
            return ticketsList[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getCount(): Int {
            return ticketsList.size
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val viewHolder: ViewHolder
            // A null convertView means a new row must be inflated. Otherwise the recycled row and
            // its cached holder are reused.
            val rowView = if (convertView == null) {
                val inflater = layoutInflater
                val viewRow = inflater.inflate(R.layout.view_tickets_list_item, parent, false)
                viewHolder = ViewHolder(viewRow)
                viewRow.tag = viewHolder
                viewRow
            } else {
                viewHolder = convertView.tag as ViewHolder
                convertView
            }

            val ticket = ticketsList[position]
            viewHolder.ticketTitle.text = ticket.name
            viewHolder.ticketContent.text = ticket.description

            this@UserTicketActivityOld.images.load(ticket.image).into(viewHolder.ticketImage)

            // Only the row whose id matches the current choice gets the label and the grey
            // background. Every other row is reset, which matters because recycled rows keep the
            // previous state.
            if (ticket.id == ticketFromIntent?.id) {
                viewHolder.myTicket.visibility = View.VISIBLE
                viewHolder.ticketBlock.setBackgroundResource(R.drawable.shadow_item_grey_in)
            } else {
                // INVISIBLE rather than GONE keeps the label's space, so the row layout does not
                // shift between chosen and unchosen rows.
                viewHolder.myTicket.visibility = View.INVISIBLE
                viewHolder.ticketBlock.setBackgroundResource(R.drawable.shadow_item2)
            }

            return rowView
        }

    }

    companion object {

        private const val STARTED_FOR_ROUTE = "started_for_route"
        /**
         * Public because callers read the returned ticket from the result intent under this key.
         */
        const val CHOSEN_TICKET = "chosen_ticket"


        /**
         * resultCode is used as the request code for startActivityForResult, and the caller
         * matches it in onActivityResult.
         */
        fun newInstanceForResult(
            activity: Activity,
            ticket: Ticket?,
            startedForRouteSettings: Boolean,
            resultCode: Int
        ) {
            Intent(activity, UserTicketActivityOld::class.java)
                .apply {
                    putExtra(STARTED_FOR_ROUTE, startedForRouteSettings)
                    putExtra(CHOSEN_TICKET, ticket)
                }
                .let { activity.startActivityForResult(it, resultCode) }
        }

    }
}
