/*
 * Runs the first step of a social taxi order in a full-height bottom sheet that cannot be dragged.
 * The user picks a start, a destination and an optional intermediate address, a waiting time, a
 * date and time, and child chair or ramp options. Chosen addresses live in _routePoints under keys
 * 0, 1 and 2 and are copied into a shared OrderSocialTaxiViewModel. In that model,
 * accessSendOrderSwitcher holds flags that gate the next button: index 0 tracks the date and time,
 * and index 1 tracks both endpoints. Address picks return through a fragment-result stream, and
 * the slot being edited is held in the companion's currentSearchPosition. The next button pushes
 * the form into the view model and opens OrderContactsFragment; back reopens
 * ListSocialTaxiFragment.
 */
package ru.garratra.ui.social_taxi

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.CheckBox

import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import by.kirich1409.viewbindingdelegate.viewBinding

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.reflect.TypeToken

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.Exceptions
import io.reactivex.rxkotlin.subscribeBy

import javax.annotation.CheckReturnValue

import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

import org.kodein.di.instance

import ru.garratra.base.core.base.BaseBottomSheetDialogFragment
import ru.garratra.base.data.model.Address
import ru.garratra.core.Coordinates
import ru.garratra.core__android.click
import ru.garratra.core__android.inflateBy
import ru.garratra.core__android.onFragmentResult
import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.model.favorite.places.FavoritesPlaceMapAddressRequest
import ru.garratra.feature__main.data.repository.MainRepository
import ru.garratra.feature__main.databinding.OrderSocialTaxiFragmentBinding
import ru.garratra.feature__main.ui.building_transport_route.select_point.MainSearchAddressRoutePointDialogFragment
import ru.garratra.feature__main.ui.building_transport_route.select_point.SearchAddressRoutePointResult
import ru.garratra.feature__main.ui.favorites.place_map_address.MainFavoritesPlaceMapAddressFragment
import ru.garratra.ActivityUtils
import ru.garratra.utils.Analytics
import ru.garratra.utils.SharedPreferencesManager
import ru.garratra.utils.bundler.Bundler

/**
 * Fields below are set by create. An instance built with the bare constructor, as the framework
 * does when it re-creates fragments, keeps the defaults: no context, an empty route map and both
 * flags false.
 */
class OrderSocialTaxiFragment : BaseBottomSheetDialogFragment(screenName = "select_order_social_taxi") {

    /**
     * When true, onViewCreated picks the "newInstance" view model, and onResume skips refilling
     * the form from SharedPreferencesManager.
     */
    private var _isCleared: Boolean = false
    /**
     * Only together with a false _isCleared, this makes onResume copy view-model values back into
     * the form and post both send flags as true.
     */
    private var _isRestoredState: Boolean = false
    /**
     * View model that is actually read and written. It may arrive through create; otherwise
     * onViewCreated resolves it.
     */
    private var _linkViewModel: OrderSocialTaxiViewModel? = null
    /**
     * Passed on to the next screens. When it is null, goBack and the next button still dismiss
     * this sheet but open nothing.
     */
    private var _mainContext: Context? = null

    var errorDialog: AlertDialog? = null

    /**
     * Both tagged view models are observed in setListeners, so a change to either one's
     * accessSendOrderSwitcher updates the next button.
     */
    private val _viewModel by instance<OrderSocialTaxiViewModel>(tag = "instance")
    private val _newViewModel by instance<OrderSocialTaxiViewModel>(tag = "newInstance")

    internal val _repository by instance<MainRepository>()

    /**
     * Keys join a class's qualified name with a suffix, so results from different dialogs stay
     * apart.
     */
    private val _requestCodeSearchAddress = "${MainSearchAddressRoutePointDialogFragment::class.qualifiedName}:search_address"
    private val _requestListSocialTaxiFragment = "${ListSocialTaxiFragment::class.qualifiedName}:list_social_taxi_fragment"

    /**
     * Handed to the map fragment as its request key; this fragment registers no listener for it.
     */
    private val _requestCodeSelectAddressFromMap = "${MainSearchAddressRoutePointDialogFragment::class.qualifiedName}:select_address_from_map"

