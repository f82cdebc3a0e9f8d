/*
 * Shows a screen of switches that turn map layers on and off, stores each choice in the default
 * SharedPreferences and copies every switch state into one result Intent that is returned with
 * RESULT_OK. onCreate reads the stored values into the switches and registers the activity as
 * their shared listener. It then loads carsharing organisations through a Retrofit call and
 * scooter organisations through an Rx repository. Feature flags from FunctionSwitcherHelper decide
 * which sections appear. Each organisation list feeds an OrganisationsListAdapter that shares the
 * same preferences, and when an adapter reports that all its filters are off, the matching layer
 * switch is turned off and its filter string is cleared.
 */
package ru.garratra.main

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.core.view.isVisible
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import org.kodein.di.Copy
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.BaseActivity
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.core.account.AccountManager
import ru.garratra.base.data.model.universal_scooter.ScooterOrganization
import ru.garratra.data.carsharing.CarsharingOrganisation
import ru.garratra.databinding.ActivityLayersBinding
import ru.garratra.ui.auth.yandex.AuthYandexActivity
import ru.garratra.ui.universal_scooter.scooter_card.data.repository.UniversalScooterCardRepository
import ru.garratra.utils.Analytics
import ru.garratra.utils.FunctionSwitcherHelper

/**
 * One instance of this class is the OnCheckedChangeListener for every switch on the screen, so all
 * toggles meet in onCheckedChanged.
 */
class LayersActivity : BaseActivity(), DIAware, CompoundButton.OnCheckedChangeListener {

    /**
     * Each key is used both as a SharedPreferences key and as an extra name in the result Intent,
     * so the stored value and the returned value for a layer share one name.
     */
    companion object {
        const val TRANSPORT = "prefs_transport"
        const val SHOW_SUBWAY_LINES = "pref_metro_lines"
        const val FACTS = "prefs_facts"
        const val SHOW_POIS = "prefs_pois"
        const val SHOW_COMMENTS = "prefs_comments"
        const val SHOW_BIKE_STATIONS = "pref_bike_stations"
        const val SHOW_VELO_BOX_LAYER = "pref_velo_box"
        const val SHOW_VELO_PATH_LAYER = "pref_velo_path"
        const val SHOW_VELO_PATH_ICON_LAYER = "pref_velo_path_icon"
        const val FAVORITE_PLACES = "pref_favorite"
        const val SHOW_EVENTS = "prefs_events"
        const val SCOOTERS = "pref_scooters"
        const val SCOOTERS_FILTERS = "pref_scooters_filters"
        const val CARSHARING = "pref_carsharing"
        const val CARSHARING_FILTERS = "pref_carsharing_filters"
        const val PARKING_LAYER = "pref_layer_parking"
        const val PARKING_BTN = "pref_btn_parking"
        const val TRAFFIC_LAYER = "pref_layer_traffic"
        const val TRAFFIC_BTN = "pref_btn_traffic"
        const val E_CHARGER_LAYER = "pref_layer_e_charger"
        const val TRAFFIC_BLOCKING_LAYER = "pref_traffic_blocking"

        const val WATER_SERVICE_LAYER = "pref_water_service"
        const val TRAINS = "pref_trains"
        const val SUBWAY_HALLS = "pref_subway_halls"
        const val SUBWAY_STATIONS = "pref_subway_stations"
        const val MCD_HALLS = "pref_mcd_halls"
        const val MCD_STATIONS = "pref_mcd_stations"
        const val STOPS = "pref_STOPS"
        const val BUS_TERMINALS = "pref_terminals"
        const val AIRPORT_EXPRESSES_LAYER_NEW = "pref_aero"
        const val TOP_UP_POINTS = "pref_top_up_points"

        /**
         * Builds an adapter row that uses the alias as its id and SCOOTERS_FILTERS as its
         * preference key, and that carries the aliases of all loaded organisations. It takes the
         * activity because companion code has no instance of its own. For example, with loaded
         * aliases a, b and c, each of the three rows carries [a, b, c]; if nothing is loaded, the
         * list is empty.
         */
        private fun ScooterOrganization.toAdapterModel(activity: LayersActivity) =
            OrganisationsListAdapter.Organisation(
                alias,
                name,
                SCOOTERS_FILTERS,
                activity.scooterOrganisations?.map { it.alias } ?: emptyList()
            )
    }

