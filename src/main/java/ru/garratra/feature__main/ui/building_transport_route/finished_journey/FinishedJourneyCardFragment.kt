/*
 * Shows a finished journey as a bottom-sheet card with its route points, distance, emissions,
 * calories and time, plus buttons to open ride history or close. The fragment decodes a
 * JourneyFinishedCardRequest from its arguments through Bundler, passes it to the view model on
 * every resume, and renders each state the view model's LiveData emits. Idle inflates the layouts
 * and shows a shimmer, MainState fills the list and header, CloseState dismisses and RouteState
 * navigates. Callers build the card with create and read its output through onResult, both keyed
 * by the same request key.
 */
package ru.garratra.feature__main.ui.building_transport_route.finished_journey

import android.os.Bundle
import android.view.View
import androidx.core.view.doOnLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.clearFragmentResult
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.annotations.CheckReturnValue
import io.reactivex.exceptions.Exceptions
import io.reactivex.rxkotlin.subscribeBy
import java.lang.reflect.Type
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import kotlinx.collections.immutable.persistentListOf
import org.kodein.di.instance
import ru.garratra.base.data.model.FinishedJourneyId
import ru.garratra.base.db.UserDao
import ru.garratra.base.router.Router
import ru.garratra.base.utils.recyclerview.addOnBottomSheetScrollListener
import ru.garratra.base.utils.toStringFormat
import ru.garratra.core.format.DisplayFormat
import ru.garratra.core.extensions.dimensions.dpToPx
import ru.garratra.core__android.inflateInto
import ru.garratra.core__android.invisible
import ru.garratra.core__android.onFragmentResult
import ru.garratra.core__android.onThrottledClick
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.core__android.visible
import ru.garratra.core__android.di.getFactoryInstance
import ru.garratra.feature__main.R
import ru.garratra.feature__main.common.cards.BaseCardsBottomSheetDialogFragment
import ru.garratra.feature__main.data.model.journey.JourneyFinishedCardRequest
import ru.garratra.feature__main.data.model.journey.JourneyFinishedCardResult
import ru.garratra.feature__main.databinding.MainFinishedJourneyCardButtonsBinding
import ru.garratra.feature__main.databinding.MainFinishedJourneyCardContentBinding
import ru.garratra.feature__main.utils.RouteStepsUtils
import ru.garratra.utils.bundler.Bundler
import timber.log.Timber

