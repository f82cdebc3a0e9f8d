/*
 * Shows a dialog where the user picks which transport cards and what date range filter a history
 * list, and hands the choice back to the caller through the fragment result API. A caller builds
 * it with create, which packs cards, dates and a request key into the arguments through Bundler,
 * and listens with onResult under the same key. Inside, view-model states drive the screen: Idle
 * seeds the view model from the request, MainState renders the list, buttons and date labels, the
 * two date-selection states open a Material date picker and at once return to the main state, and
 * ApplyState posts the result and dismisses. Clicks subscribed in onResume turn into actions for
 * the view model.
 */
package ru.garratra.feature__transport_cards.ui.history.filters

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.clearFragmentResult
import androidx.fragment.app.setFragmentResult
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.Exceptions
import io.reactivex.rxkotlin.subscribeBy
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneOffset
import javax.annotation.CheckReturnValue
import kotlinx.collections.immutable.PersistentList
import org.kodein.di.instance
import ru.garratra.base.common.CommonDialogFragment
import ru.garratra.base.databinding.CommonDialogBinding
import ru.garratra.core.format.DisplayFormat
import ru.garratra.core.lazyGet
import ru.garratra.core__android.BindingUtils
import ru.garratra.core__android.DatePickerRangeValidator
import ru.garratra.core__android.span.spannedString
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.core__android.di.getFactoryInstance
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.core__android.onFragmentResult
import ru.garratra.core__android.onThrottledClick
import ru.garratra.feature__transport_cards.R
import ru.garratra.feature__transport_cards.data.model.history.TransportCard
import ru.garratra.feature__transport_cards.data.model.history.TransportCardsHistoryFiltersRequest
import ru.garratra.feature__transport_cards.data.model.history.TransportCardsHistoryFiltersResult
import ru.garratra.feature__transport_cards.databinding.TransportCardsHistoryFiltersBinding
import ru.garratra.feature__transport_cards.ui.history.filters.TransportCardsHistoryFiltersAction.Apply
import ru.garratra.feature__transport_cards.ui.history.filters.TransportCardsHistoryFiltersAction.BackToMainState
import ru.garratra.feature__transport_cards.ui.history.filters.TransportCardsHistoryFiltersAction.Init
import ru.garratra.feature__transport_cards.ui.history.filters.TransportCardsHistoryFiltersAction.OnSelectEndDate
import ru.garratra.feature__transport_cards.ui.history.filters.TransportCardsHistoryFiltersAction.OnSelectStartDate
import ru.garratra.feature__transport_cards.ui.history.filters.TransportCardsHistoryFiltersAction.ResetDate
import ru.garratra.feature__transport_cards.ui.history.filters.TransportCardsHistoryFiltersAction.SelectAllItems
import ru.garratra.feature__transport_cards.ui.history.filters.TransportCardsHistoryFiltersAction.SelectDateEnd
import ru.garratra.feature__transport_cards.ui.history.filters.TransportCardsHistoryFiltersAction.SelectDateStart
import ru.garratra.feature__transport_cards.ui.history.filters.TransportCardsHistoryFiltersAction.SelectItem
import ru.garratra.feature__transport_cards.ui.history.filters.TransportCardsHistoryFiltersState.ApplyState
import ru.garratra.feature__transport_cards.ui.history.filters.TransportCardsHistoryFiltersState.MainState
import ru.garratra.feature__transport_cards.ui.history.filters.TransportCardsHistoryFiltersState.SelectEndDateState
import ru.garratra.feature__transport_cards.ui.history.filters.TransportCardsHistoryFiltersState.SelectStartDateState
import ru.garratra.utils.bundler.Bundler
import timber.log.Timber