    /**
     * Lazily extends the closest parent DI with a non-cached copy, and the instance() bindings
     * below are resolved from it. parentDI is also lazy, so it is ready when this block first
     * runs.
     */
    override val di by DI.lazy(false) {
        extend(parentDI, copy = Copy.NonCached)
    }

    /**
     * Assigned first in onCreate; every other method touches the views through it, so none may run
     * before onCreate.
     */
    private lateinit var binding: ActivityLayersBinding
    private val parentDI by closestDI()

    /**
     * Assigned in onCreate before initCompoundButtons, which reads it, and shared with both list
     * adapters.
     */
    private lateinit var preferences: SharedPreferences

    private val _scooterCardRepository: UniversalScooterCardRepository by instance()
    private val _accountManager: AccountManager by instance()

    /**
     * Created once and handed to setResult again after each toggle, so the caller receives
     * whatever the last change left in it.
     */
    private val resultIntent = Intent()
    /**
     * Stays null until the request returns a body; it remains null if the call fails or the body
     * is null.
     */
    private var carsharingOrganisations: List<CarsharingOrganisation>? = null
    /**
     * Stays null until the repository emits; onError leaves it null.
     */
    private var scooterOrganisations: List<ScooterOrganization>? = null

    /**
     * Created up front and attached in the loaders; rows are supplied later through submitList.
     */
    private val carsharingListAdapter = OrganisationsListAdapter()
    private val scooterListAdapter = OrganisationsListAdapter()

    /**
     * The order matters. The preferences must exist before initCompoundButtons, and the switches
     * must hold their stored state before the scooter loader reads scootersSwitch.isChecked on
     * success.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLayersBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setDefaultToolbar(R.string.layers)
        preferences = PreferenceManager.getDefaultSharedPreferences(this)
        initCompoundButtons()

        getCarsharingOrganisations()
        getScooterOrganisations()

        layerVisibility()
    }

    /**
     * Each section and its divider are VISIBLE only when their feature flag is on. For bikes, a
     * null getVelobikeFunctions() counts as off, because the check is showOnMap == true.
     */
    private fun layerVisibility() {
        binding.bikeLayout.visibility = if (FunctionSwitcherHelper.getVelobikeFunctions()?.showOnMap == true) android.view.View.VISIBLE else android.view.View.GONE
        binding.bikeDivider.visibility = if (FunctionSwitcherHelper.getVelobikeFunctions()?.showOnMap == true) android.view.View.VISIBLE else android.view.View.GONE
        binding.scootersLayout.visibility = if (FunctionSwitcherHelper.isScooterVisibleOnMap()) android.view.View.VISIBLE else android.view.View.GONE
        binding.scootersDivider.visibility = if (FunctionSwitcherHelper.isScooterVisibleOnMap()) android.view.View.VISIBLE else android.view.View.GONE
        binding.mainLayersSettingsTrafficBlockingLayout.visibility = if (FunctionSwitcherHelper.isTrafficBlockingEnabled()) android.view.View.VISIBLE else android.view.View.GONE
        // This divider copies the visibility just given to its layout, so the pair cannot
        // disagree.
        binding.mainLayersSettingsTrafficBlockingDivider.visibility = if (binding.mainLayersSettingsTrafficBlockingLayout.visibility == android.view.View.VISIBLE) android.view.View.VISIBLE else android.view.View.GONE
        binding.parkingsSwitchLayout.visibility = if (FunctionSwitcherHelper.isParkingEnabled()) android.view.View.VISIBLE else android.view.View.GONE
        binding.parkingsSwitchLayoutDivider.visibility = if (binding.parkingsSwitchLayout.visibility == android.view.View.VISIBLE) android.view.View.VISIBLE else android.view.View.GONE
        binding.trafficSwitchLayout.visibility = if (FunctionSwitcherHelper.isTrafficCongestionEnabled()) android.view.View.VISIBLE else android.view.View.GONE
        binding.trafficSwitchLayoutDivider.visibility = if (binding.trafficSwitchLayout.visibility == android.view.View.VISIBLE) android.view.View.VISIBLE else android.view.View.GONE

        // The carsharing list container is hidden together with the section, so a loaded list
        // never shows while the feature is off.
        binding.carsharingLayout.visibility = if (FunctionSwitcherHelper.isCarsharingEnabled()) android.view.View.VISIBLE else android.view.View.GONE
        binding.carsharingListContainer.visibility = if (FunctionSwitcherHelper.isCarsharingEnabled()) android.view.View.VISIBLE else android.view.View.GONE
        binding.carsharingDivider.visibility = if (FunctionSwitcherHelper.isCarsharingEnabled()) android.view.View.VISIBLE else android.view.View.GONE

    }

