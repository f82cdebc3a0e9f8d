/*
 * A bottom-sheet card that lets the user add a map point to an ongoing route, either before the
 * last point or at the end, and that handles leaving the journey. The request arrives serialized
 * in the fragment arguments through Bundler. onViewCreated decodes it, hides the base card's
 * chrome, sizes the sheet and asks the view model to load. The view model's state then either does
 * nothing or posts an AddPointRouteResult under a request key. The two add-button subscriptions
 * are created in onResume and passed to scopedByPause, and onDismiss uses two flags to choose what
 * happens on close.
 */
package ru.garratra.feature__main.ui.building_transport_route.add_point

import kotlinx.collections.immutable.persistentListOf
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.clearFragmentResult
import androidx.fragment.app.setFragmentResult
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.Exceptions
import io.reactivex.rxkotlin.subscribeBy
import javax.annotation.CheckReturnValue
import kotlinx.collections.immutable.PersistentList
import org.kodein.di.instance
import ru.garratra.base.data.model.Address
import ru.garratra.core.Coordinates
import ru.garratra.core.extensions.dimensions.dpToPx
import ru.garratra.core__android.onThrottledClick
import ru.garratra.core__android.gone
import ru.garratra.core__android.inflateInto
import ru.garratra.core__android.onFragmentResult
import ru.garratra.core__android.di.getFactoryInstance
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.feature__main.R
import ru.garratra.feature__main.common.cards.BaseCardsBottomSheetDialogFragment
import ru.garratra.feature__main.data.model.build_transport_route.RouteResults
import ru.garratra.feature__main.data.model.build_transport_route.add_point.AddPointRouteRequest
import ru.garratra.feature__main.data.model.build_transport_route.add_point.AddPointRouteResult
import ru.garratra.feature__main.databinding.MainBuildingSingleTransportRouteAddCardBinding
import ru.garratra.feature__main.maprouter.MapActionsRouter
import ru.garratra.feature__main.ui.building_transport_route.MainBuildingTransportRouteCardFragment
import ru.garratra.feature__main.ui.building_transport_route.MainBuildingTransportRouteCardStorageState
import ru.garratra.feature__main.ui.building_transport_route.single_route.SingleRouteAlertDialogHelper
import ru.garratra.utils.bundler.Bundler