class TransportCardsHistoryFiltersFragment : CommonDialogFragment(
  "history_filters",
  ru.garratra.base.R.string.application___filters,
  "transport_cards_history_filter_click_close",
) {

  /**
   * Injected through Kodein and used for every Bundle conversion here, with Gson type tokens
   * naming the generic type to read or write.
   */
  private val _bundler: Bundler by instance()

  /**
   * Assigned in onViewCreated, so it must not be read before the view exists.
   */
  private var binding: TransportCardsHistoryFiltersBinding by onDestroyNullable()

  /**
   * Created on first access and held by the fragment, so the same adapter is reattached to the
   * list each time the view is built.
   */
  private val _adapter: TransportCardsHistoryFiltersAdapter by lazyGet { TransportCardsHistoryFiltersAdapter() }

  /**
   * Scoped to this fragment's viewModelStore, with a factory taken from DI, so its state outlives
   * the view and is observed again after the view is recreated.
   */
  private val _viewModel: TransportCardsHistoryFiltersViewModel by ViewModelLazy(
    TransportCardsHistoryFiltersViewModel::class,
    { viewModelStore },
    { getFactoryInstance() },
    { lifecycle },
  )

  private val _displayFormat: DisplayFormat by instance()

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // The filter layout is inflated into the container of the shared dialog layout and attached
    // there, rather than replacing the dialog's root view.
    binding = BindingUtils.createBinding(
      context = requireContext(),
      parent = CommonDialogBinding.bind(view).commonDialogContainer,
      inflater = TransportCardsHistoryFiltersBinding::inflate,
      attachToRoot = true,
    )

    // Missing arguments or a null decode end the dialog at once; the early return means no state
    // observer is registered for a dialog without a request.
    val request = arguments?.let {
      _bundler.fromBundle(
        object : TypeToken<TransportCardsHistoryFiltersRequest>() {}.type,
        it,
      ) as TransportCardsHistoryFiltersRequest?
    } ?: run {
      Timber.e("Invalid request")
      dismiss()
      return
    }
    // Drops any result still stored under this key, so a listener does not receive a leftover
    // result before the user applies this dialog.
    clearFragmentResult(request.requestKey)

    binding.transportCardsHistoryFiltersCardsList.adapter = _adapter

    _viewModel.state.observe(viewLifecycleOwner) {
      when (it) {
        is ApplyState -> {
          // The result carries the cards and dates held by the view model and goes out under the
          // key that Init copied from the request.
          setFragmentResult(
            requestKey = it.requestKey,
            result = _bundler.intoBundle(
              object : TypeToken<TransportCardsHistoryFiltersResult>() {}.type,
              TransportCardsHistoryFiltersResult(
                allTransportCards = it.cards,
                dateStart = it.dateStart,
                dateEnd = it.dateEnd,
              ),
              Bundle(),
            ),
          )
          dismiss()
        }

        // Idle seeds the view model with the cards, dates and key from the request; the states
        // below take their data from the view model, not from the arguments.
        TransportCardsHistoryFiltersState.Idle -> {
          _viewModel.dispatchAction(
            action = Init(
              requestKey = request.requestKey,
              cards = request.allTransportCards,
              dateEnd = request.dateEnd,
              dateStart = request.dateStart,
            ),
          )
        }

        is MainState -> {
          _adapter.submitList(it.cards)

          // The apply and select-all visuals are computed by MainState itself, so the rules for
          // enabling and for "all selected" live there.
          binding.profileTransportCardsHistoryFiltersApply.isEnabled = it.isApplyEnabled()
          binding.transportCardsHistoryFiltersSelectAll.setBackgroundResource(
            if (it.isSelectedAll()) {
              R.drawable.transport_cards___history__filters__selected
            } else {
              R.drawable.transport_cards___history__filters__deselected
            },
          )

          // A calendar icon is shown only while no date is chosen; passing 0 removes the icon once
          // a date is set.
          binding.transportCardsHistoryFiltersPeriodStart.setIconResource(
            if (it.dateStart == null) {
              ru.garratra.base.R.drawable.application___calendar
            } else {
              0
            },
          )
          binding.transportCardsHistoryFiltersPeriodEnd.setIconResource(
            if (it.dateEnd == null) {
              ru.garratra.base.R.drawable.application___calendar
            } else {
              0
            },
          )

          // With no date the button shows a plain placeholder; otherwise it shows a "from" label
          // in secondary color, a non-breaking space that keeps label and date together on one
          // line, and the full date in blue.
          binding.transportCardsHistoryFiltersPeriodStart.text = if (it.dateStart == null) {
            requireContext().getString(R.string.transport_cards___history__filters__period_start)
          } else {
            requireContext().spannedString { builder ->
              builder.append(R.string.transport_cards___history__filters__period_from)
                .foreground(requireContext().getColor(ru.garratra.base.R.color.application___text_secondary))
                .append('\u00A0')
                .append(_displayFormat.fullDateFormatter().format(it.dateStart))
                .foreground(requireContext().getColor(ru.garratra.base.R.color.application___text_blue))
            }
          }

          binding.transportCardsHistoryFiltersPeriodEnd.text = if (it.dateEnd == null) {
            requireContext().getString(R.string.transport_cards___history__filters__period_end)
          } else {
            requireContext().spannedString { builder ->
              builder.append(R.string.transport_cards___history__filters__period_to)
                .foreground(requireContext().getColor(ru.garratra.base.R.color.application___text_secondary))
                .append('\u00A0')
                .append(_displayFormat.fullDateFormatter().format(it.dateEnd))
                .foreground(requireContext().getColor(ru.garratra.base.R.color.application___text_blue))
            }
          }
        }

        is SelectEndDateState -> {
          // End-date picker: when a start date exists, selectable days run from that start date
          // through today; with no start, every past day up to today is allowed.
          val calendarBuilder = CalendarConstraints.Builder()
          // Local wall-clock time is read as if it were UTC, the same convention used for every
          // date conversion in both pickers.
          val now = LocalDateTime.now().toInstant(ZoneOffset.UTC).toEpochMilli()

          if (it.startDate != null) {
            calendarBuilder.setValidator(
              DatePickerRangeValidator(it.startDate.toLocalDate(), LocalDate.now()),
            )
            // The calendar's visible range opens at the start date's month, so months before it
            // are not offered.
            calendarBuilder.setStart(it.startDate.toInstant(ZoneOffset.UTC).toEpochMilli())
          } else {
            calendarBuilder.setValidator(
              DatePickerRangeValidator(startAt = LocalDate.MIN, endAt = LocalDate.now()),
            )
          }

          // Both branches cap the visible range at the current moment, so future months are not
          // shown.
          calendarBuilder.setEnd(now)

          val builder = MaterialDatePicker.Builder.datePicker()
          builder.setCalendarConstraints(calendarBuilder.build())

          // Preselects the date already chosen, if any, so reopening the picker shows the current
          // value.
          if (it.currentDate != null) {
            builder.setSelection(it.currentDate.toInstant(ZoneOffset.UTC).toEpochMilli())
          }

          val picker = builder.build()

          // MaterialDatePicker returns midnight UTC of the chosen day in epoch millis; reading it
          // back in UTC gives that same date at 00:00, for example picking 5 March yields 5 March
          // 00:00.
          picker.addOnPositiveButtonClickListener {
            val datePicked = Instant.ofEpochMilli(it)
            _viewModel.dispatchAction(
              OnSelectEndDate(datePicked.atZone(ZoneOffset.UTC).toLocalDateTime()),
            )
          }

          // The tag comes from the picker instance's toString, so each shown picker gets its own
          // tag in the activity's fragment manager.
          picker.show(requireActivity().supportFragmentManager, picker.toString())

          // Leaves the selection state right after showing the picker; otherwise the observer,
          // which receives the last state again when the view is recreated, would open a second
          // picker.
          _viewModel.dispatchAction(BackToMainState(it.mainState))
        }

        is SelectStartDateState -> {
          // Start-date picker mirrors the end-date one: selectable days run from the earliest date
          // up to the end date if one is set, or up to today if not.
          val calendarBuilder = CalendarConstraints.Builder()
          val now = LocalDateTime.now().toInstant(ZoneOffset.UTC).toEpochMilli()

          calendarBuilder.setEnd(now)

          if (it.endDate != null) {
            calendarBuilder.setValidator(
              DatePickerRangeValidator(LocalDate.MIN, it.endDate.toLocalDate()),
            )
            // The visible range stops at the end date's month, so later months cannot be browsed.
            calendarBuilder.setEnd(it.endDate.toInstant(ZoneOffset.UTC).toEpochMilli())
          } else {
            calendarBuilder.setValidator(
              DatePickerRangeValidator(startAt = LocalDate.MIN, endAt = LocalDate.now()),
            )
            calendarBuilder.setEnd(now)
          }

          val builder = MaterialDatePicker.Builder.datePicker()
          builder.setCalendarConstraints(calendarBuilder.build())

          if (it.currentDate != null) {
            builder.setSelection(it.currentDate.toInstant(ZoneOffset.UTC).toEpochMilli())
          }

          val picker = builder.build()

          // The chosen start arrives as midnight UTC millis and is turned back into that date at
          // 00:00 before reaching the view model.
          picker.addOnPositiveButtonClickListener {
            val datePicked = Instant.ofEpochMilli(it)
            _viewModel.dispatchAction(
              OnSelectStartDate(datePicked.atZone(ZoneOffset.UTC).toLocalDateTime()),
            )
          }

          // Shown in the activity's fragment manager, not this dialog's child manager.
          picker.show(requireActivity().supportFragmentManager, picker.toString())

          // Returns to the stored main state at once so a redelivered state does not reopen the
          // picker.
          _viewModel.dispatchAction(BackToMainState(it.mainState))
        }
      }
    }
  }

  /**
   * Every click stream is handed to scopedByPause and moved to the main thread, and each handler
   * reports an analytics event before dispatching its action.
   */
  override fun onResume() {
    super.onResume()

    scopedByPause(
      _adapter
        .onItemClick
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeBy {
          analyticManager.reportEvent(name = "transport_cards_history_filter_click_select_card")
          // The clicked card is passed as is; the view model decides how its selection changes.
          _viewModel.dispatchAction(action = SelectItem(transportCard = it))
        },
    )

    scopedByPause(
      binding.profileTransportCardsHistoryFiltersApply.onThrottledClick
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeBy {
          analyticManager.reportEvent(name = "transport_cards_history_filter_click_apply")
          // Apply only asks the view model; the result is posted later when ApplyState is
          // observed.
          _viewModel.dispatchAction(action = Apply)
        },
    )

    scopedByPause(
      binding.transportCardsHistoryFiltersSelectAll.onThrottledClick
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeBy {
          analyticManager.reportEvent(name = "transport_cards_history_filter_click_select_all_cards")
          // Select-all's visual state follows from MainState.isSelectedAll after the view model
          // updates.
          _viewModel.dispatchAction(action = SelectAllItems)
        },
    )

    scopedByPause(
      binding.transportCardsHistoryFiltersPeriodStart.onThrottledClick
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeBy {
          analyticManager.reportEvent(name = "transport_cards_history_filter_click_select_date_start")
          _viewModel.dispatchAction(action = SelectDateStart)
        },
    )

    scopedByPause(
      binding.transportCardsHistoryFiltersPeriodEnd.onThrottledClick
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeBy {
          analyticManager.reportEvent(name = "transport_cards_history_filter_click_select_date_end")
          _viewModel.dispatchAction(action = SelectDateEnd)
        },
    )

    scopedByPause(
      binding.transportCardsHistoryFiltersPeriodReset.onThrottledClick
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeBy {
          analyticManager.reportEvent(name = "transport_cards_history_filter_click_reset_date")
          // Reset clears dates in the view model; the labels and icons return to placeholders on
          // the next MainState.
          _viewModel.dispatchAction(action = ResetDate)
        },
    )
  }

  companion object {

    /**
     * Builds the dialog with its request stored in arguments; the requestKey must equal the one
     * later given to onResult, or the result is never delivered to that listener.
     */
    @CheckReturnValue
    fun create(
      requestKey: String,
      cards: PersistentList<TransportCard>,
      dateStart: LocalDateTime?,
      dateEnd: LocalDateTime?,
      bundler: Bundler,
    ): TransportCardsHistoryFiltersFragment {
      return TransportCardsHistoryFiltersFragment().apply {
        arguments = bundler.intoBundle(
          object : TypeToken<TransportCardsHistoryFiltersRequest>() {}.type,
          TransportCardsHistoryFiltersRequest(
            allTransportCards = cards,
            dateStart = dateStart,
            dateEnd = dateEnd,
            requestKey = requestKey,
          ),
          Bundle(),
        )
      }
    }

    /**
     * Turns each fragment result under requestKey into a decoded result for the receiver fragment.
     */
    @CheckReturnValue
    fun onResult(
      receiver: Fragment,
      requestKey: String,
      bundler: Bundler,
    ): Observable<TransportCardsHistoryFiltersResult> {
      return receiver.onFragmentResult(requestKey = requestKey).map {
        // Decode failures are rethrown through Exceptions.propagate, which throws runtime
        // exceptions and errors as they are and wraps checked ones, so the stream ends with an
        // error instead of emitting.
        val result = try {
          bundler.fromBundle(
            object : TypeToken<TransportCardsHistoryFiltersResult>() {}.type,
            it,
          ) as TransportCardsHistoryFiltersResult?
        } catch (e: Throwable) {
          throw Exceptions.propagate(e)
        }
        // A null decode also fails the stream, with the bundle and the expected type put into the
        // message.
        result ?: throw RuntimeException(
          "Invalid fragment result (bundle: `$it`, expected type: `${TransportCardsHistoryFiltersResult::class}`).",
        )
      }
    }
  }
}