    /**
     * Returns before touching the switch when carsharing is off. In that case the switch stays
     * enabled but its section is hidden by layerVisibility. Otherwise the switch is disabled until
     * a non-null list arrives.
     */
    private fun getCarsharingOrganisations() {
        if (!FunctionSwitcherHelper.isCarsharingEnabled()) return
        val app = application as MGPApplication
        binding.carsharingSwitch.isEnabled = false

        binding
            .carsharingRecyclerView
            .layoutManager = LinearLayoutManager(app.applicationContext, LinearLayoutManager.HORIZONTAL, false)
        binding
            .carsharingRecyclerView
            .adapter = carsharingListAdapter

        // The token from AuthYandexActivity is passed as the only argument of the organisation
        // request.
        val token = AuthYandexActivity.getYandexToken(application)

        app.defaultRequestService.getCarsharingOrganisation(token).enqueue(
            object : Callback<List<CarsharingOrganisation>> {
                override fun onResponse(call: Call<List<CarsharingOrganisation>>, response: Response<List<CarsharingOrganisation>>) {
                    // A null body, as Retrofit gives for a non-success status, returns early. The
                    // switch then stays disabled and the adapter gets no rows.
                    carsharingOrganisations = response.body() ?: return
                    binding.carsharingSwitch.isEnabled = true
                    setCarsharingOrganisations()
                }

                // The switch stays disabled when the organisations can't be loaded
                override fun onFailure(call: Call<List<CarsharingOrganisation>>, t: Throwable) {

                }
            }
        )

    }

