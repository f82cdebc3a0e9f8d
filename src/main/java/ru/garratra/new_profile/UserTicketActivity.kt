/*
 * Shows the user's tickets in a list loaded from the request service, marks the currently chosen
 * one and lets the user pick another. onCreate reads the chosen ticket and a mode flag from the
 * intent, loadTickets enqueues the request, and handleResponse fills TicketAdapter and installs
 * the click listener. In normal mode a click sends the choice to the server, and local state
 * changes only after a response with a body. In route-settings mode a click changes only the local
 * selection. ticketFromIntent is shared state: getView highlights the matching row by id, and
 * onBackPressed returns it as the CHOSEN_TICKET result.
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
import android.widget.ListView
import android.widget.TextView
import com.bumptech.glide.Glide
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.BaseActivity
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.data.ticket.Ticket
import ru.garratra.data.ticket.Tickets
import ru.garratra.route.RouteSettingsHelper
import ru.garratra.utils.Analytics

/**
 * Активити пользовательских билетов
 */
class UserTicketActivity : BaseActivity() {

    /**
     * Set in onCreate before loadTickets, because the response callback reaches it through
     * handleResponse.
     */
    lateinit var adapter: TicketAdapter
    private var startedForRouteSettings: Boolean = false
    /**
     * Current selection, matched by id against rows, replaced on click and returned on back; null
     * means no row is highlighted.
     */
    var ticketFromIntent: Ticket? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_user_ticket)

        setSupportActionBar(toolbar)

        // The title and up button are set only when an action bar exists.
        supportActionBar.apply {
            if (this != null) {
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowTitleEnabled(false)
                toolbarTitle.setText(R.string.my_ticket)
            }
        }


        // No extra yields null, so every row starts unmarked.
        ticketFromIntent = intent.getParcelableExtra(CHOSEN_TICKET)
        startedForRouteSettings = intent.getBooleanExtra(STARTED_FOR_ROUTE, false)
        adapter = TicketAdapter(this)
        loadTickets()

        // In route-settings mode RouteSettingsHelper is not initialised here.
        if (!startedForRouteSettings) RouteSettingsHelper.init(this)

        val ticketViewList = findViewById<ListView>(R.id.mytickets_list)
        ticketViewList.adapter = adapter
    }

    private fun loadTickets() {
        progressbar_tickets_list.visibility = View.VISIBLE
        // With a null application or service the call is null, nothing is enqueued and the
        // progress bar stays visible.
        val mgpApplication = application as MGPApplication?
        val call = mgpApplication?.defaultRequestService?.loadTickets()
        call?.enqueue(object : Callback<Tickets> {
            override fun onResponse(call: Call<Tickets>, response: Response<Tickets>) {
                val tickets = response.body()
                val list = tickets?.data
                // Only a non-null list fills the adapter; the progress bar is hidden either way.
                list?.let {
                    handleResponse(list)
                }
                progressbar_tickets_list.visibility = View.GONE
            }

            override fun onFailure(call: Call<Tickets>, t: Throwable) {
                // finish() without setResult ends the activity with the platform default result,
                // RESULT_CANCELED.
                t.printStackTrace()
                finish()
                progressbar_tickets_list.visibility = View.GONE
            }
        })
    }

    private fun handleResponse(list: List<Ticket>) {
        adapter.setList(list)
        // Positions index the same list given to the adapter, so a row maps straight to its
        // ticket.
        mytickets_list.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            val ticket = list[position]
            val mgpApplication = application as MGPApplication
            // Clicking the already chosen ticket does nothing.
            if (ticket.id == ticketFromIntent?.id) return@OnItemClickListener
            if (!startedForRouteSettings) {
                // Failures are only logged, so the previous selection stays in place.
                mgpApplication.defaultRequestService.setChosenUserTicket(ticket.id).enqueue(object : Callback<ResponseBody> {
                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        t.printStackTrace()
                    }

                    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                        response.body() ?: return
                        Analytics.reportEvent("ticket") // отчет для аналитикса
                        RouteSettingsHelper.setSettingsTicketTypeValue(ticket.type)
                        ticketFromIntent = ticket;
                        // For name "Monthly" and description "Bus", the name becomes "Monthly -
                        // Bus". A later pick of that ticket sees the suffix and leaves it alone.
                        // ticketFromIntent is the list's own object, so the row title changes too.
                        if (!ticket.description.isNullOrEmpty() && !ticket.name.orEmpty().endsWith(" - ${ticket.description}"))
                            ticketFromIntent!!.name = "${ticket.name} - ${ticket.description}"
                        adapter.notifyDataSetChanged()
                    }
                })
            } else {
                // No server call is made; the choice reaches the caller only through
                // onBackPressed.
                ticketFromIntent = ticket
                adapter.notifyDataSetChanged()
            }
        }
        // setList does not notify, so the list is refreshed here.
        adapter.notifyDataSetChanged()
    }

    /**
     * Up navigation goes through onBackPressed so the same result is set.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    /**
     * Always RESULT_OK, even when ticketFromIntent is null.
     */
    override fun onBackPressed() {
        val intent = Intent()
        intent.putExtra(CHOSEN_TICKET, ticketFromIntent)
        setResult(Activity.RESULT_OK, intent)
        super.onBackPressed()
    }

    /**
     * Caches the two text views in the row's tag so recycled rows skip those lookups.
     */
    private class ViewHolder(view: View) {
        val ticketTitle: TextView = view.findViewById(R.id.ticket_name)
        val ticketContent: TextView = view.findViewById(R.id.ticket_desc)
    }

    inner class TicketAdapter(ctx: Context): BaseAdapter() {
        /**
         * Starts empty, so getCount is 0 until a response arrives.
         */
        private var ticketsList: List<Ticket> = ArrayList()
        private var context: Context? = null

        init {
            context = ctx
        }

        fun setList(list: List<Ticket>) {
            ticketsList = list
        }

        override fun getItem(position: Int): Any {
            return ticketsList[position]
        }

        override fun getItemId(position: Int) = position.toLong()

        override fun getCount() = ticketsList.size

        /**
         * Inflates a row only when no recycled view is given; the image and highlight views are
         * still looked up on every call.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            var view = convertView
            val viewHolder: ViewHolder
            if (view == null) {
                view = layoutInflater.inflate(R.layout.view_tickets_list_item, parent, false)
                viewHolder = ViewHolder(view)
                view.tag = viewHolder
            } else {
                viewHolder = view.tag as ViewHolder
            }
            val ticket: Ticket = ticketsList[position]
            viewHolder.ticketTitle.text = ticket.name
            viewHolder.ticketContent.text = ticket.description
            Glide.with(context!!.applicationContext).load(ticket.image).into(view!!.findViewById<ImageView>(R.id.ticket_image))
            // Both branches set the marker and background, since a recycled row may still show
            // another ticket's state.
            if (ticket.id == ticketFromIntent?.id) {
                view.findViewById<TextView>(R.id.ticket_my_ticket).visibility = View.VISIBLE
                view.findViewById<LinearLayout>(R.id.ticket_block).setBackgroundResource(R.drawable.shadow_item_grey_in)
            } else {
                view.findViewById<TextView>(R.id.ticket_my_ticket).visibility = View.INVISIBLE
                view.findViewById<LinearLayout>(R.id.ticket_block).setBackgroundResource(R.drawable.shadow_item2)
            }
            return view
        }
    }

    companion object {
        const val CHOSEN_TICKET = "chosen_ticket"
        private const val STARTED_FOR_ROUTE = "started_for_route"
        /**
         * The caller reads CHOSEN_TICKET from the result; the last argument is used as the request
         * code.
         */
        fun newInstanceForResult(activity: Activity, ticket: Ticket?, startedForRouteSettings: Boolean, resultCode: Int) {
            val intent = Intent(activity, UserTicketActivity::class.java)
            intent.putExtra(STARTED_FOR_ROUTE, startedForRouteSettings)
            intent.putExtra(CHOSEN_TICKET, ticket)
            activity.startActivityForResult(intent, resultCode)
        }
    }
}

/**
 * Each access calls findViewById again; nothing is cached.
 */
private val UserTicketActivity.toolbar: androidx.appcompat.widget.Toolbar get() = findViewById(R.id.toolbar)
private val UserTicketActivity.toolbarTitle: TextView get() = findViewById(R.id.toolbarTitle)
private val UserTicketActivity.mytickets_list: ListView get() = findViewById(R.id.mytickets_list)
private val UserTicketActivity.progressbar_tickets_list: android.widget.ProgressBar get() = findViewById(R.id.progressbar_tickets_list)
