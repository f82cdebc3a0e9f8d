/*
 * Shows route-building settings in a bottom-sheet card and keeps them in step with a shared
 * MainBuildingTransportRouteViewModel. onViewCreated inflates the settings layout into the base
 * card, hides the base card's own chrome, then setUI fills the switches and radio buttons from the
 * view model, and setListeners wires observers and clicks. Edits stay in the widgets and in
 * currentSortedMethod until the save button runs submitParams, which writes them into the view
 * model and, through saveSharedPreferences, into default SharedPreferences. Reset is the
 * exception: it writes defaults into the view model at once. The chosen ticket arrives through
 * companion fields read in onResume.
 */
package ru.garratra.feature__main.ui.route

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.preference.PreferenceManager
import by.kirich1409.viewbindingdelegate.viewBinding
import javax.annotation.CheckReturnValue
import kotlin.reflect.KClass
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import ru.garratra.core__android.gone
import ru.garratra.core__android.inflateInto
import ru.garratra.feature__main.R
import ru.garratra.feature__main.common.cards.BaseCardsBottomSheetDialogFragment
import ru.garratra.feature__main.data.model.build_transport_route.RouteOrganisation
import ru.garratra.feature__main.data.model.build_transport_route.RouteParam
import ru.garratra.feature__main.data.model.build_transport_route.RouteParam.RouteParamType
import ru.garratra.feature__main.databinding.CommonCardsBottomSheetBinding
import ru.garratra.feature__main.databinding.MainBuildingSingleTransportRouteSettingsFragmentBinding
import ru.garratra.feature__main.ui.building_transport_route.MainBuildingTransportRouteViewModel
import ru.garratra.feature__main.ui.tickets.UserTicketActivity

/**
 * Silences the compiler warning about comparisons it judges to be always true or always false.
 */
