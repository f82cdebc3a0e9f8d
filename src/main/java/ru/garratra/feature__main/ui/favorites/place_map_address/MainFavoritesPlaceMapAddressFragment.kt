/*
 * Lets the user pick an address for a favorite place or a route point in a non-modal bottom sheet
 * that sits over the map. The request is read from the arguments in three places: onCreateDialog,
 * onViewCreated and onCancel. onCreateDialog uses it to draw a pin and to pass outside touches
 * through to the map. onViewCreated uses it to start the view model, whose states show the
 * address, send a result back, or close the card. Results travel through setFragmentResult under
 * the request's requestKey and are read back with onResult. Click and search subscriptions are
 * made again on every resume and end on pause.
 */
package ru.garratra.feature__main.ui.favorites.place_map_address

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Matrix
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.fragment.app.clearFragmentResult
import androidx.fragment.app.setFragmentResult
import androidx.preference.PreferenceManager

import by.kirich1409.viewbindingdelegate.viewBinding

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.reflect.TypeToken

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.Exceptions
import io.reactivex.processors.PublishProcessor
import io.reactivex.rxkotlin.subscribeBy

import javax.annotation.CheckReturnValue

import org.kodein.di.instance

import ru.garratra.base.core.base.BaseBottomSheetDialogFragment
import ru.garratra.base.router.Router
import ru.garratra.core__android.inflateBy
import ru.garratra.core__android.onFragmentResult
import ru.garratra.core__android.onThrottledClick
import ru.garratra.core__android.setTextByState
import ru.garratra.core__android.di.getFactoryInstance
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.model.MainCardsToMapEvents
import ru.garratra.feature__main.data.model.favorite.places.FavoritePlaceType
import ru.garratra.feature__main.data.model.favorite.places.FavoritesPlaceMapAddressRequest
import ru.garratra.feature__main.data.model.favorite.places.FavoritesPlaceMapAddressResult
import ru.garratra.feature__main.data.model.favorite.places.FavoritesSearchAddressResult
import ru.garratra.feature__main.data.repository.MainRepository
import ru.garratra.feature__main.databinding.MainFavoritesPlacesMapAddressBinding
import ru.garratra.feature__main.maprouter.MapActionsRouter
import ru.garratra.feature__main.ui.building_transport_route.select_point.MainSearchAddressRoutePointDialogFragment
import ru.garratra.feature__main.ui.favorites.main.place_search_address.MainFavoritesSearchAddressDialogFragment
import ru.garratra.utils.bundler.Bundler
import ru.garratra.base.R as BaseR
import com.google.android.material.R as MaterialR

import timber.log.Timber

class MainFavoritesPlaceMapAddressFragment : BaseBottomSheetDialogFragment(screenName = "favorites_place_map_address") {

    override fun getTheme(): Int {
        return BaseR.style.Application_BottomSheet_NewDesign_NonModal
    }

    /**
     * These dependencies are resolved lazily by Kodein through instance(), so they are available
     * only once the fragment can reach its DI container.
     */
    private val _bundler: Bundler by instance()
    private val _mapActionsRouter: MapActionsRouter by instance()
    private val _router: Router by instance()
    /**
     * Shared event stream. dismissAction pushes HideCard into it so the map side can close its
     * card.
     */
    private val _cardEvents: PublishProcessor<MainCardsToMapEvents> by instance()
    /**
     * The view model is stored in this fragment's own viewModelStore and built by the factory, so
     * it lives as long as this fragment and not the activity.
     */
    private val _viewModel: MainFavoritesPlaceMapAddressViewModel by ViewModelLazy(
        MainFavoritesPlaceMapAddressViewModel::class,
        { viewModelStore },
        { getFactoryInstance() },
        { lifecycle }
    )
    private val _repository: MainRepository by instance()
    /**
     * Binds to the container view by id, not to the root returned from onCreateView.
     */
    val binding: MainFavoritesPlacesMapAddressBinding by viewBinding(
        MainFavoritesPlacesMapAddressBinding::bind,
        R.id.main__favorites___places__map_address__container
    )
    /**
     * Key shared by the search dialog's create and onResult calls in onResume. Both must use this
     * same string, or the search result never reaches this sheet.
     */
    private val _requestCodeSearchAddress = "${MainSearchAddressRoutePointDialogFragment::class.qualifiedName}:search_address"
    /**
     * Set only for a SelectAddressForRoute request in onCreateDialog and stays false for all other
     * requests. onCancel copies it into the RestoreRouteSearchFragment result.
     */
    private var fromOrderSocialTaxi = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // Null when there are no arguments; the nullable cast keeps a missing request as null
        // instead of throwing.
        val request = arguments?.let {
            _bundler.fromBundle(
                object : TypeToken<FavoritesPlaceMapAddressRequest>() {}.type,
                it
            ) as FavoritesPlaceMapAddressRequest?
        }