    private val _bundler by instance<Bundler>()
    /**
     * Slot 0 is the start, 1 the destination and 2 the intermediate point. updateItems fills any
     * missing slot with an Address that has zero coordinates and an empty name.
     */
    private var _routePoints = mutableMapOf<Int, Address>()

    private val binding by viewBinding(OrderSocialTaxiFragmentBinding::bind, R.id.root_social_taxi)

    override fun onStart() {
        super.onStart()
        // With the dialog non-cancelable, outside taps and the default back handling do not close
        // it, so back only takes effect through goBack in the overridden onBackPressed.
        dialog?.setCancelable(false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        object : BottomSheetDialog(requireContext(), theme) {
            override fun onBackPressed() {
                super.onBackPressed()
                goBack()
            }
        }.apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            behavior.skipCollapsed = true

            // Once shown, the sheet container and the layout root are both stretched to match the
            // parent and the sheet is expanded, so it opens full screen instead of at peek height.
            setOnShowListener {
                val bottomSheet = it as BottomSheetDialog
                val containerView =
                    bottomSheet.findViewById<View>(com.vk.lists.R.id.design_bottom_sheet)

                containerView?.let {
                    binding.rootSocialTaxi.updateLayoutParams {
                        height = ViewGroup.LayoutParams.MATCH_PARENT
                    }

                    containerView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT

                    bottomSheet.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }

            // Swiping cannot close or collapse the sheet; leaving goes through the toolbar or
            // back.
            behavior.isDraggable = false
            behavior.skipCollapsed = true
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        return inflater.inflateBy(R.layout.order_social_taxi_fragment, container)
    }

    /**
     * Theme that onCreateDialog passes to its BottomSheetDialog.
     */
    override fun getTheme() = com.vk.lists.R.style.Theme_Design_Light

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        with(ActivityUtils) { requireActivity().changeStatusBarColor(Color.TRANSPARENT, true) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A cleared form takes the "newInstance" model, and a missing one takes the "instance"
        // model. A model passed through create is kept, unless isCleared was also set, in which
        // case it is replaced.
        _linkViewModel = when {
            _isCleared -> _newViewModel
            _linkViewModel == null -> _viewModel
            else -> _linkViewModel
        }

        // Starts enabled; the switcher observers registered in setListeners may disable it once a
        // flag list is emitted.
        binding.goNextButton.isEnabled = true

        setListeners()
        updateItems()
    }

    override fun onResume() {
        super.onResume()

        // Refills the form from saved order info each time the fragment resumes, unless it was
        // opened as cleared.
        if (!_isCleared) {
            val socialTaxiOrderInfo = SharedPreferencesManager.getSocialTaxiOrderInfo(requireContext())
            // A blank saved waiting time hides the waiting-time row entirely.
            if (socialTaxiOrderInfo.socialTaxiWaitingTime.isNullOrBlank()) {
                binding.waitingTimeContainer.isVisible = false
            } else {
                _linkViewModel?.waitingTime?.postValue(socialTaxiOrderInfo.socialTaxiWaitingTime)
                binding.changedWaitingTime.text = socialTaxiOrderInfo.socialTaxiWaitingTime
                binding.waitingTimeContainer.isVisible = true
            }
            // With no saved date, flag 0 is cleared in place. The list is not reposted here, so
            // observers see the change only at the next post, for example from updateItems.
            if (socialTaxiOrderInfo.socialTaxiDateTime.isNullOrBlank()) {
                if (_isCleared) {
                    _newViewModel.accessSendOrderSwitcher.value?.set(0, false)
                }
                _linkViewModel?.accessSendOrderSwitcher?.let {
                    it.value?.set(0, false)
                }
            } else {
                _linkViewModel?.dateAndTimeTrip?.postValue(socialTaxiOrderInfo.socialTaxiDateTime)
                binding.changedDateTime.text = socialTaxiOrderInfo.socialTaxiDateTime

                if (_isCleared) {
                    _newViewModel.accessSendOrderSwitcher.value?.set(0, true)
                } else {
                    _linkViewModel?.accessSendOrderSwitcher?.let {
                        it.value?.set(0, true)
                    }
                }
            }
            binding.childrenChairRadioButton.isChecked = socialTaxiOrderInfo.socialTaxiChangedBabyChair
            binding.childrenRampRadioButton.isChecked = socialTaxiOrderInfo.socialTaxiChangedRamp
            // Zero means no timestamp was saved. The direct value assignment makes it readable at
            // once, while postValue is delivered later on the main thread.
            if (socialTaxiOrderInfo.socialTaxiDateTimeStamp != 0) {
                _linkViewModel?.dateAndTimeTripTimestamp?.postValue(socialTaxiOrderInfo.socialTaxiDateTimeStamp)
                _linkViewModel?.dateAndTimeTripTimestamp?.value = socialTaxiOrderInfo.socialTaxiDateTimeStamp
            }
        }

        // Subscribes on every resume to results from the address search dialog; the subscription
        // is passed to scopedByPause.
        MainSearchAddressRoutePointDialogFragment
            .onResult(this, _requestCodeSearchAddress, _bundler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { result ->
                when (result) {
                    is SearchAddressRoutePointResult.GoToMap -> {
                        // Copies the current points, in the map's iteration order, into the
                        // request for the map screen. The request also carries the slot being
                        // edited, and then this sheet closes.
                        val currentSearchRoutePoint = _routePoints
                            .map { Address(it.value.coordinates, it.value.name) }
                            .toPersistentList()

                        MainFavoritesPlaceMapAddressFragment.create(
                            FavoritesPlaceMapAddressRequest.SelectAddressForRoute(
                                requestKey = _requestCodeSelectAddressFromMap,
                                routePoints = currentSearchRoutePoint.toMutableList(),
                                modifyingItemPosition = currentSearchPosition,
                                addFavoritesTo = result.addFavoritesTo,
                                moveToUserLocation = true,
                                fromOrderSocialTaxi = true
                            ),
                            _bundler
                        ).show(requireFragmentManager(), "MainFavoritesPlaceMapAddressFragment")
                        dismiss()
                    }
                    is SearchAddressRoutePointResult.SelectAddress -> {
                        // Stores the pick in the slot chosen by the last tapped container. For
                        // example, tapping whereToContainer sets the position to 1, so the address
                        // lands in the destination slot.
                        _routePoints[currentSearchPosition] =
                            Address(coordinates = result.searchAddress.coordinates, name = result.searchAddress.name)
                        updateItems()
                    }
                    is SearchAddressRoutePointResult.CurrentUserLocationAddress -> {
                        // Fetches the location on the view's lifecycle scope, and the exception
                        // handler only logs failures. Both nested results are unwrapped with
                        // getOrNull, so any failure or missing value leaves the slot unchanged.
                        val viewLifecycleScope = viewLifecycleOwner.lifecycleScope
                        viewLifecycleScope.launch(
                            CoroutineExceptionHandler { _, throwable ->
                                viewLifecycleScope.launch {
                                    Log.e("getLastKnownLocation", throwable.stackTraceToString())
                                }
                            }
                        ) {
                            // Edits the existing Address in place and does nothing if the slot is
                            // absent. Slots 0 to 2 exist once updateItems has run.
                            _repository.getLastKnownLocation(requireActivity()).getOrNull()?.getOrNull()
                                ?.let { currentLocation ->
                                    _routePoints[currentSearchPosition]?.apply {
                                        name = getString(ru.garratra.R.string.user_location)
                                        coordinates = currentLocation
                                    }
                                    updateItems()
                                }
                        }
                    }
                    else -> Unit
                }
            }.scopedByPause()

        // A restored, non-cleared form is redrawn from the view model rather than only from saved
        // preferences.
        if (_isRestoredState && !_isCleared) {

            _linkViewModel?.waitingTime?.value?.let {
                if (it.isNotEmpty()) {
                    binding.changedWaitingTime.text = _linkViewModel?.waitingTime?.value
                }
            }
            _linkViewModel?.dateAndTimeTrip?.value?.let {
                if (it.isNotEmpty()) {
                    binding.changedDateTime.text = _linkViewModel?.dateAndTimeTrip?.value
                }
            }

            // A missing chair or ramp value unchecks its box.
            _linkViewModel?.babyChair?.value
                ?.let { babyChair -> binding.childrenChairRadioButton.isChecked = babyChair }
                ?: run { binding.childrenChairRadioButton.isChecked = false }

            _linkViewModel?.ramp?.value
                ?.let { ramp -> binding.childrenRampRadioButton.isChecked = ramp }
                ?: run { binding.childrenRampRadioButton.isChecked = false }

            // Replaces the local map with a copy, so later edits do not touch the view model's map
            // until it is posted again.
            _linkViewModel?.routePoints?.value
                ?.let { model ->
                    _routePoints = model.toMutableMap()
                }

            updateItems()

            // Opens both flags on the "instance" model whatever model _linkViewModel points to.
            _viewModel.accessSendOrderSwitcher.postValue(mutableListOf(true, true))

            binding.goNextButton.isEnabled = true

        }
    }

    private fun goBack() {
        // Closes both flags on the "instance" model before the sheet is dismissed and the list
        // screen is shown.
        _viewModel.accessSendOrderSwitcher.postValue(mutableListOf(false, false))
        dismiss()

        _mainContext?.let {
            ListSocialTaxiFragment.create(
                requestKey = _requestListSocialTaxiFragment,
                bundler = _bundler,
                mainContext = it
            ).show(requireFragmentManager(), null)
        }
    }

    private fun setListeners() {
        binding.orderTaxiToolbar.setNavigationOnClickListener {
            goBack()
        }

        // Each container sets the slot before opening the search, because the result handler reads
        // currentSearchPosition. That field lives in the companion object and is shared by every
        // instance.
        binding.whereFromContainer.click().subscribe {
            currentSearchPosition = 0
            MainSearchAddressRoutePointDialogFragment.create(
                requestKey = _requestCodeSearchAddress,
                currentPositionAlreadySelectedFlag = false,
                bundler = _bundler
            ).show(requireFragmentManager(), null)
        }

        binding.whereToContainer.click().subscribe {
            currentSearchPosition = 1
            MainSearchAddressRoutePointDialogFragment.create(
                requestKey = _requestCodeSearchAddress,
                currentPositionAlreadySelectedFlag = false,
                bundler = _bundler
            ).show(requireFragmentManager(), null)
        }

        binding.betweenToContainer.click().subscribe {
            currentSearchPosition = 2
            MainSearchAddressRoutePointDialogFragment.create(
                requestKey = _requestCodeSearchAddress,
                currentPositionAlreadySelectedFlag = false,
                bundler = _bundler
            ).show(requireFragmentManager(), null)
        }

        // Adding a point targets slot 2, the same slot as editing the intermediate point.
        binding.addRoutePointContainer.click().subscribe {
            currentSearchPosition = 2
            MainSearchAddressRoutePointDialogFragment.create(
                requestKey = _requestCodeSearchAddress,
                currentPositionAlreadySelectedFlag = false,
                bundler = _bundler
            ).show(requireFragmentManager(), null)
        }

        // The cards get the view model itself and write their choices straight into it. The
        // waitingTime and dateAndTimeTrip observers then update this form.
        binding.waitingTimeContainer.click().subscribe {
            _linkViewModel?.let {
                WaitingTimeCardFragment.create(it).show(requireFragmentManager(), "")
            }
        }

        binding.dateAndTimeContainer.click().subscribe {
            _linkViewModel?.let {
                SetDateTimeCardFragment.create(it).show(requireFragmentManager(), "")
            }
        }

        // Drops the intermediate point and shows the add button again. The next updateItems puts a
        // placeholder back into slot 2.
        binding.betweenRemoveIcon.click().subscribe {
            _routePoints.remove(2)
            setBetweenPoint(null)
        }

        // The button is enabled only when every flag is true: for example, [true, false] disables
        // it. An empty list enables it, since all is true on an empty list.
        _viewModel.accessSendOrderSwitcher.observe(this) {
            binding.goNextButton.isEnabled = it.all { item -> item }
        }

        _newViewModel.accessSendOrderSwitcher.observe(this) {
            binding.goNextButton.isEnabled = it.all { item -> item }
        }

        // Posts the route map, then recovers coordinates by matching each shown name against the
        // stored points. Keys are 0 for the start, 1 for the intermediate point and 2 for the
        // destination, inserted in that order, so the values list keeps it. A name that matches
        // nothing is skipped, so the list may hold fewer than three entries, and find takes the
        // first point with that name.
        binding.goNextButton.click().subscribe {
            Analytics.reportEvent("social_taxi_application_step1_next_button")

            _linkViewModel?.routePoints?.postValue(_routePoints)

            val addressesList: MutableMap<Int, Coordinates> = mutableMapOf()

            _routePoints.values.find {
                it.name == binding.whereFromContent.text
            }?.let {
                addressesList[0] = it.coordinates
            }

            _routePoints.values.find {
                it.name == binding.whereBetweenContent.text
            }?.let {
                addressesList[1] = it.coordinates
            }

            _routePoints.values.find {
                it.name == binding.whereToContent.text
            }?.let {
                addressesList[2] = it.coordinates
            }

            _linkViewModel?.changedAddresses?.postValue(addressesList.values.toList())

            // Checkbox states are read through the dialog's view lookup and may be null if a view
            // is not found.
            _linkViewModel?.babyChair?.postValue(dialog?.findViewById<CheckBox>(R.id.children_chair_radio_button)?.isChecked)

            _linkViewModel?.ramp?.postValue(dialog?.findViewById<CheckBox>(R.id.children_ramp_radio_button)?.isChecked)

            dismiss()

            _linkViewModel?.let { model ->
                _mainContext?.let { context ->
                    OrderContactsFragment.create(
                        requestKey = "orderContactsFragment",
                        bundler = _bundler,
                        linkViewModel = model,
                        mainContext = context
                    ).show(requireFragmentManager(), null)
                }
            }
        }
        // Shows the content and hides the shimmer right away. Then, once ride purposes arrive, a
        // null or empty list swaps them so only the shimmer shows.
        binding.nestedScroll.isVisible = true
        binding.shimmerFirstBlock.isVisible = false
        _linkViewModel?.getRidesPurpose()
        _linkViewModel?.ridesPurpose?.observe(this) {
            if (it.isNullOrEmpty()) {
                binding.nestedScroll.isVisible = false
            } else {
                binding.nestedScroll.isVisible = true
            }
            binding.shimmerFirstBlock.isVisible = binding.nestedScroll.isVisible != true
        }
        _linkViewModel?.waitingTime?.observe(this) {
            if (!it.isNullOrEmpty()) {
                binding.changedWaitingTime.text = it
            }
        }

        // Each toggle is posted to the view model immediately, so the values survive into the
        // restored-state path.
        binding.childrenChairRadioButton.setOnCheckedChangeListener { _, isChecked: Boolean ->
            _linkViewModel?.babyChair?.postValue(isChecked)
        }
        binding.childrenRampRadioButton.setOnCheckedChangeListener { _, isChecked: Boolean ->
            _linkViewModel?.ramp?.postValue(isChecked)
        }
        // A non-empty date sets flag 0 and reposts the same list, so the button observers
        // re-evaluate. Each emission also adds a layout listener that ties the waiting-time title
        // and row to the intermediate row's visibility.
        _linkViewModel?.dateAndTimeTrip?.observe(this) {
            if (!it.isNullOrEmpty()) {
                binding.changedDateTime.text = it

                _linkViewModel?.accessSendOrderSwitcher?.value?.set(0, true)
                _linkViewModel?.accessSendOrderSwitcher?.postValue(_linkViewModel!!.accessSendOrderSwitcher.value)
            }
            binding.betweenToContainer.viewTreeObserver.addOnGlobalLayoutListener {
                binding.waitingTimeTitle.isVisible = binding.betweenToContainer.isVisible
                binding.waitingTimeContainer.isVisible = binding.betweenToContainer.isVisible
            }
        }
    }

    /**
     * null shows the add-point button and hides the intermediate row and its title; a name does
     * the reverse and shows that name.
     */
    private fun setBetweenPoint(value: String?) {
        binding.run {
            addRoutePointContainer.isVisible = value == null
            betweenToContainer.isVisible = value != null
            titleParametersBetween.isVisible = value != null
            value?.let {
                whereBetweenContent.text = it
            }
        }
    }

    /**
     * Shows the name of each filled slot and inserts a placeholder into any missing slot. The let
     * block yields Unit, so put runs only when the slot is absent, never when a slot merely has an
     * empty name.
     */
    internal fun updateItems() {
        val firstItem = _routePoints[0]
        firstItem?.let {
            if (it.name.isNotEmpty()) {
                binding.whereFromContent.text = it.name
            }
        } ?: _routePoints.put(0, Address(Coordinates(0.0, 0.0), ""))
        val secondItem = _routePoints[1]
        secondItem?.let {
            if (it.name.isNotEmpty()) {
                binding.whereToContent.text = it.name
            }
        } ?: _routePoints.put(1, Address(Coordinates(0.0, 0.0), ""))
        val thirdItem = _routePoints[2]
        thirdItem?.let {
            if (it.name.isNotEmpty()) {
                setBetweenPoint(it.name)
            }
        } ?: _routePoints.put(2, Address(Coordinates(0.0, 0.0), ""))

        // Start and destination points are both chosen
        if (_routePoints[0]?.coordinates?.longitude != 0.0 && _routePoints[1]?.coordinates?.longitude != 0.0) {
            _linkViewModel?.accessSendOrderSwitcher?.value?.set(1, true)
        }

        // Reposting the switcher list lets the button observers recompute, and the route map is
        // mirrored into the view model.
        _linkViewModel?.accessSendOrderSwitcher?.postValue(_linkViewModel!!.accessSendOrderSwitcher.value)
        _linkViewModel?.routePoints?.postValue(_routePoints)
    }

    companion object {
        /**
         * Starts at -2 until a container tap sets a slot. Because it is shared across instances, a
         * result is stored in whichever slot was tapped last.
         */
        var currentSearchPosition: Int = -2

        /**
         * Sets the instance fields directly. Only requestKey goes into the arguments, serialized
         * as a String by the bundler, and only when a bundler is given. A null routePoints starts
         * an empty map.
         */
        @CheckReturnValue
        fun create(
            requestKey: String,
            routePoints: MutableMap<Int, Address>? = null,
            linkViewModel: OrderSocialTaxiViewModel? = null,
            isCleared: Boolean = false,
            isRestoredState: Boolean = false,
            bundler: Bundler?,
            mainContext: Context
        ): OrderSocialTaxiFragment = OrderSocialTaxiFragment().also {
                it._mainContext = mainContext
                linkViewModel?.let { item -> it._linkViewModel = item }
                it._routePoints = routePoints ?: mutableMapOf()
                it._isCleared = isCleared
                it._isRestoredState = isRestoredState
                bundler?.let { bundler ->
                    val args = Bundle()
                    it.arguments = bundler.intoBundle(object : TypeToken<String>() {}.type, requestKey, args)
                }
            }

        @CheckReturnValue
        fun onResult(
            receiver: Fragment,
            requestKey: String,
            bundler: Bundler,
        ): Observable<Int> = receiver.onFragmentResult(requestKey)
            .map {
                val result = try {
                    bundler.fromBundle(object : TypeToken<Int>() {}.type, it) as Int?
                } catch (e: Throwable) {
                    throw Exceptions.propagate(e)
                }
                result ?: throw RuntimeException(
                    "Invalid fragment result (bundle: `$it`, expected type: `${Int::class}`)."
                )
            }
    }
}