@Suppress("SENSELESS_COMPARISON")
internal class MainRouteSettingsFragment :
    BaseCardsBottomSheetDialogFragment(
        "building_transport_route",
        "main_building_transport_route_click_close",
        "main_building_transport_single_route_click_error_repeat"
    ) {

    /**
     * Assigned only in create. Every read and write goes through a safe call, so without a view
     * model the widgets show fallback values and saving changes nothing in it.
     */
    private var _viewModel: MainBuildingTransportRouteViewModel? = null
    private var isDefaultSettings = false
    /**
     * Refreshed from IS_SAVE_SETTINGS on each setUI call. setChangedTimeInfo reads it to decide
     * whether the stored departureArrivalText may be shown.
     */
    private var isExistPreferences = false

    private val binding by viewBinding(
        MainBuildingSingleTransportRouteSettingsFragmentBinding::bind
    )
    override val bindingBaseCardsBottomSheetDialogFragment by viewBinding(
        CommonCardsBottomSheetBinding::bind
    )

    /**
     * This is the pending sort choice made with the radio buttons. It reaches the view model only
     * in submitParams, so leaving with the back button drops it.
     */
    private var currentSortedMethod = "criterion_time"

    /**
     * Set in onViewCreated. Before that it is null, and every use is a safe call.
     */
    var sharedPreferences: SharedPreferences? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This must be assigned before setUI, which reads IS_SAVE_SETTINGS through it.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())

        showShimmer()
        // The views behind binding come from this layout, so it has to be inflated before setUI
        // and setListeners touch binding.
        inflateInto(
            R.layout.main__building_single_transport_route__settings_fragment,
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetMainContainer
        )
        // Hides the base card's buttons, decor, titles and close button. This layout supplies its
        // own toolbar back button and save button instead.
        sequenceOf(
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetButtonsContainer,
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetDecor,
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetTitle,
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetSubtitle,
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetClose
        ).forEach { it.gone() }

        // Posting defers this to a later main-thread message, after the rest of onViewCreated has
        // run.
        bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetMainContainer.post {
            setManualExpandedState(
                getString(R.string.main__building_transport_route__parameters),
                backgroundColorRes = ru.garratra.base.R.color.application___background_secondary
            )
        }

        setUI()
        setListeners()
    }

    /**
     * Fills every widget from the view model. With loadDefault true (the reset path), it skips the
     * preference and use-always block, because setDefaultParameters has just put defaults into the
     * view model.
     */
    private fun setUI(loadDefault: Boolean = false) {
        isExistPreferences = sharedPreferences?.getBoolean(IS_SAVE_SETTINGS, false) == true
        if (!loadDefault) {
            // Stored preferences are applied only when settings were saved earlier and the view
            // model's isStartSession is still true. submitParams clears isStartSession, so after
            // the first save in a session the view model's values win. Both branches then take the
            // sort criterion from the view model and fall back to "criterion_time".
            if (isExistPreferences && _viewModel?.isStartSession == true) {
                loadSharedPreferences()
                currentSortedMethod = _viewModel?.currentSortingCriterion?.value ?: "criterion_time"
            } else {
                currentSortedMethod = _viewModel?.currentSortingCriterion?.value ?: "criterion_time"
                // Without applied preferences, the use-always switch mirrors the view model's
                // isSaveSettings. It defaults to on when there is no view model.
                binding.mainBuildingTransportRouteUseAlwaysSwitch.isChecked =
                    _viewModel?.isSaveSettings ?: true
            }
        }
        setChangedTimeInfo()

        // Index 0 is the scooter switch and index 1 is the car sharing switch. getCurrentType
        // relies on this order to pick the organisation class, so the two must stay in step.
        sequenceOf(
            binding.mainBuildingTransportRouteScootersSettingsSwitch,
            binding.mainBuildingTransportRouteCarSharingSettingsSwitch
        ).forEachIndexed { i, element ->
            val organisationList = _viewModel?.integrationChangedParams?.value?.filter {
                // This is an exact class match, not an is-check. Entries named "Dummy" are left
                // out of both counts.
                it::class == getCurrentType(i) && it.name != "Dummy"
            }

            val all = organisationList?.size ?: 0
            val changedElements = organisationList?.count { it.isChanged == true } ?: 0

            // Example: 3 of 3 organisations selected shows the show-more string, while 2 of 3
            // shows "2 <from> 3". With 0 of 0 the text is "0 <from> 0", but the counter is hidden
            // below.
            val changedElementsText = if (changedElements != 0 && all != 0 && changedElements == all) {
                getString(R.string.main__dashboard___show_more)
            } else {
                "$changedElements ${getString(R.string.from)} $all"
            }
            element.countChangeElements = changedElementsText

            val isVisible = all != 0
            element.isVisibleCountChangeElements(isVisible)

            // isVisible is captured when setUI runs. A reset calls setUI again, which replaces
            // this listener with one using the new count. The chooser opens only when at least one
            // organisation exists.
            element.setOnClickListener {
                if (isVisible) {
                    MainRouteChangeIntegrationFragment.create(
                        _viewModel,
                        element.text,
                        element.isChecked,
                        getCurrentType(i)
                    ).show(
                        parentFragmentManager,
                        null
                    )
                }
            }
        }

        // A switch is checked if any of its route types is in transportParams. For example, the
        // MCD switch is on when either TrainMcd or Mcd is present. submitParams repeats this
        // mapping by index, so the two must be changed together.
        mapOf(
            binding.subwaySettingsSwitch to persistentListOf(RouteParamType.Subway),
            binding.trainsSettingsSwitch to persistentListOf(RouteParamType.Train),
            binding.mainBuildingTransportRouteAeroexpressSettingsSwitch to persistentListOf(
                RouteParamType.Aeroexpress
            ),
            binding.mainBuildingTransportRouteMcdsSettingsSwitch to persistentListOf(
                RouteParamType.TrainMcd,
                RouteParamType.Mcd
            ),
            binding.mainBuildingTransportRouteBusesSettingsSwitch to persistentListOf(RouteParamType.Bus),
            binding.mainBuildingTransportRouteTramsSettingsSwitch to persistentListOf(RouteParamType.Tram),
            binding.mainBuildingTransportRouteScootersSettingsSwitch to persistentListOf(RouteParamType.Scooter),
            binding.mainBuildingTransportRouteCarsSettingsSwitch to persistentListOf(
                RouteParamType.Multicar,
                RouteParamType.Car
            ),
            binding.mainBuildingTransportRouteTaxiesSettingsSwitch to persistentListOf(RouteParamType.Taxi),
            binding.mainBuildingTransportRouteCarSharingSettingsSwitch to persistentListOf(RouteParamType.Carsharing)
        ).forEach { (element, list) ->
            element.isChecked =
                list.any { _viewModel?.transportParams?.value?.contains(it) == true }
        }

        // A missing view model or a null LiveData value reads as off for these three switches.
        binding.ecoSwitch.isChecked = _viewModel?.ecoParam?.value == true
        binding.attractionsSwitch.isChecked = _viewModel?.attractionParam?.value == true
        binding.mainBuildingTransportRouteIsTakeScheduleSwitch.isChecked =
            _viewModel?.strictParam?.value == true

        // The radio buttons follow the view model's criterion, not currentSortedMethod.
        // "criterion_none" clears all three, and any other unknown value leaves them as they are.
        when (_viewModel?.currentSortingCriterion?.value) {
            "criterion_cost" -> binding.mainBuildingTransportRouteCostRadioButton.isChecked = true
            "criterion_none" -> {
                binding.mainBuildingTransportRouteTransplantsRadioButton.isChecked = false
                binding.mainBuildingTransportRouteCostRadioButton.isChecked = false
                binding.mainBuildingTransportRouteTimeRadioButton.isChecked = false
            }
            "criterion_time" -> binding.mainBuildingTransportRouteTimeRadioButton.isChecked = true
            "criterion_steps" -> binding.mainBuildingTransportRouteTransplantsRadioButton.isChecked =
                true
        }
    }

    /**
     * Registers the view model observers and all click and check listeners. It is called once from
     * onViewCreated, after setUI.
     */
    private fun setListeners() {
        // Refreshes only the switch whose organisation class changed. LiveData delivers only while
        // the owner is at least STARTED, and this returns early in exactly STARTED, so updates are
        // applied only while RESUMED.
        _viewModel?.onTransportOrganisationDataChanged?.observe(this@MainRouteSettingsFragment) { data ->
            if (lifecycle.currentState == Lifecycle.State.STARTED) {
                return@observe
            }

            if (data == RouteOrganisation.CarSharingOrganization::class) {
                updateCarSharing()
            } else if (data == RouteOrganisation.ScooterOrganisation::class) {
                updateScooters()
            }
        }

        // Redraws the time title whenever dateInfoParams changes, for example after the time
        // picker writes it.
        _viewModel?.dateInfoParams?.observe(this@MainRouteSettingsFragment) {
            setChangedTimeInfo()
        }
        binding.mainBuildingTransportRouteTimeTitle.setOnClickListener {
            // The picker gets the same view model, so its result comes back through the
            // dateInfoParams observer above.
            TimePickerCardFragment.create(null, _viewModel).show(
                parentFragmentManager,
                null
            )
        }

        binding.mainBuildingTransportRouteChooseTicketButton.setOnClickListener {
            // The chosen ticket comes back through the companion fields, which onResume reads.
            activity?.startActivity(
                Intent(
                    requireActivity(),
                    UserTicketActivity::class.java
                )
            )
        }
        // The three criterion buttons are kept exclusive by hand. Each click clears the other two
        // and records its criterion locally.
        binding.mainBuildingTransportRouteCostRadioButton.setOnClickListener {
            binding.mainBuildingTransportRouteTimeRadioButton.isChecked = false
            binding.mainBuildingTransportRouteTransplantsRadioButton.isChecked = false
            currentSortedMethod = "criterion_cost"
        }
        binding.mainBuildingTransportRouteTimeRadioButton.setOnClickListener {
            binding.mainBuildingTransportRouteCostRadioButton.isChecked = false
            binding.mainBuildingTransportRouteTransplantsRadioButton.isChecked = false
            currentSortedMethod = "criterion_time"
        }
        binding.mainBuildingTransportRouteTransplantsRadioButton.setOnClickListener {
            binding.mainBuildingTransportRouteTimeRadioButton.isChecked = false
            binding.mainBuildingTransportRouteCostRadioButton.isChecked = false
            currentSortedMethod = "criterion_steps"
        }
        // Eco and the car-type switches exclude each other. Turning eco on clears cars, taxis and
        // car sharing, and turning any of those on clears eco. The switches cleared this way fire
        // their listeners with false, which changes nothing, so the listeners do not loop.
        binding.ecoSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.mainBuildingTransportRouteCarSharingSettingsSwitch.isChecked = false
                binding.mainBuildingTransportRouteCarsSettingsSwitch.isChecked = false
                binding.mainBuildingTransportRouteTaxiesSettingsSwitch.isChecked = false
            }
        }
        sequenceOf(
            binding.mainBuildingTransportRouteCarsSettingsSwitch,
            binding.mainBuildingTransportRouteTaxiesSettingsSwitch,
            binding.mainBuildingTransportRouteCarSharingSettingsSwitch
        ).forEach {
            it.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) binding.ecoSwitch.isChecked = false
            }
        }

        binding.mainBuildingTransportRouteViewRoutesSettingsActionBarToolbarBack.setOnClickListener {
            // Closes without submitting. View model changes already made by a reset remain.
            dismissCard(false)
        }

        binding.mainBuildingTransportRouteResetAll.setOnClickListener {
            // Defaults are written to the view model before setUI(true) redraws the widgets from
            // it. Without this order the widgets would show the old values.
            setDefaultParameters()
            currentSortedMethod = "criterion_time"
            setUI(true)
        }
        binding.mainBuildingTransportRouteSaveSettingsButton.setOnClickListener {
            // submitParams must run before isChangedAllData is posted, so that observers read the
            // new values.
            submitParams()
            _viewModel?.isChangedAllData?.postValue(true)
            dismissCard(false)
        }
    }

    /**
     * Same counting as the setUI loop, but with an is-check instead of an exact class match. It
     * also re-syncs the switch from transportParams. The click listener set in setUI stays
     * unchanged.
     */
    private fun updateCarSharing() {
        val organisationList = _viewModel?.integrationChangedParams?.value?.filter {
            it is RouteOrganisation.CarSharingOrganization && it.name != "Dummy"
        }

        val all = organisationList?.size ?: 0
        val changedElements = organisationList?.count { it.isChanged == true } ?: 0
        val changedElementsCarSharingText =
            if (changedElements != 0 && all != 0 && changedElements == all) {
                getString(R.string.main__dashboard___show_more)
            } else {
                "$changedElements ${getString(R.string.from)} $all"
            }

        binding.mainBuildingTransportRouteCarSharingSettingsSwitch.countChangeElements =
            changedElementsCarSharingText

        binding.mainBuildingTransportRouteCarSharingSettingsSwitch.isChecked =
            _viewModel?.transportParams?.value?.contains(RouteParamType.Carsharing) == true

        val isVisible = all != 0
        binding.mainBuildingTransportRouteCarSharingSettingsSwitch.isVisibleCountChangeElements(isVisible)
    }

    /**
     * Counterpart of updateCarSharing for scooter organisations and the scooter switch.
     */
    private fun updateScooters() {
        val organisationList = _viewModel?.integrationChangedParams?.value?.filter {
            it is RouteOrganisation.ScooterOrganisation && it.name != "Dummy"
        }
        val all = organisationList?.size ?: 0
        val changedElementsScooterList =
            organisationList?.count { it.isChanged == true } ?: 0

        val changedElementsScooterListText =
            if (changedElementsScooterList != 0 && all != 0 && changedElementsScooterList == all) {
                getString(R.string.main__dashboard___show_more)
            } else {
                "$changedElementsScooterList ${getString(R.string.from)} $all"
            }
        binding.mainBuildingTransportRouteScootersSettingsSwitch.countChangeElements =
            changedElementsScooterListText
        binding.mainBuildingTransportRouteScootersSettingsSwitch.isChecked =
            _viewModel?.transportParams?.value?.contains(RouteParamType.Scooter) == true

        binding.mainBuildingTransportRouteScootersSettingsSwitch.isVisibleCountChangeElements(
            all != 0
        )
    }

    /**
     * Maps switches to route types by index, so the order of the sequence must match the when
     * branches. Index 10 is eco, which goes to ecoParam instead of transportParams.
     */
    private fun submitParams() {
        sequenceOf(
            binding.subwaySettingsSwitch,
            binding.trainsSettingsSwitch,
            binding.mainBuildingTransportRouteAeroexpressSettingsSwitch,
            binding.mainBuildingTransportRouteMcdsSettingsSwitch,
            binding.mainBuildingTransportRouteBusesSettingsSwitch,
            binding.mainBuildingTransportRouteTramsSettingsSwitch,
            binding.mainBuildingTransportRouteScootersSettingsSwitch,
            binding.mainBuildingTransportRouteCarsSettingsSwitch,
            binding.mainBuildingTransportRouteTaxiesSettingsSwitch,
            binding.mainBuildingTransportRouteCarSharingSettingsSwitch,
            binding.ecoSwitch
        ).forEachIndexed { i, element ->
            // The last element (eco switch) is stored separately from the transport types
            if (i != 10) {
                val list: PersistentList<RouteParamType> = when (i) {
                    0 -> persistentListOf(RouteParamType.Subway)
                    1 -> persistentListOf(RouteParamType.Train)
                    2 -> persistentListOf(RouteParamType.Aeroexpress)
                    3 -> persistentListOf(RouteParamType.TrainMcd, RouteParamType.Mcd)
                    4 -> persistentListOf(RouteParamType.Bus)
                    5 -> persistentListOf(RouteParamType.Tram)
                    6 -> persistentListOf(RouteParamType.Scooter)
                    7 -> persistentListOf(RouteParamType.Multicar, RouteParamType.Car)
                    8 -> persistentListOf(RouteParamType.Taxi)
                    9 -> persistentListOf(RouteParamType.Carsharing)
                    else -> persistentListOf()
                }
                // Appends the whole group when the switch is on and any of its types is missing.
                // For example, MCD on with only Mcd present appends TrainMcd and Mcd. If
                // transportParams is null, contains yields null, which is neither true nor false,
                // so nothing is added or removed.
                if (element.isChecked &&
                    list.any { _viewModel?.transportParams?.value?.contains(it) == false }
                ) {
                    _viewModel?.transportParams?.value =
                        _viewModel?.transportParams?.value?.addAll(list)
                }
                // Removes every type of the group when the switch is off and any of them is still
                // present.
                if (!element.isChecked &&
                    list.any { _viewModel?.transportParams?.value?.contains(it) == true }
                ) {
                    _viewModel?.transportParams?.value =
                        _viewModel?.transportParams?.value?.removeAll(list)
                }
            } else {
                _viewModel?.ecoParam?.value = element.isChecked
            }
        }
        // The sort criterion and the remaining switches are copied after the transport types.
        // saveSharedPreferences runs last because it reads these values back from the view model.
        _viewModel?.currentSortingCriterion?.value =
            currentSortedMethod
        _viewModel?.strictParam?.value =
            binding.mainBuildingTransportRouteIsTakeScheduleSwitch.isChecked
        _viewModel?.attractionParam?.value =
            binding.attractionsSwitch.isChecked
        // Clearing this stops setUI from reloading stored preferences over the view model later in
        // the session.
        _viewModel?.isStartSession = false

        _viewModel?.isSaveSettings =
            binding.mainBuildingTransportRouteUseAlwaysSwitch.isChecked

        saveSharedPreferences()
    }

    /**
     * Picks the time title. With no date info, it shows the stored departureArrivalText when
     * preferences exist and that text is set; otherwise it shows "start now". With date info, it
     * writes a departure line and then an arrival line, so the arrival text wins when both are
     * set.
     */
    private fun setChangedTimeInfo() {
        val departureArrivalInfo = _viewModel?.dateInfoParams?.value
        if (departureArrivalInfo == null && isExistPreferences) {
            _viewModel?.departureArrivalText?.let {
                binding.mainBuildingTransportRouteTimeTitle.text = _viewModel?.departureArrivalText
                return
            }
        }
        if (departureArrivalInfo == null) {
            binding.mainBuildingTransportRouteTimeTitle.text =
                getString(R.string.main__building_transport_route__start_now)
            return
        }

        // The month name is looked up once from the departure month index, and only its first
        // three characters are shown, so every entry of the array needs at least three characters.
        val month =
            resources.getStringArray(R.array.main__building_transport_route__content_month)[departureArrivalInfo.departureParameters.month]
        if (!departureArrivalInfo.departureParameters.isDefaultParameters) {
            // Minutes below 10 are zero-padded (5 becomes "05") and hours are not, so the title
            // reads like "9:05". For a day below 10, toString().last() is its single digit, such
            // as 7 giving '7'.
            val minutes = if (departureArrivalInfo.departureParameters.minutes < 10) {
                "0${departureArrivalInfo.departureParameters.minutes}"
            } else {
                departureArrivalInfo.departureParameters.minutes
            }
            val day = if (departureArrivalInfo.departureParameters.day < 10) {
                departureArrivalInfo.departureParameters.day.toString().last()
            } else {
                departureArrivalInfo.departureParameters.day
            }
            binding.mainBuildingTransportRouteTimeTitle.text =
                "${getString(R.string.main__building_transport_route__departure)} $day ${
                month.substring(0, 3)
                } ${departureArrivalInfo.departureParameters.hours}:$minutes"
        }
        if (!departureArrivalInfo.arriveParameters.isDefaultParameters) {
            val minutes = if (departureArrivalInfo.arriveParameters.minutes < 10) {
                "0${departureArrivalInfo.arriveParameters.minutes}"
            } else {
                departureArrivalInfo.arriveParameters.minutes
            }
            val day = if (departureArrivalInfo.arriveParameters.day < 10) {
                departureArrivalInfo.arriveParameters.day.toString().last()
            } else {
                departureArrivalInfo.arriveParameters.day
            }
            binding.mainBuildingTransportRouteTimeTitle.text =
                "${getString(R.string.main__building_transport_route__arrival)} $day ${
                month.substring(0, 3)
                } ${departureArrivalInfo.arriveParameters.hours}:$minutes"
        }
        // When both sets of parameters are default and the arrival day is 0, the title is left as
        // it was.
        if (departureArrivalInfo.departureParameters.isDefaultParameters &&
            departureArrivalInfo.arriveParameters.isDefaultParameters && departureArrivalInfo.arriveParameters.day != 0
        ) {
            binding.mainBuildingTransportRouteTimeTitle.text =
                getString(R.string.main__building_transport_route__start_now)
        }
    }

    /**
     * Writes defaults straight into the view model's LiveData. The list includes Bicycle,
     * Multimodal and RiverTransport, which have no switch here, so submitParams never removes
     * them.
     */
    private fun setDefaultParameters() {
        _viewModel?.transportParams?.value = persistentListOf(
            RouteParamType.Bus,
            RouteParamType.Tram,
            RouteParamType.Subway,
            RouteParamType.Train,
            RouteParamType.TrainMcd,
            RouteParamType.Aeroexpress,
            RouteParamType.Multicar,
            RouteParamType.Car,
            RouteParamType.Bicycle,
            RouteParamType.Scooter,
            RouteParamType.Multimodal,
            RouteParamType.Mcd,
            RouteParamType.Taxi,
            RouteParamType.RiverTransport,
            RouteParamType.Carsharing
        )
        // Mutating the items does not notify observers. setUI(true) recounts them for the counters
        // afterwards.
        _viewModel?.integrationChangedParams?.value?.forEach {
            it.isChanged = true
        }
        _viewModel?.strictParam?.value = true
        _viewModel?.ecoParam?.value = false
        _viewModel?.attractionParam?.value = true
        _viewModel?.currentSortingCriterion?.value = "criterion_time"
        _viewModel?.dateInfoParams?.value = null
        _viewModel?.savedArriveByTimeStamp = null
        _viewModel?.savedDepartAtTimeStamp = null
        _viewModel?.departureArrivalText = null

        // Reset clears dateInfoParams, so the title is set here to match it.
        binding.mainBuildingTransportRouteTimeTitle.text =
            getString(R.string.main__building_transport_route__start_now)
        binding.mainBuildingTransportRouteTimeTitle.requestLayout()
        binding.mainBuildingTransportRouteTimeRadioButton.isChecked = true
        binding.mainBuildingTransportRouteCostRadioButton.isChecked = false
        binding.mainBuildingTransportRouteTransplantsRadioButton.isChecked = false
    }

    /**
     * Only with use-always on are eco, strict, the criterion, the transport query, the always-mode
     * attraction flag and IS_SAVE_SETTINGS written. isSaveSettings mirrors this switch, so
     * IS_SAVE_SETTINGS is only ever written as true, and switching use-always off leaves the older
     * stored values in place. The once-mode attraction flag is written on every save.
     */
    private fun saveSharedPreferences() {
        if (binding.mainBuildingTransportRouteUseAlwaysSwitch.isChecked) {
            // A null eco or strict value skips its key, so the previously stored value stays.
            _viewModel?.ecoParam?.value?.let {
                sharedPreferences?.edit()
                    ?.putBoolean(ECO_PARAM, it)?.apply()
            }
            _viewModel?.strictParam?.value?.let {
                sharedPreferences?.edit()
                    ?.putBoolean(STRICT_PARAM, it)?.apply()
            }
            _viewModel?.currentSortingCriterion?.let { criterion ->
                sharedPreferences?.edit()
                    ?.putString(
                        CRITERION_SORT_PARAM,
                        criterion.value
                    )?.apply()
            }
            // The transport list is stored as the query string built by RouteParam.asQuery.
            // loadSharedPreferences parses it back with mapToRouteParamTypeList.
            sharedPreferences?.edit()
                ?.putString(
                    TRANSPORT_PARAM,
                    _viewModel?.transportParams?.value?.let { with(RouteParam) { it.asQuery() } }
                )
                ?.apply()
            sharedPreferences?.edit()
                ?.putBoolean(
                    ATTRACTION_PARAM_USE_ALWAYS_MODE,
                    _viewModel?.attractionParam?.value ?: true
                )
                ?.apply()
            sharedPreferences?.edit()
                ?.putBoolean(
                    IS_SAVE_SETTINGS,
                    _viewModel?.isSaveSettings ?: true
                )
                ?.apply()
        }
        sharedPreferences?.edit()
            ?.putBoolean(
                ATTRACTION_PARAM_USE_ONCE_MODE,
                _viewModel?.attractionParam?.value ?: true
            )
            ?.apply()
    }

    /**
     * Called from setUI only at session start when settings were saved. Each key falls back to the
     * view model's current value, and the transport list is kept as it is when no query string is
     * stored.
     */
    private fun loadSharedPreferences() {
        binding.mainBuildingTransportRouteUseAlwaysSwitch.isChecked = true

        _viewModel?.ecoParam?.let {
            it.value = sharedPreferences?.getBoolean(ECO_PARAM, _viewModel?.ecoParam?.value ?: false)
        }
        _viewModel?.strictParam?.let {
            it.value =
                sharedPreferences?.getBoolean(
                    STRICT_PARAM,
                    _viewModel?.strictParam?.value ?: true
                )
        }
        _viewModel?.currentSortingCriterion?.let {
            it.value =
                sharedPreferences?.getString(
                    CRITERION_SORT_PARAM,
                    _viewModel?.currentSortingCriterion?.value ?: "criterion_time"
                ) ?: "criterion_time"
        }
        _viewModel?.transportParams?.let {
            it.value = sharedPreferences?.getString(TRANSPORT_PARAM, null)
                ?.let { type -> RouteParam.mapToRouteParamTypeList(type) }
                ?: _viewModel?.transportParams?.value
        }
        // The stored always-mode attraction flag is also copied into the once-mode key, so both
        // keys agree after loading.
        val attraction = sharedPreferences?.getBoolean(
            ATTRACTION_PARAM_USE_ALWAYS_MODE,
            _viewModel?.attractionParam?.value ?: true
        )
        _viewModel?.attractionParam?.value = attraction
        sharedPreferences?.edit()
            ?.putBoolean(
                ATTRACTION_PARAM_USE_ONCE_MODE,
                attraction ?: true
            )
            ?.apply()
    }

    /**
     * The ticket name replaces the title. A non-blank description is then appended after a comma,
     * to the name or, when the name is blank, to whatever text the title already holds.
     */
    override fun onResume() {
        super.onResume()
        if (!choosenTicketName.isNullOrBlank()) {
            binding.mainBuildingTransportRouteYourTicketTitle.text = choosenTicketName.toString()
        }
        if (!choosenTicketDescription.isNullOrBlank()) {
            binding.mainBuildingTransportRouteYourTicketTitle.text =
                "${binding.mainBuildingTransportRouteYourTicketTitle.text}, $choosenTicketDescription"
        }
    }
    /**
     * Index 0 gives scooters and index 1 gives car sharing, matching the switch order in setUI.
     * Any other index gives null, which no organisation's class equals.
     */
    private fun getCurrentType(i: Int): KClass<out RouteOrganisation>? = when (i) {
        0 -> RouteOrganisation.ScooterOrganisation::class
        1 -> RouteOrganisation.CarSharingOrganization::class
        else -> null
    }

    companion object {

        /**
         * Builds the fragment and assigns the view model and flag as plain fields, not through
         * arguments. The caller is expected to use the result, usually by calling show.
         */
        @CheckReturnValue
        fun create(
            linkViewModel: MainBuildingTransportRouteViewModel?,
            isDefaultSettings: Boolean
        ): MainRouteSettingsFragment {
            return MainRouteSettingsFragment().apply {
                _viewModel = linkViewModel
                this.isDefaultSettings = isDefaultSettings
            }
        }

        /**
         * Keys in the default SharedPreferences, written by saveSharedPreferences and read by
         * setUI and loadSharedPreferences.
         */
        const val IS_SAVE_SETTINGS = "is_save_settings"
        const val ECO_PARAM = "eco_param"
        const val STRICT_PARAM = "strict_param"
        private const val CRITERION_SORT_PARAM = "criterion_sort_param"
        const val TRANSPORT_PARAM = "transport_param"
        private const val ATTRACTION_PARAM_USE_ALWAYS_MODE = "attraction_param_use_always_mode"
        const val ATTRACTION_PARAM_USE_ONCE_MODE = "attraction_param_use_once_mode"
        /**
         * Companion vars hold one value per process, shared by every instance of this fragment.
         * onResume reads the ticket name and description from here.
         */
        var choosenTicketType: String? = null
        var choosenTicketName: String? = null
        var choosenTicketDescription: String? = null
        var linkViewModel: MainBuildingTransportRouteViewModel? = null
    }
}