        if (request is FavoritesPlaceMapAddressRequest.SelectAddressForRoute) {
            fromOrderSocialTaxi = request.fromOrderSocialTaxi
        }

        // The pin and touch handling are set up on show, because the touch_outside view is looked
        // up only at that point.
        dialog.setOnShowListener {
            _mapActionsRouter.setTopButtonsVisibility(View.GONE, true)

            // The Material bottom sheet's outside-touch view. Without the listener below, taps on
            // it would hit this view instead of the map.
            dialog.window?.decorView?.findViewById<View>(MaterialR.id.touch_outside)?.let { view ->

                // Pass touches outside the sheet through to the activity
                view.setOnTouchListener { view, motionEvent ->
                    val location = intArrayOf(0, 0)
                    // The event's coordinates are relative to this view. Shifting them by the
                    // view's screen top turns them into activity coordinates. For example, a tap
                    // at y=100 in a view whose top is at 80 becomes y=180. x is left unshifted.
                    view.getLocationOnScreen(location)

                    val x = 0f
                    val y = location[1].toFloat()

                    val matrix = Matrix()
                    matrix.setTranslate(x, y)
                    motionEvent.transform(matrix)

                    // The activity's dispatch result is returned, so the touch counts as consumed
                    // only if the activity handled it.
                    requireActivity().dispatchTouchEvent(motionEvent)
                }

                (view.parent as? ViewGroup)?.let {
                    // Inflated into the parent of touch_outside, so the pin sits over the map
                    // beside the sheet. It is added at the end of this block, after its icon and
                    // tint are set.
                    val pinView = layoutInflater.inflateBy(R.layout.main__favorites___places__map_address__pin, it)
                    val pinBackground = pinView.findViewById<ImageView>(R.id.main__favorites___places__pin__background)
                    val pinIcon = pinView.findViewById<ImageView>(R.id.main__favorites___places__pin__icon)

                    // In the social-taxi route case, a numbered route pin replaces the
                    // icon-and-tint pin.
                    if (request is FavoritesPlaceMapAddressRequest.SelectAddressForRoute &&
                        request.fromOrderSocialTaxi
                    ) {
                        pinIcon.visibility = View.GONE
                        // Position 0 gives pin 1 and position 2 gives pin 2. Any other position
                        // gives pin 2 when there are two or fewer points, or when any point has a
                        // non-blank name. It gives pin 3 only when there are more than two points
                        // and every name is blank. For example, position 1 with three unnamed
                        // points gives pin 3.
                        val pinRoutePoint = when (request.modifyingItemPosition) {
                            0 -> R.drawable.common__route_pin_1
                            2 -> R.drawable.common__route_pin_2
                            else -> {
                                if (request.routePoints.size > 2) {
                                    if (request.routePoints.any { it.name.isNotBlank() }) {
                                        R.drawable.common__route_pin_2
                                    } else {
                                        R.drawable.common__route_pin_3
                                    }
                                } else {
                                    R.drawable.common__route_pin_2
                                }
                            }
                        }
                        pinBackground.setImageResource(pinRoutePoint)
                    } else {
                        // The icon follows the request type. For a route, addFavoritesTo is
                        // matched against the localized office and home strings, so only those
                        // exact texts select the Work or Home icons.
                        pinIcon.setImageResource(
                            when (request) {
                                is FavoritesPlaceMapAddressRequest.Create -> request.type.resourceIcon
                                is FavoritesPlaceMapAddressRequest.Edit -> request.favoritePlace.type.resourceIcon
                                is FavoritesPlaceMapAddressRequest.SelectAddress -> FavoritePlaceType.Default.resourceIcon
                                is FavoritesPlaceMapAddressRequest.SelectAddressForRoute -> {
                                    when (request.addFavoritesTo) {
                                        getString(BaseR.string.favorite_place_office) -> FavoritePlaceType.Work.resourceIcon
                                        getString(BaseR.string.favorite_place_home) -> FavoritePlaceType.Home.resourceIcon
                                        else -> FavoritePlaceType.Default.resourceIcon
                                    }
                                }
                                null -> FavoritePlaceType.Default.resourceIcon
                            }
                        )

                        // Route points after the first (position above 0) are tinted blueColor.
                        // The first point and every other request type use the main application
                        // color.
                        pinBackground.setColorFilter(
                            if (request is FavoritesPlaceMapAddressRequest.SelectAddressForRoute) {
                                ContextCompat.getColor(
                                    requireContext(),
                                    if (request.modifyingItemPosition > 0) {
                                        R.color.blueColor
                                    } else {
                                        BaseR.color.application___main
                                    }
                                )
                            } else {
                                ContextCompat.getColor(
                                    requireContext(),
                                    BaseR.color.application___main
                                )
                            }
                        )
                    }

                    it.addView(pinView)
                }
            }

            // Registered inside the show listener, so it takes effect only after the dialog has
            // been shown. Route requests skip dismissAction, so the map card is not hidden for
            // them.
            dialog.setOnDismissListener {
                if (request !is FavoritesPlaceMapAddressRequest.SelectAddressForRoute) {
                    dismissAction()
                }
            }
        }
        return dialog
    }

    /**
     * Closes the sheet and also tells the map to hide its card. A plain dismiss() skips the second
     * step.
     */
    private fun dismissAction() {
        dismiss()
        _cardEvents.onNext(MainCardsToMapEvents.HideCard)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The base implementation is still called, but its return value is discarded in favour of
        // this layout.
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflateBy(R.layout.main__favorites___places__map_address, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val request = arguments?.let {
            _bundler.fromBundle(
                object : TypeToken<FavoritesPlaceMapAddressRequest>() {}.type,
                it
            ) as FavoritesPlaceMapAddressRequest?
        }
        // Without a request nothing can be initialised, so the sheet closes at once.
        if (request == null) {
            Timber.e("Invalid request")
            dismiss()
            return
        }
        // Clears any result still stored under this key, so an earlier result is not delivered to
        // a listener registered later.
        clearFragmentResult(request.requestKey)

        _viewModel.onEvent().observe(viewLifecycleOwner, eventsObserver())
        _viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                // Idle is the starting state. Dispatching Init here starts the view model with the
                // decoded request whenever it reports Idle.
                MainFavoritesPlaceMapAddressState.Idle -> {
                    _viewModel.dispatchAction(MainFavoritesPlaceMapAddressAction.Init(request))
                }
                is MainFavoritesPlaceMapAddressState.MainState -> {
                    binding.mainFavoritesPlacesMapAddressAddress.setTextByState(state.address?.name)
                }
                is MainFavoritesPlaceMapAddressState.GoToAnotherCardState -> {
                    // Runs only when both coordinates and addFavoritesTo are present. The place is
                    // saved through the view model. Then, if the target matches the localized home
                    // or office string, its latitude and longitude are stored as floats in default
                    // preferences. Other targets store nothing.
                    state.coordinates?.let { coordinates ->
                        val sharedPreferences =
                            PreferenceManager.getDefaultSharedPreferences(requireContext())
                        state.addFavoritesTo?.let {
                            _viewModel.addFavouritePlace()
                            if (it == getString(BaseR.string.favorite_place_home)) {
                                sharedPreferences.edit {
                                    putFloat("favorites_home_coordinates_lat", coordinates.latitude.toFloat())
                                }
                                sharedPreferences.edit {
                                    putFloat("favorites_home_coordinates_lon", coordinates.longitude.toFloat())
                                }
                            } else if (it == getString(BaseR.string.favorite_place_office)) {
                                sharedPreferences.edit {
                                    putFloat("favorites_office_coordinates_lat", coordinates.latitude.toFloat())
                                }
                                sharedPreferences.edit {
                                    putFloat("favorites_office_coordinates_lon", coordinates.longitude.toFloat())
                                }
                            }
                        }

                    }
                    // The sheet is dismissed first and the result is set afterwards. The result is
                    // posted under the key carried by the state, which is not always the request's
                    // key.
                    dismiss()
                    setFragmentResult(
                        state.requestKey,
                        _bundler.intoBundle(
                            object : TypeToken<FavoritesPlaceMapAddressResult>() {}.type,
                            state.result,
                            Bundle()
                        )
                    )
                }
                // Closes the sheet and hides the map card through the shared event stream.
                MainFavoritesPlaceMapAddressState.DismissCardState -> {
                    dismissAction()
                }

            } as Any
        }

        // When the request gives no usable starting coordinates, the view model falls back to its
        // default points.
        if (!isInitialAddressFound(request)) {
            _viewModel.setDefaultPoints()
        }
    }

    /**
     * Create always gives false and Edit always gives true. SelectAddress gives true only when the
     * address has non-empty coordinates. A route request gives true unless moveToUserLocation is
     * set; in that case it depends on the point at modifyingItemPosition, and an out-of-range
     * position gives null and so false.
     */
    private fun isInitialAddressFound(request: FavoritesPlaceMapAddressRequest) =
        when (request) {
            is FavoritesPlaceMapAddressRequest.Create -> {
                false
            }
            is FavoritesPlaceMapAddressRequest.SelectAddress -> {
                request.address?.coordinates?.isEmpty() == false
            }
            is FavoritesPlaceMapAddressRequest.Edit -> {
                true
            }
            is FavoritesPlaceMapAddressRequest.SelectAddressForRoute -> {
                if (!request.moveToUserLocation) {
                    true
                } else {
                    val item = request.run { routePoints.getOrNull(modifyingItemPosition) }
                    item?.coordinates?.isEmpty() == false
                }
            }
        }


    override fun onResume() {
        super.onResume()

        // Each subscription here is bound to the pause by scopedByPause, so one is made again on
        // every resume.
        binding.mainFavoritesPlacesMapAddressClose
            .onThrottledClick
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                analyticManager.reportEvent("main_favorites_place_map_address_click_close")
                // cancel(), unlike dismiss(), also goes through onCancel, which sends the
                // route-restore result.
                dialog?.cancel()
            }
            .scopedByPause()

        binding.mainFavoritesPlacesMapAddressAddress
            .onThrottledClick
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                analyticManager.reportEvent("main_favorites_place_map_address_click_address")
                // The search dialog answers under _requestCodeSearchAddress. That answer is read
                // by the subscription below.
                MainFavoritesSearchAddressDialogFragment
                    .create(_requestCodeSearchAddress, _bundler)
                    .show(requireFragmentManager(), null)
            }
            .scopedByPause()

        MainFavoritesSearchAddressDialogFragment
            .onResult(this, _requestCodeSearchAddress, _bundler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { result ->
                when (result) {
                    is FavoritesSearchAddressResult.SelectAddress -> {
                        // A chosen search address replaces the current one in the view model.
                        _viewModel.dispatchAction(MainFavoritesPlaceMapAddressAction.InputAddress(
                            result.searchAddress
                        ))
                    }
                    // GoToMap needs no action here, because the sheet stays open over the map.
                    FavoritesSearchAddressResult.GoToMap -> {}
                }
            }
            .scopedByPause()

        binding.mainFavoritesPlacesMapAddressPerform
            .onThrottledClick
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                analyticManager.reportEvent("main_favorites_place_map_address_click_done")
                // What follows the click depends on the state the view model emits.
                _viewModel.dispatchAction(MainFavoritesPlaceMapAddressAction.ClickDone)
            }
            .scopedByPause()
    }

    /**
     * The request is read again here because this callback can run without onCreateDialog's local
     * request.
     */
    override fun onCancel(dialog: DialogInterface) {
        val request = arguments?.let {
            _bundler.fromBundle(
                object : TypeToken<FavoritesPlaceMapAddressRequest>() {}.type,
                it
            ) as FavoritesPlaceMapAddressRequest?
        }
        // Only route requests send back a RestoreRouteSearchFragment result. It holds the original
        // points, the original position and the social-taxi flag. Other requests are cancelled
        // without a result.
        if (request is FavoritesPlaceMapAddressRequest.SelectAddressForRoute) {
            val result: FavoritesPlaceMapAddressResult =
                FavoritesPlaceMapAddressResult.RestoreRouteSearchFragment(
                    request.routePoints,
                    request.modifyingItemPosition,
                    fromOrderSocialTaxi
                )
            setFragmentResult(
                request.requestKey,
                _bundler.intoBundle(
                    object : TypeToken<FavoritesPlaceMapAddressResult>() {}.type,
                    result,
                    Bundle()
                )
            )
        }
        dismiss()
        super.onCancel(dialog)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Restores the top map buttons hidden when the dialog was shown, on every kind of
        // dismissal.
        _mapActionsRouter.setTopButtonsVisibility(View.VISIBLE)
        super.onDismiss(dialog)
    }

    companion object {

        @CheckReturnValue
        fun create(request: FavoritesPlaceMapAddressRequest, bundler: Bundler): MainFavoritesPlaceMapAddressFragment {
            return MainFavoritesPlaceMapAddressFragment().apply {
                arguments = bundler.intoBundle(
                    object : TypeToken<FavoritesPlaceMapAddressRequest>() {}.type,
                    request,
                    Bundle()
                )
            }
        }

        @CheckReturnValue
        fun onResult(receiver: Fragment, requestKey: String, bundler: Bundler): Observable<FavoritesPlaceMapAddressResult> {
            return receiver.onFragmentResult(requestKey).map { bundle ->
                val result = try {
                    bundler.fromBundle(
                        object : TypeToken<FavoritesPlaceMapAddressResult>() {}.type,
                        bundle
                    ) as FavoritesPlaceMapAddressResult?
                } catch (e: Throwable) {
                    throw Exceptions.propagate(e)
                }
                result ?: throw RuntimeException(
                    "Invalid fragment result (bundle: `$bundle`, expected type: `${FavoritesPlaceMapAddressResult::class}`)."
                )
            }
        }
    }
}
