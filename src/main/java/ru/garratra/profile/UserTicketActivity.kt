/*
 * Shows the user's tickets, fetched through the application's request service, in a list, marks
 * the currently chosen ticket and hands that choice back to the caller as the activity result.
 * onCreate reads the starting ticket and mode from the intent, builds the adapter and starts
 * loading. The response goes to handleResponse, which fills the adapter and installs the click
 * handler. ticketFromIntent is the shared state: clicks replace it, getView compares each row's id
 * with it to draw the highlight, and onBackPressed returns it. Callers start the screen with
 * newInstanceForResult.
 */
package ru.garratra.profile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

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

class UserTicketActivity : BaseActivity() {

    lateinit var adapter: TicketAdapter
    /**
     * Holds the chosen ticket. It starts as the intent extra, which may be null. A successful
     * click replaces it, and onBackPressed returns it.
     */
    private var ticketFromIntent: Ticket? = null

    /**
     * When true, a click changes the choice only on this screen with no server call, and
     * RouteSettingsHelper.init is skipped.
     */
    private var startedForRouteSettings: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_ticket)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowTitleEnabled(false)
            findViewById<TextView>(R.id.toolbarTitle).setText(R.string.my_ticket)
        }
        ticketFromIntent = intent.getParcelableExtra(CHOSEN_TICKET)
        startedForRouteSettings = intent.getBooleanExtra(STARTED_FOR_ROUTE, false)
        // The adapter starts empty, so the list shows no rows until loadTickets delivers data.
        adapter = TicketAdapter(this)
        loadTickets()
        if (!startedForRouteSettings) {
            RouteSettingsHelper.init(this)
        }
        val ticketList = findViewById<ListView>(R.id.mytickets_list)
        ticketList.adapter = adapter
    }

    private fun loadTickets(){
        findViewById<ProgressBar>(R.id.progressbar_tickets_list).visibility = View.VISIBLE
        (application as? MGPApplication)?.defaultRequestService?.loadTickets()?.enqueue(object : Callback<Tickets> {
            override fun onResponse(call: Call<Tickets>, response: Response<Tickets>) {
                findViewById<ProgressBar>(R.id.progressbar_tickets_list).visibility = View.GONE
                // A null body or a null data list leaves the list empty, but the spinner is still
                // hidden.
                val tickets = response.body()
                if (tickets != null) {
                    val ticketsList = tickets.data
                    if (ticketsList != null) {
                        handleResponse(ticketsList)
                    }
                }
            }

            override fun onFailure(call: Call<Tickets>, t: Throwable)
            {
                t.printStackTrace()
                // A network failure closes the screen without calling setResult.
                finish()
                findViewById<ProgressBar>(R.id.progressbar_tickets_list).visibility = View.GONE
            }
        })
    }

    private fun handleResponse(data: List<Ticket>){
        adapter.setList(data)
        val ticketList = findViewById<ListView>(R.id.mytickets_list)
        // The listener indexes the same list that was given to the adapter, so each position
        // matches the row that was tapped.
        ticketList.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            val ticket = data[position]
            val currentApp = application as MGPApplication
            // Tapping the ticket that is already chosen does nothing.
            if (ticket.id != ticketFromIntent?.id) {
                if (!startedForRouteSettings) {
                    currentApp.defaultRequestService.setChosenUserTicket(ticket.id).enqueue(object : Callback<ResponseBody> {
                        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                            t.printStackTrace()
                        }

                        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                            // An empty body leaves the current choice and the route settings
                            // unchanged.
                            if (response.body() == null) {
                                return
                            }
                            Analytics.reportEvent("ticket")
                            RouteSettingsHelper.setSettingsTicketTypeValue(ticket.type)
                            ticketFromIntent = ticket
                            // ticketFromIntent is the same object as the list item, so this edit
                            // also changes that row's title. For example, name "Monthly" with
                            // description "Bus" becomes "Monthly - Bus". On a later selection the
                            // endsWith check stops a second suffix.
                            if (!TextUtils.isEmpty(ticket.description) && ticket.name?.endsWith(" - " + ticket.description) != true)
                                ticketFromIntent!!.name = ticket.name + " - " + ticket.description
                            adapter.notifyDataSetChanged()
                        }
                    })
                } else {
                    // In route-settings mode the choice is kept only here and goes back to the
                    // caller through the result.
                    ticketFromIntent = ticket
                    adapter.notifyDataSetChanged()
                }
            }
        }
        adapter.notifyDataSetChanged()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up goes through onBackPressed, so it returns the same result intent as Back.
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    override fun onBackPressed() {
        val extra = Intent()
        // The extra is null if no ticket was passed in and none was chosen. The result code is
        // RESULT_OK in every case.
        extra.putExtra(CHOSEN_TICKET, ticketFromIntent)
        setResult(Activity.RESULT_OK, extra)
        super.onBackPressed()
    }

    /**
     * Caches the two text views of a row and throws if the row layout does not contain them.
     */
    private class ViewHolder(view: View) {
        val ticketTitle = view.findViewById<TextView>(R.id.ticket_name) ?: throw TypeCastException("null cannot be cast to non-null type android.widget.TextView")
        val ticketContent = view.findViewById<TextView>(R.id.ticket_desc) ?: throw TypeCastException("null cannot be cast to non-null type android.widget.TextView")
    }

    inner class TicketAdapter(ctx: Context) : BaseAdapter() {

        private var context = ctx
        private var ticketsList: List<Ticket> = mutableListOf()

        /**
         * Only swaps the reference and does not refresh the list, so callers must call
         * notifyDataSetChanged afterwards, as handleResponse does.
         */
        fun setList(list: List<Ticket>) {
            ticketsList = list
        }

        override fun getItem(position: Int) = ticketsList[position]

        override fun getItemId(position: Int) = position.toLong()

        override fun getCount() = ticketsList.size

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val element: View
            val cell: ViewHolder
            // A new row is inflated and its holder is stored in the tag. A recycled row reuses the
            // holder from its tag.
            if (convertView == null) {
                val view = layoutInflater.inflate(R.layout.view_tickets_list_item, parent, false)
                val holder = ViewHolder(view)
                view.tag = holder
                element = view
                cell = holder
            } else {
                val otherTag =
                    convertView.tag ?: throw TypeCastException("null cannot be cast to non-null type ru.garratra.profile.UserTicketActivity.ViewHolder")
                cell = otherTag as ViewHolder
                element = convertView
            }
            val ticket = ticketsList[position]
            cell.ticketTitle.text = ticket.name
            cell.ticketContent.text = ticket.description
            Glide.with(context.applicationContext).load(ticket.image).into(element.findViewById<ImageView>(R.id.ticket_image))
            // Both branches set the marker and the background, so a recycled row never keeps the
            // highlight from its earlier position. INVISIBLE keeps the marker's space so rows keep
            // the same layout.
            if (ticket.id == ticketFromIntent?.id) {
                element.findViewById<TextView>(R.id.ticket_my_ticket).visibility = View.VISIBLE
                element.findViewById<LinearLayout>(R.id.ticket_block).setBackgroundResource(R.drawable.shadow_item_grey_in)
            } else {
                element.findViewById<TextView>(R.id.ticket_my_ticket).visibility = View.INVISIBLE
                element.findViewById<LinearLayout>(R.id.ticket_block).setBackgroundResource(R.drawable.shadow_item2)
            }
            return element
        }
    }

    companion object {
        /**
         * This key is public because the caller reads the returned ticket under it.
         */
        const val CHOSEN_TICKET = "chosen_ticket"
        private const val STARTED_FOR_ROUTE = "started_for_route"

        /**
         * resultCode is passed on as the request code that the caller gets back in
         * onActivityResult.
         */
        fun newInstanceForResult(
            activity: Activity,
            ticket: Ticket?,
            startedForRouteSettings: Boolean,
            resultCode: Int
        ) {
            val intent = Intent(activity, UserTicketActivity::class.java)
            intent.putExtra(STARTED_FOR_ROUTE, startedForRouteSettings)
            intent.putExtra(CHOSEN_TICKET, ticket)
            activity.startActivityForResult(intent, resultCode)
        }
    }
}