class FinishedJourneyCardFragment :
  BaseCardsBottomSheetDialogFragment(
    "finishedJourney",
    "main_finished_journey_click_close",
    "main_finished_journey_click_error_repeat"
  ) {

    /**
     * View model kept in this fragment's own viewModelStore and built by a factory taken from
     * dependency injection, so it outlives view recreation but not the fragment.
     */
    internal val _viewModel: FinishedJourneyCardViewModel by ViewModelLazy(
      FinishedJourneyCardViewModel::class,
      { viewModelStore },
      { getFactoryInstance() },
      { lifecycle }
    )
    private val _displayFormat: DisplayFormat by instance()
    private val _router: Router by instance()
    private val _bundler: Bundler by instance()
    private val _userDao: UserDao by instance()
    /**
     * Lazy, so one adapter instance is created and reused across all state emissions; the Idle
     * branch attaches this same instance to the list.
     */
    private val _pointsAdapter: FinishedJourneyCardAdapter by lazy {
      FinishedJourneyCardAdapter(_displayFormat)
    }

    /**
     * Looks the content view up by id, so it is only usable after the Idle branch has inflated the
     * content layout into the base sheet's container.
     */
    val binding: MainFinishedJourneyCardContentBinding by viewBinding(
      MainFinishedJourneyCardContentBinding::bind,
      R.id.main__finished_journey_card___content_id
    )

    /**
     * Same rule as the content binding: the buttons layout exists only after Idle inflates it, and
     * onResume reads these buttons.
     */
    val bindingButtons: MainFinishedJourneyCardButtonsBinding by viewBinding(
      MainFinishedJourneyCardButtonsBinding::bind,
      R.id.main__finished_journey_card___buttons_id
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)
      // Observed before the request check, so view model events still arrive even when the
      // arguments cannot be decoded.
      _viewModel.onEvent().observe(viewLifecycleOwner, eventsObserver())
      // Bundler needs a full Type, hence the TypeToken; missing arguments or a failed decode give
      // null, and the state is then never observed.
      val request = arguments?.let {
        val type: Type = object : TypeToken<JourneyFinishedCardRequest>() {}.type
        _bundler.fromBundle(type, it) as JourneyFinishedCardRequest?
      }
      if (request == null) {
        Timber.e("Invalid request")
        return
      }
      // A non-null copy captured by the retry lambda below.
      val journeyRequest = request

      _viewModel.state.observe(viewLifecycleOwner) { state ->
        when (state) {
          FinishedJourneyCardState.Idle -> {
            // Both layouts go into the base sheet's containers before any binding access; the
            // shimmer stays until a MainState or error replaces it.
            inflateInto(R.layout.main__finished_journey_card___buttons, bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetButtonsContainer)
            inflateInto(R.layout.main__finished_journey_card___content, bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetMainContainer)
            showShimmer()
            removeHeader()
            binding.mainFinishedJourneyCardContentPointsRv.adapter = _pointsAdapter
            binding.mainFinishedJourneyCardContentPointsRv.addOnBottomSheetScrollListener { _ -> }
          }
          FinishedJourneyCardState.LoadingFailed -> {
            // Retry hands the original request back to the view model.
            showError { _viewModel.onErrorButtonClick(journeyRequest) }
          }
          is FinishedJourneyCardState.MainState -> {
            hideError()
            // Route steps and sheet sizing below run only when route is non-null, so a MainState
            // without it only triggers the route load.
            if (state.route == null) _viewModel.getRouteInfo(state.finishedJourneyInfo.id)
            // Rows are built in order start, each waypoint, finish; a journey with no waypoints
            // yields exactly two rows. The trailing lambda runs once the list has been committed.
            _pointsAdapter.submitList(persistentListOf<FinishedJourneyCardAdapter.Item>()
              .builder()
              .apply {
                addAll(mutableListOf<FinishedJourneyCardAdapter.Item>()
                  .apply {

                    add(FinishedJourneyCardAdapter.Item.RoutePointItem(
                      state.finishedJourneyInfo.points.start.address,
                      formatReachedAtTime(state.finishedJourneyInfo.points.start.reachedAt)
                    ))

                    for (waypoint in state.finishedJourneyInfo.points.waypoints) {
                      add(FinishedJourneyCardAdapter.Item.RoutePointItem(
                        waypoint.address,
                        formatReachedAtTime(waypoint.reachedAt)
                      ))
                    }

                    add(FinishedJourneyCardAdapter.Item.RoutePointItem(
                      state.finishedJourneyInfo.points.finish.address,
                      formatReachedAtTime(state.finishedJourneyInfo.points.finish.reachedAt)
                    ))
                  })
              }
              .build()
            ) {
              bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetDecor.invisible()
              // isHeaderSetup guards the text fields and setupHeader so they are filled once
              // rather than on every MainState.
              if (!state.isHeaderSetup) {
                with(binding) {

                  // Distance is divided by 1000 and shown with one decimal in the default locale,
                  // e.g. 2345 becomes 2.3 (half-even rounding) followed by the kilometre label.
                  mainFinishedJourneyCardContentInfoDistanceText.text = "${DecimalFormat("#0.0")
                    .format(state.finishedJourneyInfo.distance / 1000.0)} ${context?.getString(R.string.main__building_transport_route__str_km)}"
                  // Truncates to one decimal with a comma instead of rounding: 1.26 becomes
                  // "1,26", splits into "1" and "26", and yields "1,2 кг"; a value with no
                  // fractional part keeps only the integer part.
                  mainFinishedJourneyCardContentInfoEcoText.text = state.finishedJourneyInfo.statistic.emissions.toString()
                    .replace(".", ",")
                    .split(",")
                    .let {
                      val firstPart = it.getOrNull(0) ?: ""
                      val secondPart = it.getOrNull(1).orEmpty().take(1)
                      if (secondPart.isNotEmpty()) "$firstPart,$secondPart" else firstPart
                    } + " кг"
                  // Same one-decimal truncation as emissions, e.g. 84.97 gives "84,9 ккал".
                  mainFinishedJourneyCardContentInfoKcalText.text = state.finishedJourneyInfo.statistic.calories.toString()
                    .replace(".", ",")
                    .split(",")
                    .let {
                      val firstPart = it.getOrNull(0) ?: ""
                      val secondPart = it.getOrNull(1).orEmpty().take(1)
                      if (secondPart.isNotEmpty()) "$firstPart,$secondPart" else firstPart
                    } + " ккал"
                  mainFinishedJourneyCardContentInfoTimeText.text = state.finishedJourneyInfo.statistic.time.toStringFormat(requireContext())
                }

                bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetMainContainer.visible()

                // Route steps are drawn into the grid in strict mode from the route list held in
                // the state.
                state.route?.let { route ->
                  RouteStepsUtils.initRouteSteps(
                    gridLayout = binding.mainProfileRideHistoryShortRouteLine,
                    strict = true,
                    otherSteps = route
                  )

                  // The card height is known only after the content has been laid out
                  binding.mainFinishedJourneyCardContentId.doOnLayout {
                    // Both the half-expanded and initial heights are the measured content height
                    // plus 32dp, and with dragging off and no header the card stays fixed at that
                    // size.
                    setupHeader(
                      title = "",
                      subtitle = "",
                      halfExpandedMode = HalfExpandedMode.Exactly(
                        sizePx = binding.mainFinishedJourneyCardContentId.height + requireContext().dpToPx(32f)
                      ),
                      initCardMode = InitCardMode.HalfExpandedOnly(
                        sizePx = binding.mainFinishedJourneyCardContentId.height + requireContext().dpToPx(32f),
                        displayMapButtonsOverCard = false
                      ),
                      limitHalfExpandedModeWithHalfScreen = false,
                      isDraggable = false,
                      showHeader = false
                    )
                    enableDragging(isEnabled = false)
                    // Sent only after the sheet has been sized, telling the view model that the
                    // header setup has been done.
                    _viewModel.dispatchAction(FinishedJourneyCardAction.SetupHeader)
                  }
                }
              }
            }
          }
          is FinishedJourneyCardState.CloseState -> dismissAction()
          is FinishedJourneyCardState.RouteState -> {
            // A user record that exists and is not a guest opens ride history; a missing user or a
            // guest goes to auth with request code 7.
            val user = _userDao.getUser()
            if (user?.isGuest == false) {
              _router.showRideHistoryActivityRedesign(requireActivity())
            } else {
              _router.showAuth(activity = requireActivity(), requestCode = 7)
            }
          }
        }
      }
    }

    /**
     * Takes seconds, converts to milliseconds and formats hours and minutes in the device's
     * default time zone, e.g. 3600 gives "01:00" in UTC. Null or zero returns null so the row
     * shows no time.
     */
    private fun formatReachedAtTime(reachedAtSeconds: Long?): String? {
      val simpleDateFormat = SimpleDateFormat("HH:mm")
      val reachedAtMillis = reachedAtSeconds?.times(1000)
      return if (reachedAtMillis == null || reachedAtMillis == 0L) {
        null
      } else {
        simpleDateFormat.format(reachedAtMillis)
      }
    }

    override fun onResume() {
      super.onResume()
      // Decoded again because the arguments are the only source of the request; without them
      // nothing below runs.
      val request = arguments?.let {
        val type: Type = object : TypeToken<JourneyFinishedCardRequest>() {}.type
        _bundler.fromBundle(type, it) as JourneyFinishedCardRequest?
      }
      if (request == null) {
        Timber.e("Invalid request")
        return
      }
      // Drops any result still stored under this key before the view model resumes, so a receiver
      // does not get a stale result.
      clearFragmentResult(request.requestKey)
      _viewModel.resume(request)

      // Click subscriptions are created on every resume and tied to the pause via scopedByPause;
      // clicks are throttled and delivered on the main thread before being dispatched.
      bindingButtons.mainFinishedJourneyCardRoute.onThrottledClick
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeBy {
          _viewModel.dispatchAction(FinishedJourneyCardAction.ClickRoutes)
        }.scopedByPause()

      bindingButtons.mainFinishedJourneyCardClose.onThrottledClick
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeBy {
          _viewModel.dispatchAction(FinishedJourneyCardAction.ClickClose)
        }.scopedByPause()
    }

    companion object {

      /**
       * Serializes the request, including requestKey, into the arguments; onResult must be called
       * with the same key to receive this card's results.
       */
      @CheckReturnValue
      fun create(
        requestKey: String,
        finishedJourneyId: FinishedJourneyId,
        bundler: Bundler
      ): FinishedJourneyCardFragment {
        return FinishedJourneyCardFragment().apply {
          val request = JourneyFinishedCardRequest(requestKey, finishedJourneyId)
          val type: Type = object : TypeToken<JourneyFinishedCardRequest>() {}.type
          arguments = bundler.intoBundle(type, request, Bundle())
        }
      }

      @CheckReturnValue
      fun onResult(
        receiver: Fragment,
        requestKey: String,
        bundler: Bundler
      ): Observable<JourneyFinishedCardResult> = receiver.onFragmentResult(requestKey).map { bundle ->
        val result = try {
          val type: Type = object : TypeToken<JourneyFinishedCardResult>() {}.type
          bundler.fromBundle(type, bundle) as JourneyFinishedCardResult?
        } catch (e: Throwable) {
          throw Exceptions.propagate(e)
        }
        result ?: throw RuntimeException(
          "Invalid fragment result (bundle: `$bundle`, expected type: `${JourneyFinishedCardResult::class}`)."
        )
      }
    }
  }