    /**
     * The switch is disabled before the request, and isScootersVisible is read once here, before
     * the request, for later use in the success handler.
     */
    private fun getScooterOrganisations() {
        val app = application as MGPApplication
        val isScootersVisible = FunctionSwitcherHelper.isScooterVisibleOnMap()

        binding.scootersSwitch.isEnabled = false

        binding
            .scooterRecyclerView
            .layoutManager = LinearLayoutManager(app.applicationContext, LinearLayoutManager.HORIZONTAL, false)
        binding
            .scooterRecyclerView
            .adapter = scooterListAdapter

        // The final observeOn places both the success and the error handler on the Android main
        // thread, where the binding may be changed.
        scopedByPause(
            _scooterCardRepository
                .getAllScooterOrganizations()
                .observeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = {
                    // The switch stays disabled when the organisations can't be loaded
                }) {
                    scooterOrganisations = it.organisations
                    binding.scootersSwitch.isEnabled = true
                    setScooterOrganisations()
                    // The list shows only when scooters are visible on the map, the switch is on
                    // and at least one organisation arrived. For example, with the switch on and
                    // an empty list, the list stays hidden.
                    binding.scooterRecyclerView.isVisible = isScootersVisible && binding.scootersSwitch.isChecked && !scooterOrganisations.isNullOrEmpty()
                }
        )
    }

    /**
     * Every call replaces the adapter's preferences, listener and rows. Ids are turned into
     * strings, and each row carries CARSHARING_FILTERS and all loaded ids; with ids 1 and 7, both
     * rows carry ["1", "7"]. If nothing is loaded, submitList gets null.
     */
    private fun setCarsharingOrganisations() {
        carsharingListAdapter.preferences = preferences
        carsharingListAdapter.filtersChangeListener = (
            object : OrganisationsListAdapter.FiltersChangeListener {
                override fun onFullDisabled() {
                    disableCarsharingLayer()
                }
            }
        )
        carsharingListAdapter.submitList(
            carsharingOrganisations?.map { org ->
                OrganisationsListAdapter.Organisation(
                    org.id.toString(),
                    org.name,
                    CARSHARING_FILTERS,
                    carsharingOrganisations?.map { it.id.toString() } ?: emptyList()
                )
            }
        )
    }

    /**
     * Same wiring as the carsharing list, with rows built by toAdapterModel; onFullDisabled
     * switches the scooter layer off.
     */
    private fun setScooterOrganisations() {
        scooterListAdapter.preferences = preferences
        scooterListAdapter.filtersChangeListener = (
            object : OrganisationsListAdapter.FiltersChangeListener {
                override fun onFullDisabled() {
                    disableScooterLayer()
                }
            }
        )
        scooterListAdapter.submitList(scooterOrganisations?.map { it.toAdapterModel(this) })
    }

    /**
     * Only closes the screen; the result the caller sees was already set by the last toggle, if
     * any.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    /**
     * Each switch gets its stored value before the listener is attached. Restoring the state
     * therefore fires no onCheckedChanged, writes no preferences and reports no analytics. The
     * traffic, parking, e-charger and traffic-blocking switches default to off; the others default
     * to on.
     */
    private fun initCompoundButtons() {
        binding.transportSwitch.isChecked = preferences.getBoolean(TRANSPORT, true)
        binding.transportSwitch.setOnCheckedChangeListener(this)

        binding.trafficSwitch.isChecked = preferences.getBoolean(TRAFFIC_LAYER, false)
        binding.trafficSwitch.setOnCheckedChangeListener(this)

        binding.parkingsSwitch.isChecked = preferences.getBoolean(PARKING_LAYER, false)
        binding.parkingsSwitch.setOnCheckedChangeListener(this)

        binding.eChargerSwitch.isChecked = preferences.getBoolean(
            E_CHARGER_LAYER,
            false
        )
        binding.eChargerSwitch.setOnCheckedChangeListener(this)

        binding.subwaySwitch.isChecked = preferences.getBoolean(SHOW_SUBWAY_LINES, true)
        binding.subwaySwitch.setOnCheckedChangeListener(this)

        binding.sightsSwitch.isChecked = preferences.getBoolean(SHOW_POIS, true)
        binding.sightsSwitch.setOnCheckedChangeListener(this)

        binding.factsSwitch.isChecked = preferences.getBoolean(FACTS, true)
        binding.factsSwitch.setOnCheckedChangeListener(this)

        binding.eventsSwitch.isChecked = preferences.getBoolean(
            SHOW_EVENTS,
            true
        )
        binding.eventsSwitch.setOnCheckedChangeListener(this)

        binding.messagesSwitch.isChecked = preferences.getBoolean(
            SHOW_COMMENTS,
            true
        )
        binding.messagesSwitch.setOnCheckedChangeListener(this)

        binding.bikeSwitch.isChecked =
            preferences.getBoolean(SHOW_BIKE_STATIONS, true)
        binding.bikeSwitch.setOnCheckedChangeListener(this)

        // Only SHOW_VELO_PATH_LAYER is read here, although toggling this switch writes three keys.
        binding.veloPathBoxSwitch.isChecked =
            preferences.getBoolean(SHOW_VELO_PATH_LAYER, true)
        binding.veloPathBoxSwitch.setOnCheckedChangeListener(this)

        binding.favoritesSwitch.isChecked =
            preferences.getBoolean(FAVORITE_PLACES, true)
        binding.favoritesSwitch.setOnCheckedChangeListener(this)

        binding.scootersSwitch.isChecked =
            preferences.getBoolean(SCOOTERS, true)
        binding.scootersSwitch.setOnCheckedChangeListener(this)

        binding.carsharingSwitch.isChecked =
            preferences.getBoolean(CARSHARING, true)
        binding.carsharingSwitch.setOnCheckedChangeListener(this)

        binding.mainLayersSettingsTrafficBlockingSwitch.isChecked =
            preferences.getBoolean(TRAFFIC_BLOCKING_LAYER, false)
        binding.mainLayersSettingsTrafficBlockingSwitch.setOnCheckedChangeListener(this)

        // The lists start hidden when their layer is off. When the layer is on, the loaders and
        // toggles decide whether the lists appear.
        if (!binding.carsharingSwitch.isChecked) binding.carsharingRecyclerView.visibility =
            View.GONE
        if (!binding.scootersSwitch.isChecked) binding.scooterRecyclerView.visibility =
            View.GONE
    }

    /**
     * Each branch writes its preference and picks an analytics key. After the when, an event is
     * reported, every switch state is copied into resultIntent and the result is set. Setting
     * isChecked on another switch in code fires this method again for that switch before the outer
     * call goes on.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Branches that leave this unset report an event name that begins with "_layer_".
        var eventKey = ""
        when (buttonView?.id) {
            R.id.transport_switch -> {
                resultIntent.putExtra(TRANSPORT, binding.transportSwitch.isChecked)
                preferences.edit().putBoolean(TRANSPORT, isChecked).apply()
                eventKey = "transport"
                // Transport and parking layers are mutually exclusive
                if (isChecked) {
                    if (binding.parkingsSwitch.isChecked) {
                        binding.parkingsSwitch.isChecked = false
                        preferences.edit().putBoolean(PARKING_BTN, false).apply()
                    }
                }
            }
            R.id.parkings_switch -> {
                resultIntent.putExtra(PARKING_LAYER, binding.parkingsSwitch.isChecked)
                preferences.edit().putBoolean(PARKING_LAYER, isChecked).apply()
                eventKey = "parking"

                // The mirror rule: turning parking on clears transport. The nested transport
                // callback writes TRANSPORT false again and reports "transport_layer_off".
                if (isChecked) {
                    if (binding.transportSwitch.isChecked) {
                        binding.transportSwitch.isChecked = false
                        preferences.edit().putBoolean(TRANSPORT, false).apply()
                    }
                }
            }
            R.id.traffic_switch -> {
                resultIntent.putExtra(TRAFFIC_LAYER, binding.trafficSwitch.isChecked)
                // One switch drives both the layer key and the button key, so the two always hold
                // the same value after a toggle here.
                preferences
                    .edit()
                    .putBoolean(TRAFFIC_LAYER, isChecked)
                    .putBoolean(TRAFFIC_BTN, isChecked)
                    .apply()

                eventKey = "traffic"
            }
            R.id.subway_switch -> {
                resultIntent.putExtra(SHOW_SUBWAY_LINES, binding.subwaySwitch.isChecked)
                preferences.edit().putBoolean(SHOW_SUBWAY_LINES, isChecked).apply()
                eventKey = "subway"
            }
            R.id.sights_switch -> {
                resultIntent.putExtra(SHOW_POIS, binding.sightsSwitch.isChecked)
                preferences.edit().putBoolean(SHOW_POIS, isChecked).apply()
                eventKey = "sights"
            }
            R.id.facts_switch -> {
                resultIntent.putExtra(FACTS, binding.factsSwitch.isChecked)
                preferences.edit().putBoolean(FACTS, isChecked).apply()
                eventKey = "facts"
            }
            R.id.events_switch -> {
                resultIntent.putExtra(SHOW_EVENTS, binding.eventsSwitch.isChecked)
                preferences.edit().putBoolean(SHOW_EVENTS, isChecked).apply()
                eventKey = "events"
            }
            R.id.messages_switch -> {
                resultIntent.putExtra(SHOW_COMMENTS, binding.messagesSwitch.isChecked)
                preferences.edit().putBoolean(SHOW_COMMENTS, isChecked).apply()
                eventKey = "messages"
            }
            R.id.bike_switch -> {
                resultIntent.putExtra(SHOW_BIKE_STATIONS, binding.bikeSwitch.isChecked)
                preferences.edit().putBoolean(SHOW_BIKE_STATIONS, isChecked).apply()
                eventKey = "bike"
            }
            // One switch controls three layers; all three keys and extras get the same value.
            R.id.veloPathBox_switch -> {
                resultIntent.putExtra(SHOW_VELO_PATH_LAYER, binding.veloPathBoxSwitch.isChecked)
                resultIntent.putExtra(SHOW_VELO_PATH_ICON_LAYER, binding.veloPathBoxSwitch.isChecked)
                resultIntent.putExtra(SHOW_VELO_BOX_LAYER, binding.veloPathBoxSwitch.isChecked)
                preferences
                    .edit()
                    .putBoolean(SHOW_VELO_BOX_LAYER, isChecked)
                    .putBoolean(SHOW_VELO_PATH_LAYER, isChecked)
                    .putBoolean(SHOW_VELO_PATH_ICON_LAYER, isChecked)
                    .apply()
            }
            R.id.favorites_switch -> {
                resultIntent.putExtra(FAVORITE_PLACES, binding.favoritesSwitch.isChecked)
                preferences.edit().putBoolean(FAVORITE_PLACES, isChecked).apply()
                eventKey = "favorite"
            }
            R.id.scooters_switch -> {
                resultIntent.putExtra(SCOOTERS, binding.scootersSwitch.isChecked)
                preferences.edit().putBoolean(SCOOTERS, isChecked).apply()
                eventKey = "scooters"

                // On: the rows are rebuilt, and the list is shown only if organisations are
                // loaded. notifyDataSetChanged rebinds every row. Off: the list is hidden and the
                // filter string is cleared through disableScooterLayer.
                if (isChecked) {
                    setScooterOrganisations()
                    binding.scooterRecyclerView.isVisible = !scooterOrganisations.isNullOrEmpty()
                    scooterListAdapter.notifyDataSetChanged()
                } else {
                    binding.scooterRecyclerView.visibility = View.GONE
                    disableScooterLayer()
                }
            }
            R.id.carsharing_switch -> {
                resultIntent.putExtra(CARSHARING, binding.carsharingSwitch.isChecked)
                preferences.edit().putBoolean(CARSHARING, isChecked).apply()
                eventKey = "carsharing"

                // Unlike scooters, the carsharing list is made visible even when no organisations
                // are loaded.
                if (isChecked) {
                    setCarsharingOrganisations()
                    binding.carsharingRecyclerView.visibility = View.VISIBLE
                    carsharingListAdapter.notifyDataSetChanged()
                } else {
                    binding.carsharingRecyclerView.visibility = View.GONE
                    disableCarsharingLayer()
                }
            }
            // No extra is set in this branch; the copy after the when adds E_CHARGER_LAYER.
            R.id.e_charger_switch -> {
                preferences.edit().putBoolean(
                    E_CHARGER_LAYER,
                    isChecked
                ).apply()
                eventKey = "echarge"
            }
            R.id.main___layers_settings__traffic_blocking_switch -> {
                preferences.edit().putBoolean(
                    TRAFFIC_BLOCKING_LAYER,
                    isChecked
                ).apply()
            }
        }
        // The name is the key, "_layer_" and the new state; for example, turning traffic on gives
        // "traffic_layer_on".
        Analytics.reportEvent("${eventKey}_layer_${if (isChecked) "on" else "off"}")
        // Every extra is rewritten from the current switches, so the result also covers switches
        // changed by nested callbacks or by an earlier toggle.
        resultIntent.putExtra(SHOW_EVENTS, binding.eventsSwitch.isChecked)
        resultIntent.putExtra(SHOW_SUBWAY_LINES, binding.subwaySwitch.isChecked)
        resultIntent.putExtra(TRANSPORT, binding.transportSwitch.isChecked)
        resultIntent.putExtra(FACTS, binding.factsSwitch.isChecked)
        resultIntent.putExtra(SHOW_POIS, binding.sightsSwitch.isChecked)
        resultIntent.putExtra(SHOW_COMMENTS, binding.messagesSwitch.isChecked)
        resultIntent.putExtra(SHOW_BIKE_STATIONS, binding.bikeSwitch.isChecked)
        resultIntent.putExtra(SHOW_VELO_BOX_LAYER, binding.veloPathBoxSwitch.isChecked)
        resultIntent.putExtra(SHOW_VELO_PATH_LAYER, binding.veloPathBoxSwitch.isChecked)
        resultIntent.putExtra(SHOW_VELO_PATH_ICON_LAYER, binding.veloPathBoxSwitch.isChecked)
        resultIntent.putExtra(CARSHARING, binding.carsharingSwitch.isChecked)
        resultIntent.putExtra(FAVORITE_PLACES, binding.favoritesSwitch.isChecked)
        resultIntent.putExtra(SCOOTERS, binding.scootersSwitch.isChecked)
        resultIntent.putExtra(PARKING_LAYER, binding.parkingsSwitch.isChecked)
        resultIntent.putExtra(TRAFFIC_LAYER, binding.trafficSwitch.isChecked)
        resultIntent.putExtra(E_CHARGER_LAYER, binding.eChargerSwitch.isChecked)
        resultIntent.putExtra(TRAFFIC_BLOCKING_LAYER, binding.mainLayersSettingsTrafficBlockingSwitch.isChecked)
        // RESULT_OK is set on every toggle, so the result is already in place whenever the screen
        // closes.
        setResult(Activity.RESULT_OK, resultIntent)
    }

    /**
     * Called from onFullDisabled and from the switch-off branch. If the switch was on, unchecking
     * it fires onCheckedChanged, which calls this method again. On that second call the switch is
     * already off, so no further callback fires. The stored filter string is then replaced by an
     * empty string.
     */
    private fun disableCarsharingLayer() {
        binding.carsharingSwitch.isChecked = false
        binding.carsharingRecyclerView.visibility = View.GONE
        preferences.edit().putString(CARSHARING_FILTERS, "").apply()
    }

    /**
     * Works like disableCarsharingLayer for scooters. Unchecking a switch that is on re-enters
     * onCheckedChanged once, and SCOOTERS_FILTERS is overwritten with an empty string.
     */
    private fun disableScooterLayer() {
        binding.scootersSwitch.isChecked = false
        binding.scooterRecyclerView.visibility = View.GONE
        preferences.edit().putString(SCOOTERS_FILTERS, "").apply()
    }
}
