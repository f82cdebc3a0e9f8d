/*
 * Shows the user's tickets from a view model in a list, highlights the one whose type matches the
 * currently chosen ticket type, and lets the user pick another. onCreate wires the views, reads
 * the chosen type from MainRouteSettingsFragment, starts loading and subscribes to the tickets
 * stream. Each result replaces the adapter's list and installs a click listener over that same
 * list. A click on a ticket of a different type asks the view model to store the choice, and its
 * callback updates the local type, the fragment's shared fields and the list. changedTicketType is
 * the state that both the click listener and the adapter read.
 */
package ru.garratra.feature__main.ui.tickets

import android.content.Context
import android.os.Bundle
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
import androidx.lifecycle.ViewModelProvider

import javax.annotation.CheckReturnValue

import kotlinx.collections.immutable.PersistentSet
import kotlinx.collections.immutable.persistentSetOf

import org.kodein.di.direct
import org.kodein.di.instance

import ru.garratra.base.core.base.BaseActivity
import ru.garratra.core__android.images
import ru.garratra.core__android.toolbar.HasCustomToolbar
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.model.route.RouteSettingsHelper
import ru.garratra.feature__main.data.model.tickets.Tickets
import ru.garratra.feature__main.di.mainModule
import ru.garratra.feature__main.ui.route.MainRouteSettingsFragment

class UserTicketActivity : BaseActivity(screenName = "MAIN", diModule = { import(mainModule) }) {
    
    private var myTicketsList: ListView? = null
    private var progressBarTicketsList: ProgressBar? = null
    lateinit var adapter: TicketAdapter
    private var startedForRouteSettings = false
    // Type of the ticket currently marked as chosen; seeded from MainRouteSettingsFragment in
    // onCreate and replaced only after the view model confirms a new selection.
    private var changedTicketType: String? = null
    
    override val topLevelDestinationIds: PersistentSet<Int> = persistentSetOf()
    
    override val defaultCustomToolbar: HasCustomToolbar = object : HasCustomToolbar {
        @CheckReturnValue
        override fun onCreateCustomToolbar(): HasCustomToolbar.CustomToolbar {
            return HasCustomToolbar.CustomToolbar.None
        }
    }
    
    // Activity-scoped view model built with the factory provided by Kodein
    private val _viewModel: UserTicketViewModel by ViewModelLazy(
        UserTicketViewModel::class,
        { viewModelStore },
        { direct.instance<ViewModelProvider.Factory>() },
        { lifecycle }
    )
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        setContentView(R.layout.activity_user_ticket)
    
        MainRouteSettingsFragment.linkViewModel
        
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        
        myTicketsList = findViewById(R.id.mytickets_list)
        progressBarTicketsList = findViewById(R.id.progressbar_tickets_list)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
            toolbar.findViewById<TextView>(R.id.toolbarTitle).setText(R.string.my_ticket)
        }
        
        adapter = TicketAdapter(this)
        if (!startedForRouteSettings) {
            RouteSettingsHelper.init(this)
        }
        myTicketsList?.adapter = adapter
        // The spinner stays visible until the first tickets result reaches the observer in
        // setListeners, which hides it.
        progressBarTicketsList?.visibility = View.VISIBLE
        // Read before loading starts, so the very first render already highlights the previously
        // chosen ticket.
        changedTicketType = MainRouteSettingsFragment.choosenTicketType
        
        _viewModel.loadTickets()
        setListeners()
    }
    
    private fun setListeners() {
        // Every emission swaps the adapter's data, redraws all rows and hides the spinner, so
        // later reloads replace the list rather than append to it.
        _viewModel.tickets.observe(this) { result ->
            handleResponse(result.data)
            adapter.notifyDataSetChanged()
            progressBarTicketsList?.visibility = View.GONE
        }
    }
    
    // Up and back both just close the screen; the selection has already been written to
    // MainRouteSettingsFragment's fields, so nothing is returned as an activity result.
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
    
    override fun onBackPressed() {
        finish()
    }

    private fun handleResponse(list: List<Tickets.Ticket>) {
        adapter.setList(list)
        // A new listener is installed for each result and captures that result's list, so position
        // indexes exactly the list the adapter is showing.
        myTicketsList?.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                rowId: Long
            ) {
                val ticket = list[position]
                // Tapping a ticket of the already chosen type sends no request: with
                // changedTicketType "A", tapping any ticket whose type is "A" returns here.
                if (ticket.type == changedTicketType) return
                
                // Local and shared state change only inside this callback, so the highlight moves
                // only when the view model invokes it.
                _viewModel.setChoosenTicket(ticket.id) {
                    changedTicketType = ticket.type
                    MainRouteSettingsFragment.choosenTicketName = ticket.name
                    MainRouteSettingsFragment.choosenTicketType = ticket.type
                    MainRouteSettingsFragment.choosenTicketDescription = ticket.description
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }
    
    // Inner so that getView can use the activity's layoutInflater, images loader and
    // changedTicketType.
    inner class TicketAdapter(ctx: Context) : BaseAdapter() {
        
        /**
         * Empty until setList is called, so the list shows no rows before the first result.
         */
        private var ticketsList: List<Tickets.Ticket> = ArrayList()
        
        private var context: Context = ctx
        
        fun setList(list: List<Tickets.Ticket>) {
            ticketsList = list
        }
        
        override fun getCount(): Int {
            return ticketsList.size
        }
        
        override fun getItem(position: Int): Any {
            return ticketsList[position]
        }
        
        /**
         * Ids are row positions, not ticket ids; the click listener ignores rowId and uses
         * position instead.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }
        
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val holder: ViewHolder
            val view: View
            // A row view is inflated only when none is recycled; its holder travels in the tag so
            // recycled rows skip the text-view lookups.
            if (convertView == null) {
                view = layoutInflater.inflate(R.layout.view_tickets_list_item, parent, false)
                holder = ViewHolder(view)
                view.tag = holder
            } else {
                view = convertView
                holder = view.tag as ViewHolder
            }
            
            val ticket = ticketsList[position]
            
            holder.ticketTitle.text = ticket.name
            holder.ticketContent.text = ticket.description
            this@UserTicketActivity.images
                .load(ticket.image)
                .into(view.findViewById<ImageView>(R.id.ticket_image))
            // Both branches set the marker visibility and background, because a recycled row would
            // otherwise keep the chosen styling of the ticket it last showed.
            if (ticket.type == changedTicketType) {
                view.findViewById<TextView?>(R.id.ticket_my_ticket)
                    ?.visibility = View.VISIBLE
                view.findViewById<LinearLayout>(R.id.ticket_block)
                    .setBackgroundResource(R.drawable.shadow_item_grey_in)
            } else {
                view.findViewById<TextView?>(R.id.ticket_my_ticket)
                    ?.visibility = View.GONE
                view.findViewById<LinearLayout>(R.id.ticket_block)
                    .setBackgroundResource(R.drawable.shadow_item2)
            }
            
            return view
        }
    }
    
    private class ViewHolder(view: View) {
        val ticketTitle: TextView = view.findViewById(R.id.ticket_name)
        val ticketContent: TextView = view.findViewById(R.id.ticket_desc)
    }
    
}
