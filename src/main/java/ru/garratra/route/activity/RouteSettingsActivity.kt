/*
 * Edits route-planning preferences: which transport modes to use, an optional route priority, the
 * user's ticket and carsharing organisation filters. onCreate fills the switches from either
 * persisted settings or a local bundle held by RouteSettingsHelper, depending on
 * localSettingsIsNotInitiated, and then attaches listeners that keep the eco switch exclusive of
 * carsharing, taxi and car. The chosen ticket is fetched from the server and can be replaced
 * through a picker screen opened for result. On save, the switch states go back to the caller as
 * Intent extras; with use-always on they are also written to persistent settings and the ticket is
 * sent to the server first, and in every case they are copied into the local bundle.
 */
package ru.garratra.route.activity

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.BaseActivity
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.data.carsharing.CarsharingOrganisation
import ru.garratra.data.ticket.Ticket
import ru.garratra.data.ticket.TicketResponse
import ru.garratra.databinding.ActivityRouteSettingsLayoutBinding
import ru.garratra.main.OrganisationsListAdapter
import ru.garratra.new_profile.UserTicketActivityOld
import ru.garratra.route.RouteSettingsHelper
import ru.garratra.ui.auth.yandex.AuthYandexActivity
import ru.garratra.utils.Analytics

/**
 * Acts as the adapter's FiltersChangeListener, so the carsharing list can switch the whole
 * carsharing mode off through onFullDisabled.
 */
class RouteSettingsActivity : BaseActivity(), OrganisationsListAdapter.FiltersChangeListener {
    /**
     * Set in onCreate before any other method touches the views; every later method assumes it is
     * already initialised.
     */
    private lateinit var binding: ActivityRouteSettingsLayoutBinding

    /**
     * Created with the activity so onCreate can attach it to the list before the organisations
     * arrive; setOrganisations and disableCarSharingLayer replace its contents.
     */
    private val organisationsListAdapter: OrganisationsListAdapter = OrganisationsListAdapter()

    /**
     * Current ticket, shared by the two server fetches, the picker result and the save path; it
     * stays null until one of them supplies a ticket, and a null ticket makes setTicketToServer
     * skip the network call.
     */
    private var ticket: Ticket? = null

    /**
     * Opens the ticket picker with request code 1, which onActivityResult matches; it is detached
     * while a ticket request is running and attached again afterwards.
     */
    private val listener: (View) -> Unit = {
        UserTicketActivityOld.newInstanceForResult(this, ticket, true, 1)
    }

    /**
     * Default shared preferences, handed to the organisations adapter in setOrganisations.
     */
    private lateinit var preferences: SharedPreferences

    /**
     * Null until the organisations request returns a body; setOrganisations maps it into adapter
     * items.
     */
    private var organisations: List<CarsharingOrganisation>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityRouteSettingsLayoutBinding.inflate(layoutInflater)

        setContentView(binding.root)