class AddPointRouteCardFragment :
  BaseCardsBottomSheetDialogFragment(
    "add_point_route",
    "add_point_route_click_error_repeat",
    "add_point_route_click_error_repeat"
  )
{
  /**
   * Resolved from the view with this id, which only exists once onViewCreated has inflated the
   * card layout into the base container, so it can be read only after that point.
   */
  val binding: MainBuildingSingleTransportRouteAddCardBinding by viewBinding(
    MainBuildingSingleTransportRouteAddCardBinding::bind,
    R.id.main__building_single_transport_route__add_card___content_id
  )

  private val _bundler: Bundler by instance()
  /**
   * Scoped to this fragment's own viewModelStore, with the factory taken from DI, so state
   * survives configuration changes but not the fragment itself.
   */
  private val _viewModel: AddPointRouteCardViewModel by ViewModelLazy(
    AddPointRouteCardViewModel::class,
    { viewModelStore },
    { getFactoryInstance() },
    { lifecycle }
  )
  private val _mapActionsRouter: MapActionsRouter by instance()
  /**
   * Set only by the exit dialog's positive button; onDismiss then takes the finish-way path
   * instead of restoring.
   */
  private var isStopActionExecuted = false // Завершил ли пользователь поездку
  /**
   * Set when an add click passes the point limit, so a later dismissal skips RestoreOnWay.
   */
  private var cardCloseProcess = false

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)

    // If there are no arguments or they decode to null, the card closes at once and returns before
    // any observer or router callback is registered.
    val request = getArguments()?.let {
      _bundler.fromBundle(object : TypeToken<AddPointRouteRequest>() {}.type, it) as AddPointRouteRequest?
    } ?: kotlin.run {
      dismiss()
      return
    }
    // Drops any result still pending under this request code, so a stale result is not delivered
    // to the receiver.
    clearFragmentResult(request.requestCode)
    inflateInto(
      R.layout.main__building_single_transport_route__add_card,
      bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetMainContainer
    )
    _viewModel.state.observe(
      viewLifecycleOwner
    ) { state ->
      when (state) {
        is AddPointRouteCardState.Idle -> {
          // In Idle every piece of the base card's chrome is hidden, including the container the
          // content was just inflated into.
          sequenceOf(
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetMainContainer,
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetButtonsContainer,
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetDecor,
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetTitle,
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetSubtitle,
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetClose
          ).forEach(View::gone)
          // Posted so that it runs after layout and the content height is measured. The
          // half-expanded height is that height plus 120dp, e.g. 200px of content at a density of
          // 2 gives 200 + 240 = 440px.
          bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetMainContainer.post {
            val routeNumbersPeekHeight = binding.mainBuildingSingleTransportRouteAddCardContentId.height
            val halfExpanded: Int = requireContext().run {
              val maxRoutesPeekHeight = dpToPx(120f)
              routeNumbersPeekHeight + maxRoutesPeekHeight
            }
            setupHeader(
              "",
              "",
              persistentListOf(),
              BaseCardsBottomSheetDialogFragment.HalfExpandedMode.Exactly(halfExpanded),
              BaseCardsBottomSheetDialogFragment.CollapsedMode.Auto,
              BaseCardsBottomSheetDialogFragment.InitCardMode.HalfExpandedOnly(halfExpanded, true),
              false,
              true,
              false
            )
          }
          // Runs each time Idle is observed, sending the decoded request to the view model.
          _viewModel.dispatchAction(AddPointRouteCardAction.InitLoading(request))
        }
        is AddPointRouteCardState.MainState -> {}
        is AddPointRouteCardState.GoToAnotherCardState -> {
          // The result is serialized and published under the key carried by the state, where
          // onResult on the receiving side decodes it.
          setFragmentResult(
            state.requestKey,
            _bundler.intoBundle(object : TypeToken<AddPointRouteResult>() {}.type, state.result, Bundle())
          )
        }
      }
    }
    // Router hooks: the on-way exit action asks for confirmation, while back simply closes the
    // card.
    _mapActionsRouter.updateOnWayExitAction {
      showExitConfirmation()
    }
    _mapActionsRouter.updateOnBackButtonClick {
      onBackButtonClicked()
    }
  }

  private fun showExitConfirmation() {
    val request = getArguments()?.let {
      _bundler.fromBundle(object : TypeToken<AddPointRouteRequest>() {}.type, it) as AddPointRouteRequest?
    }

    val dialog = MaterialAlertDialogBuilder(requireContext(), ru.garratra.base.R.style.Application_MaterialAlertDialog)
      .setTitle(R.string.on_way_exit_journey_title)
      .setMessage(R.string.on_way_exit_journey_message)
      .setPositiveButton(R.string.on_way_exit_journey_positive) { _, _ ->
        isStopActionExecuted = true
        // Prefers the view model's live journey session id and falls back to the request's
        // routeId; it is null if both are absent.
        val sessionId = _viewModel.journeySession.value?.id ?: request?.routeId
        _viewModel.dispatchAction(AddPointRouteCardAction.StopJourneySession(sessionId))
        // The flag is set first so that the onDismiss triggered here takes the stop path.
        dismiss()
      }
      .setNegativeButton(R.string.on_way_exit_journey_negative) { dialog, _ ->
        dialog.dismiss()
      }
    dialog.show()
  }

  override fun onResume() {
    super.onResume()

    // The request is decoded again on each resume; if it is null, no click handlers are attached.
    getArguments()?.let { arguments ->
      _bundler.fromBundle(object : TypeToken<AddPointRouteRequest>() {}.type, arguments) as AddPointRouteRequest?
    }?.run {
      val addPointRouteCardFragment = this@AddPointRouteCardFragment
      // The new point carries only the request's coordinates and an empty name.
      val address = Address(
        coordinates = pointCoordinates,
        name = ""
      )

      binding.mainBuildingSingleTransportRouteAddCardIn
        .onThrottledClick
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeBy {
          // The limit is checked against the routePoints passed in the request, not against any
          // count kept by the view model.
          val isValid = checkMaxPoint(routePoints, addPointRouteCardFragment)
          if(isValid){
            cardCloseProcess = true
            MainBuildingTransportRouteCardFragment.clearTimeInfo()
            _viewModel.dispatchAction(
              AddPointRouteCardAction.AddPointBeforeLast(address)
            )
          }
        }.scopedByPause()


      // Same flow as the button above, but the point is appended after the last one.
      binding.mainBuildingSingleTransportRouteAddCardAdd
        .onThrottledClick
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeBy {
          val isValid = checkMaxPoint(routePoints, addPointRouteCardFragment)
          if(isValid){
            cardCloseProcess = true
            MainBuildingTransportRouteCardFragment.clearTimeInfo()
            _viewModel.dispatchAction(
              AddPointRouteCardAction.AddPointToTheEnd(address)
            )
          }
        }.scopedByPause()
    }
  }

  override fun dismissAction() {
    dismissCard()
  }

  fun onBackButtonClicked() {
    dismiss()
  }

  /**
   * If neither flag is set, RestoreOnWay is posted before closing; if the arguments can't be
   * decoded, it closes directly. If only cardCloseProcess is set, it closes at once. Once a stop
   * was executed, only the finish path below runs, even if cardCloseProcess is also set.
   */
  override fun onDismiss(dialog: DialogInterface) {
    if(!cardCloseProcess && !isStopActionExecuted) {
      getArguments()?.let { arguments ->
        _bundler.fromBundle(object : TypeToken<AddPointRouteRequest>() {}.type, arguments) as AddPointRouteRequest?
      }?.run {
        // Posting defers both the restore and super.onDismiss to a later main-looper message, so
        // the action is dispatched before the base dismissal runs.
        Handler(Looper.getMainLooper()).post {
          _viewModel.dispatchAction(
            AddPointRouteCardAction.RestoreOnWay
          )
          super.onDismiss(dialog)
        }
      } ?: super.onDismiss(dialog)
    } else if (!isStopActionExecuted) {
      super.onDismiss(dialog)
    }

    if (isStopActionExecuted) {
      // Active sessions are rechecked and FinishWay is dispatched before the base dismissal, in
      // that order.
      Handler(Looper.getMainLooper()).post {
        _mapActionsRouter.checkOnWayActiveSessions()
        _viewModel.dispatchAction(
          AddPointRouteCardAction.FinishWay
        )
        super.onDismiss(dialog)
      }
    }
  }

  companion object {
    /**
     * Packs all parameters into an AddPointRouteRequest stored serialized as the arguments;
     * requestKey becomes requestCode, which onViewCreated clears.
     */
    fun create(
      requestKey: String,
      routePoints: List<Address>,
      routeId: String,
      pointCoordinates: Coordinates,
      currentStep: Int,
      routeSteps: PersistentList<RouteResults.RouteResultItem.RouteStep>,
      bundler: Bundler
    ): AddPointRouteCardFragment =
      AddPointRouteCardFragment().apply {
        arguments = bundler.intoBundle(
          object : TypeToken<AddPointRouteRequest>() {}.type,
          AddPointRouteRequest(
            requestCode = requestKey,
            routeId = routeId,
            routePoints = routePoints,
            pointCoordinates = pointCoordinates,
            currentStep = currentStep,
            routeSteps = routeSteps
          ),
          Bundle()
        )
      }

    /**
     * Each result bundle under requestKey is decoded; a decoding error is rethrown through
     * Exceptions.propagate and a null result raises RuntimeException, and either one ends the
     * stream with an error. Callers must subscribe to the returned value.
     */
    @CheckReturnValue
    fun onResult(
      receiver: Fragment,
      requestKey: String,
      bundler: Bundler
    ): Observable<AddPointRouteResult> =
      receiver
        .onFragmentResult(requestKey)
        .map { bundle ->
          val result = try {
            bundler.fromBundle(object : TypeToken<AddPointRouteResult>() {}.type, bundle) as AddPointRouteResult?
          } catch (e: Throwable) {
            throw Exceptions.propagate(e)
          }
          result
            ?: throw RuntimeException("Invalid fragment result (bundle: `$bundle`, expected type: `${AddPointRouteResult::class}`).")
        }

    // Shows an error and returns false when the route already holds the maximum number of points
    private fun checkMaxPoint(
      routePoints: List<Address>,
      addPointRouteCardFragment: AddPointRouteCardFragment
    ): Boolean {
      // The limit is maxWayPoints, or 2 when it is null; with a limit of 5, five points show the
      // error and return false, while four return true.
      return if (routePoints.size >= MainBuildingTransportRouteCardStorageState.maxWayPoints ?: 2) {
        // The fragment is needed only to supply a context for the dialog, whose dismissal callback
        // does nothing.
        with(addPointRouteCardFragment) {
          SingleRouteAlertDialogHelper.showCommonError(
            requireContext(),
            "Невозможно добавить еще одну точку. Добавлено максимальное количество точек маршрута"
          ) {}
        }

        false
      } else {
        true
      }
    }
  }
}