        preferences = PreferenceManager.getDefaultSharedPreferences(this)
        setDefaultToolbar(R.string.routes_settings)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_red)

        // Runs before the switches are filled, so the list already has its adapter and layout
        // manager when initSwitchesBlock sets its visibility.
        getCarSharingOrganisations()

        // Switches are filled before setChangeListeners runs, so restoring stored values fires no
        // listener: no analytics events are sent, and a stored combination such as eco plus taxi
        // is shown as stored instead of being cleared.
        initSwitchesBlock()

        setChangeListeners()

        binding.saveSettingsButton.setOnClickListener {
            // With use-always on, the values are persisted and the activity finishes only after
            // the ticket request succeeds or when there is no ticket; otherwise the result is
            // returned and the screen closes at once.
            if (binding.useAlwaysSwitch.isChecked) {
                changeSettings()

                setTicketToServer(application as MGPApplication)
            } else {
                setResult(Activity.RESULT_OK, generateIntent())

                finish()
            }

            // finish() only schedules closing, so this still runs in both branches, and in the
            // use-always branch it runs before the ticket request answers.
            changeLocalBundle()
        }

        initRouteParametersUI()

        // Both branches fetch the same chosen ticket from the server; resetTicket also shows
        // progress, blocks the picker until the reply and stores the ticket type in
        // RouteSettingsHelper, while initTicketFromBundle leaves the picker usable and only
        // updates the title.
        if (RouteSettingsHelper.localSettingsIsNotInitiated())
            resetTicket(application as MGPApplication)
        else
            initTicketFromBundle()
    }

    /**
     * Keeps the eco switch exclusive of carsharing, taxi and car: turning eco on turns those three
     * off, and turning any of them on turns eco off.
     */
    private fun setChangeListeners() {
        binding.carSharingSettingsSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.ecoSettingsSwitch.setChecked(false)

                // Rebuilds the list from the organisations already loaded; if none have arrived
                // yet the list is cleared.
                setOrganisations()

                binding.routeSettingsCarsharingRecyclerView.visibility = View.VISIBLE
            } else {
                binding.routeSettingsCarsharingRecyclerView.visibility = View.GONE

                // Also reached when eco turns carsharing off, so the organisations list is emptied
                // too; setting the switch to false again inside disableCarSharingLayer repeats its
                // current state and so triggers no further callback.
                disableCarSharingLayer()
            }
        }

        binding.taxiesSettingsSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.ecoSettingsSwitch.setChecked(false)
            }

            // Sent on every change, on and off alike, including when turning eco on clears this
            // switch.
            Analytics.reportEvent("filtr_taxi_selected")
        }

        binding.carsSettingsSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.ecoSettingsSwitch.setChecked(false)
            }

            Analytics.reportEvent("filtr_auto_selected")
        }

        // Turning eco off changes nothing else; the other switches keep their states.
        binding.ecoSettingsSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.carSharingSettingsSwitch.setChecked(false)
                binding.taxiesSettingsSwitch.setChecked(false)
                binding.carsSettingsSwitch.setChecked(false)
            }
        }
    }

    // Route parameters: 0 - fastest, 1 - fewest transfers, 2 - cheapest, -1 - none
    private fun initRouteParametersUI() {
        // Only values 0, 1 and 2 get a checkmark; any other value, such as -1, leaves all three
        // rows unmarked.
        val routeParameter = RouteSettingsHelper.chosenRouteParameter

        when (routeParameter) {
            0 -> binding.fastestParameter.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_icon_checkmark,
                0
            )
            1 -> binding.lowTransfersParameter.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_icon_checkmark,
                0
            )
            2 -> binding.cheapestParameter.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_icon_checkmark,
                0
            )
        }

        // Each row works as a toggle inside a single choice: tapping an unselected row selects it
        // and clears the other two, tapping the selected row clears the choice to -1. Example:
        // with 1 chosen, tapping cheapest stores 2 and removes the fewest-transfers mark; tapping
        // cheapest again stores -1. The value is written to RouteSettingsHelper at once, not on
        // save.
        binding.fastestParameter.setOnClickListener {
            val routeParam = RouteSettingsHelper.chosenRouteParameter

            if (routeParam != 0) {
                binding.fastestParameter.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_icon_checkmark,
                    0
                )

                RouteSettingsHelper.chosenRouteParameter = 0

                binding.lowTransfersParameter.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    0,
                    0
                )

                binding.cheapestParameter.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    0,
                    0
                )
            } else {
                binding.fastestParameter.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    0,
                    0
                )

                // Clearing only unmarks this row, because the other two are already unmarked while
                // this one is chosen.
                RouteSettingsHelper.chosenRouteParameter = -1
            }
        }

        binding.lowTransfersParameter.setOnClickListener {
            val routeParam = RouteSettingsHelper.chosenRouteParameter

            if (routeParam != 1) {
                binding.lowTransfersParameter.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_icon_checkmark,
                    0
                )

                RouteSettingsHelper.chosenRouteParameter = 1

                binding.fastestParameter.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    0,
                    0
                )

                binding.cheapestParameter.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    0,
                    0
                )
            } else {
                binding.lowTransfersParameter.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    0,
                    0
                )

                RouteSettingsHelper.chosenRouteParameter = -1
            }
        }

        binding.cheapestParameter.setOnClickListener {
            val routeParam = RouteSettingsHelper.chosenRouteParameter

            if (routeParam != 2) {
                binding.cheapestParameter.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_icon_checkmark,
                    0
                )

                RouteSettingsHelper.chosenRouteParameter = 2

                binding.fastestParameter.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    0,
                    0
                )

                binding.lowTransfersParameter.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    0,
                    0
                )
            } else {
                binding.cheapestParameter.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    0,
                    0
                )

                RouteSettingsHelper.chosenRouteParameter = -1
            }
        }
    }

    /**
     * Reads the chosen ticket from the server, like resetTicket, but enables the picker before the
     * request and leaves RouteSettingsHelper's ticket type unchanged.
     */
    private fun initTicketFromBundle() {
        binding.chooseTicketButton.setOnClickListener(listener)

        (application as MGPApplication)
            .defaultRequestService
            .chosenUserTicket
            .enqueue(object : Callback<TicketResponse> {
                override fun onResponse(call: Call<TicketResponse>, response: Response<TicketResponse>) {
                    // A missing body or ticket keeps the current ticket and title untouched.
                    val responseBody = response.body() ?: return

                    if (responseBody.ticket == null) return

                    ticket = response.body()!!.ticket

                    // The title is name and description joined by " - " when the description is
                    // non-empty, else just the name; for example name A with description B gives
                    // "A - B", and with an empty description gives "A".
                    val ticketTitle = if (!ticket?.description.isNullOrEmpty()) "${ticket?.name} - ${ticket?.description}" else ticket?.name.toString()

                    binding.yourTicketTitle.text = ticketTitle
                }

                override fun onFailure(call: Call<TicketResponse>, t: Throwable) {
                    t.printStackTrace()
                }
            })
    }

    /**
     * Called both when the carsharing switch turns on and when the organisations arrive, so the
     * list is filled whichever happens first; the content is set even while the list is hidden.
     */
    private fun setOrganisations() {
        with(organisationsListAdapter) {
            this.preferences = this@RouteSettingsActivity.preferences
            this.filtersChangeListener = this@RouteSettingsActivity

            submitList(
                this@RouteSettingsActivity.organisations?.map {
                    // Every item carries its own id, its name, the preferences key
                    // carsharing_route_filters and the ids of all loaded organisations; with three
                    // organisations whose ids are 1, 2 and 3, each item gets the list "1", "2",
                    // "3".
                    OrganisationsListAdapter.Organisation(it.id.toString(), it.name, "carsharing_route_filters", this@RouteSettingsActivity.organisations?.map { it.id.toString() } ?: listOf())
                }
            )
        }
    }

    /**
     * Sets up the horizontal carsharing list and asks the server for organisations, passing the
     * stored auth token; a missing body leaves organisations as they were, and a failed request is
     * ignored.
     */
    private fun getCarSharingOrganisations() {
        val application = application as MGPApplication

        binding.routeSettingsCarsharingRecyclerView.layoutManager =
            LinearLayoutManager(application.applicationContext, LinearLayoutManager.HORIZONTAL, false)

        binding.routeSettingsCarsharingRecyclerView.adapter = organisationsListAdapter

        val ya = AuthYandexActivity.getYandexToken(applicationContext)

        val requestCarSharingOrganisations = application.defaultRequestService.getCarsharingOrganisation(ya)

        requestCarSharingOrganisations
            .enqueue(object : Callback<List<CarsharingOrganisation>> {
                override fun onResponse(
                    call: Call<List<CarsharingOrganisation>>,
                    response: Response<List<CarsharingOrganisation>>
                ) {
                    val body = response.body() ?: return

                    organisations = body

                    setOrganisations()
                }

                override fun onFailure(call: Call<List<CarsharingOrganisation>>, t: Throwable) {

                }
            })
    }

    /**
     * Shows the progress and detaches the picker for the whole request, so the picker cannot be
     * opened while the server ticket is still loading; both callbacks undo this before anything
     * else.
     */
    private fun resetTicket(app: MGPApplication) {
        binding.routeSettingsProgressBar.root.visibility = View.VISIBLE

        binding.chooseTicketButton.setOnClickListener(null)

        app.defaultRequestService
            .chosenUserTicket
            .enqueue(object : Callback<TicketResponse> {
                override fun onResponse(call: Call<TicketResponse>, response: Response<TicketResponse>) {
                    if (binding.routeSettingsProgressBar != null)
                        binding.routeSettingsProgressBar.root.visibility = View.GONE

                    binding.chooseTicketButton.setOnClickListener(listener)

                    val body = response.body() ?: return

                    // A body without a ticket sets ticket to null and leaves the title as it is.
                    ticket = body.ticket

                    val activeTicket = ticket ?: return

                    // Stores the fetched ticket's type in RouteSettingsHelper immediately, before
                    // any save.
                    RouteSettingsHelper.setSettingsTicketTypeValue(activeTicket.type)

                    val builder = StringBuilder()

                    builder.append(activeTicket.name)

                    // Same title rule as elsewhere: the description is appended after " - " only
                    // when it is non-null and non-empty.
                    if (activeTicket.description?.isNotEmpty() == true) {
                        builder.append(" - ")
                        builder.append(activeTicket.description)
                    }

                    binding.yourTicketTitle.text = builder.toString()
                }

                override fun onFailure(call: Call<TicketResponse>, t: Throwable) {
                    if (binding.routeSettingsProgressBar != null)
                        binding.routeSettingsProgressBar.root.visibility = View.GONE

                    binding.chooseTicketButton.setOnClickListener(listener)

                    t.printStackTrace()
                }
            })
    }

    /**
     * Saves the chosen ticket on the server before returning the result; the activity closes only
     * on success, or at once when no ticket is known.
     */
    private fun setTicketToServer(app: MGPApplication) {
        if (ticket == null) {
            setResult(Activity.RESULT_OK, generateIntent())

            finish()

            return
        }

        binding.routeSettingsProgressBar.root.visibility = View.VISIBLE
        // Detaching the picker during the request keeps the user from choosing another ticket
        // while this one is being saved.
        binding.chooseTicketButton.setOnClickListener(null)

        app.defaultRequestService
            .setChosenUserTicket(ticket!!.id)
            .enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    restoreTicketPicker()

                    t.printStackTrace()
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    // Retrofit returns a null body for non-2xx replies. In that case, and in
                    // onFailure, the progress is hidden and the picker restored, so the screen
                    // stays open and the user can save again.
                    if (response.body() == null) {
                        restoreTicketPicker()

                        return
                    }

                    Analytics.reportEvent("ticket")

                    setResult(Activity.RESULT_OK, generateIntent())

                    finish()
                }
            })
    }

    /**
     * Undoes the busy state set by setTicketToServer so the screen can be used again after a
     * failed save.
     */
    private fun restoreTicketPicker() {
        binding.routeSettingsProgressBar.root.visibility = View.GONE
        binding.chooseTicketButton.setOnClickListener(listener)
    }

    /**
     * Persists every switch under the same keys initSwitchesBlock reads in its settings branch,
     * plus the ticket type and the route priority; runs only on save with use-always on.
     */
    private fun changeSettings() {
        RouteSettingsHelper.setSettingsValue("subway", binding.subwaySettingsSwitch.isChecked())
        RouteSettingsHelper.setSettingsValue("trains", binding.trainsSettingsSwitch.isChecked())
        RouteSettingsHelper.setSettingsValue("buses", binding.busesSettingsSwitch.isChecked())
        RouteSettingsHelper.setSettingsValue("trams", binding.tramsSettingsSwitch.isChecked())
        RouteSettingsHelper.setSettingsValue("aeroexpress", binding.aeroexpressSettingsSwitch.isChecked())
        RouteSettingsHelper.setSettingsValue("mcd", binding.mcdsSettingsSwitch.isChecked())
        RouteSettingsHelper.setSettingsValue("carsharing", binding.carSharingSettingsSwitch.isChecked())
        RouteSettingsHelper.setSettingsValue("taxi", binding.taxiesSettingsSwitch.isChecked())
        RouteSettingsHelper.setSettingsValue("car", binding.carsSettingsSwitch.isChecked())
        RouteSettingsHelper.setSettingsValue("scooter", binding.scootersSettingsSwitch.isChecked())
        RouteSettingsHelper.setSettingsValue("bicycle", binding.bikesSettingsSwitch.isChecked())
        RouteSettingsHelper.setSettingsValue("use_always", binding.useAlwaysSwitch.isChecked)
        RouteSettingsHelper.setSettingsValue("ecology", binding.ecoSettingsSwitch.isChecked())
        RouteSettingsHelper.setSettingsTicketTypeValue(ticket?.type)
        RouteSettingsHelper.setParameterSettings()
    }

    /**
     * Builds the result for the caller: one boolean extra per transport switch plus eco, under the
     * same keys as the settings, and ticket_type; use_always is not included.
     */
    private fun generateIntent(): Intent {
        val intent = Intent()

        intent.putExtra("subway", binding.subwaySettingsSwitch.isChecked())
        intent.putExtra("trains", binding.trainsSettingsSwitch.isChecked())
        intent.putExtra("buses", binding.busesSettingsSwitch.isChecked())
        intent.putExtra("trams", binding.tramsSettingsSwitch.isChecked())
        intent.putExtra("aeroexpress", binding.aeroexpressSettingsSwitch.isChecked())
        intent.putExtra("mcd", binding.mcdsSettingsSwitch.isChecked())
        intent.putExtra("carsharing", binding.carSharingSettingsSwitch.isChecked())
        intent.putExtra("taxi", binding.taxiesSettingsSwitch.isChecked())
        intent.putExtra("car", binding.carsSettingsSwitch.isChecked())
        intent.putExtra("scooter", binding.scootersSettingsSwitch.isChecked())
        intent.putExtra("bicycle", binding.bikesSettingsSwitch.isChecked())
        intent.putExtra("ecology", binding.ecoSettingsSwitch.isChecked())
        // Null when no ticket is known.
        intent.putExtra("ticket_type", ticket?.type)

        return intent
    }

    /**
     * Turns carsharing off and empties the adapter; reached from the switch listener and from
     * onFullDisabled.
     */
    private fun disableCarSharingLayer() {
        binding.carSharingSettingsSwitch.setChecked(false)
        binding.routeSettingsCarsharingRecyclerView.visibility = View.GONE
        organisationsListAdapter.submitList(null)
    }

    /**
     * Handles only the picker's reply (request code 1 with RESULT_OK); other codes and cancelled
     * results leave the ticket alone.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (data == null) return

            // Replaces ticket with whatever came back; if the extra is absent, ticket becomes null
            // and the old title stays on screen.
            ticket = data.getParcelableExtra("chosen_ticket")

            if (ticket != null) {
                val ticketTitle = if (ticket?.description?.isNotEmpty() == true) "${ticket?.name} - ${ticket?.description}" else ticket?.name.toString()

                binding.yourTicketTitle.text = ticketTitle
            }
        }
    }

    /**
     * Chooses the source of the initial switch states: persisted settings when
     * localSettingsIsNotInitiated is true, otherwise the bundle written by changeLocalBundle.
     */
    private fun initSwitchesBlock() {
        if (RouteSettingsHelper.localSettingsIsNotInitiated()) {
            binding.subwaySettingsSwitch.setChecked(RouteSettingsHelper.getSettingsValue("subway"))
            binding.trainsSettingsSwitch.setChecked(RouteSettingsHelper.getSettingsValue("trains"))
            binding.busesSettingsSwitch.setChecked(RouteSettingsHelper.getSettingsValue("buses"))
            binding.tramsSettingsSwitch.setChecked(RouteSettingsHelper.getSettingsValue("trams"))
            binding.mcdsSettingsSwitch.setChecked(RouteSettingsHelper.getSettingsValue("mcd"))
            binding.aeroexpressSettingsSwitch.setChecked(
                RouteSettingsHelper.getSettingsValue("aeroexpress"))
            binding.carSharingSettingsSwitch.setChecked(
                RouteSettingsHelper.getSettingsValue("carsharing"))
            binding.taxiesSettingsSwitch.setChecked(RouteSettingsHelper.getSettingsValue("taxi"))
            binding.carsSettingsSwitch.setChecked(RouteSettingsHelper.getSettingsValue("car"))
            binding.scootersSettingsSwitch.setChecked(RouteSettingsHelper.getSettingsValue("scooter"))
            binding.bikesSettingsSwitch.setChecked(RouteSettingsHelper.getSettingsValue("bicycle"))
            binding.useAlwaysSwitch.isChecked = RouteSettingsHelper.getSettingsValue("use_always")
            // Eco is the only key here read with an explicit default, false.
            binding.ecoSettingsSwitch.setChecked(RouteSettingsHelper.getSettingsValue("ecology", false))
        } else {
            binding.subwaySettingsSwitch.setChecked(RouteSettingsHelper.getBundleValue("subway"))
            binding.trainsSettingsSwitch.setChecked(RouteSettingsHelper.getBundleValue("trains"))
            binding.busesSettingsSwitch.setChecked(RouteSettingsHelper.getBundleValue("buses"))
            binding.tramsSettingsSwitch.setChecked(RouteSettingsHelper.getBundleValue("trams"))
            binding.mcdsSettingsSwitch.setChecked(RouteSettingsHelper.getBundleValue("mcd"))
            binding.aeroexpressSettingsSwitch.setChecked(RouteSettingsHelper.getBundleValue("aeroexpress"))
            binding.carSharingSettingsSwitch.setChecked(RouteSettingsHelper.getBundleValue("carsharing"))
            binding.taxiesSettingsSwitch.setChecked(RouteSettingsHelper.getBundleValue("taxi"))
            binding.carsSettingsSwitch.setChecked(RouteSettingsHelper.getBundleValue("car"))
            binding.scootersSettingsSwitch.setChecked(RouteSettingsHelper.getBundleValue("scooter"))
            binding.bikesSettingsSwitch.setChecked(RouteSettingsHelper.getBundleValue("bicycle"))
            binding.useAlwaysSwitch.isChecked = RouteSettingsHelper.getBundleValue("use_always")
            binding.ecoSettingsSwitch.setChecked(RouteSettingsHelper.getBundleValue("ecology"))
        }

        // Listeners are not attached yet, so the list's visibility must be set here to match the
        // restored carsharing switch.
        binding.routeSettingsCarsharingRecyclerView.visibility =
            if (binding.carSharingSettingsSwitch.isChecked()) View.VISIBLE else View.GONE
    }

    /**
     * Called by the organisations adapter; this path and the switch listener both turn carsharing
     * off through disableCarSharingLayer.
     */
    override fun onFullDisabled() {
        disableCarSharingLayer()
    }

    /**
     * Copies the current screen state into RouteSettingsHelper's local bundle on every save,
     * whether or not use-always is on, so the bundle branch of initSwitchesBlock can restore it.
     */
    private fun changeLocalBundle() {
        RouteSettingsHelper.initLocalBundle()

        RouteSettingsHelper.setBundleValue("subway", binding.subwaySettingsSwitch.isChecked())
        RouteSettingsHelper.setBundleValue("trains", binding.trainsSettingsSwitch.isChecked())
        RouteSettingsHelper.setBundleValue("buses", binding.busesSettingsSwitch.isChecked())
        RouteSettingsHelper.setBundleValue("trams", binding.tramsSettingsSwitch.isChecked())
        RouteSettingsHelper.setBundleValue("mcd", binding.mcdsSettingsSwitch.isChecked())
        RouteSettingsHelper.setBundleValue("aeroexpress", binding.aeroexpressSettingsSwitch.isChecked())
        RouteSettingsHelper.setBundleValue("carsharing", binding.carSharingSettingsSwitch.isChecked())
        RouteSettingsHelper.setBundleValue("taxi", binding.taxiesSettingsSwitch.isChecked())
        RouteSettingsHelper.setBundleValue("car", binding.carsSettingsSwitch.isChecked())
        RouteSettingsHelper.setBundleValue("scooter", binding.scootersSettingsSwitch.isChecked())
        RouteSettingsHelper.setBundleValue("bicycle", binding.bikesSettingsSwitch.isChecked())
        RouteSettingsHelper.setBundleValue("use_always", binding.useAlwaysSwitch.isChecked)
        RouteSettingsHelper.setBundleValue("ecology", binding.ecoSettingsSwitch.isChecked())
        // Keeps the ticket object itself in the helper, not just its type.
        RouteSettingsHelper.ticket = ticket
    }
}
