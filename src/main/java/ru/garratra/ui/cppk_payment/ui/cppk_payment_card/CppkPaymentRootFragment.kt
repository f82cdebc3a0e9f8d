/*
 * Shows a ticket configuration card for the route in its arguments and renders state from a view
 * model that it shares with its parent fragment. In onViewCreated it reads the route and observes
 * state. Idle starts the initial load. MainState drives the shimmer placeholders and fills the
 * tariff list, the schedule list, the announcement card, and the date and ticket type fields.
 * ProcessCheckInput resets to the main state and opens the input check screen in the navigation
 * bottom sheet. Each onResume subscribes click and picker-result streams until pause, and these
 * dispatch actions to the view model. Separate LiveData streams for ticket count and price update
 * their own text views.
 */
package ru.garratra.ui.cppk_payment.ui.cppk_payment_card

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.os.ConfigurationCompat

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy

import kotlinx.collections.immutable.toPersistentList

import org.kodein.di.instance

import ru.garratra.R
import ru.garratra.base.core.base.BaseFragment
import ru.garratra.base.core.base.doWithNavigationBottomSheet
import ru.garratra.base.utils.CustomToastUtils
import ru.garratra.base.utils.ToastType
import ru.garratra.core.lazyGet
import ru.garratra.core.rx.throttleUserInput
import ru.garratra.core__android.CoreTextUtils
import ru.garratra.core__android.gone
import ru.garratra.core__android.invisible
import ru.garratra.core__android.onClick
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.core__android.onThrottledClick
import ru.garratra.core__android.resources.TextResource
import ru.garratra.core__android.isShimmerAnimated
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.core__android.visible
import ru.garratra.core__android.di.getFactoryInstance
import ru.garratra.databinding.FragmentCppkTicketConfigurationBinding
import ru.garratra.feature__tickets.ui.adapters.CppkAeroScheduleAdapter
import ru.garratra.ui.cppk_payment.data.model.bundlerModels.CppkRouteBundlerModel
import ru.garratra.ui.cppk_payment.data.model.mapper.toCppkTrainRequestData
import ru.garratra.ui.cppk_payment.helpers.CppkUtilsHelper
import ru.garratra.ui.cppk_payment.ui.bottom_sheet_manager.CppkPaymentNavigationBottomSheetDialogFragment
import ru.garratra.ui.cppk_payment.ui.cppk_payment_card.adapter.CppkTariffAdapter
import ru.garratra.ui.webview.WebViewActivity
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.bundler.Bundler

import timber.log.Timber

/**
 * Passes a fixed screen name to BaseFragment; the view model is owned by the parent fragment, so
 * its state outlives this fragment's view.
 */
class CppkPaymentRootFragment : BaseFragment(screenName = "cppk_ticket_config") {

    /**
     * Valid only between onCreateView and view destruction; every observer and runnable that
     * touches it is tied to the view lifecycle or cancelled in onDestroyView.
     */
    private var binding by onDestroyNullable<FragmentCppkTicketConfigurationBinding>()
    /**
     * Injected bundler handed to the date picker and to the bottom sheet result helpers, which use
     * it to pass data between fragments.
     */
    private val _bundler by instance<Bundler>()

    // view model shared with the parent fragment
    private val _viewModel by ViewModelLazy(
        CppkPaymentViewModel::class,
        { requireParentFragment().viewModelStore },
        { getFactoryInstance() },
        { requireParentFragment().lifecycle }
    )

    /**
     * One adapter per fragment instance; onViewCreated attaches it to the schedule recycler view
     * again each time the view is created.
     */
    private val _scheduleAdapter by lazyGet { CppkAeroScheduleAdapter() }
    /**
     * Tariff adapter; its onClick stream feeds OnTariffClicked actions while the fragment is
     * resumed.
     */
    private val _tariffAdapterNew by lazyGet { CppkTariffAdapter() }
    /**
     * Request code made unique by the qualified class name; the same value is used to open the
     * date picker and to listen for its result, so the two must match.
     */
    private val _requestCodeDataPick = "${CppkPaymentRootFragment::class.qualifiedName}:data_pick"

    /**
     * Main-looper handler used only to delay hiding the schedule shimmer.
     */
    private val _scheduleShimmerHandler = Handler(Looper.getMainLooper())
    /**
     * Finishes hiding the schedule shimmer: it stops the animation, removes the placeholder and
     * reveals the schedule list.
     */
    private val _hideScheduleShimmer = Runnable {
        with(binding) {
            cppkTicketConfigurationScheduleRvShimmer.isShimmerAnimated = false
            cppkTicketConfigurationScheduleRvShimmer.gone()
            cppkScheduleTimesRv.visible()
        }
    }

    /**
     * Removes a pending hide runnable before the view goes away, so the runnable cannot reach a
     * cleared binding up to 300 ms later.
     */
    override fun onDestroyView() {
        _scheduleShimmerHandler.removeCallbacks(_hideScheduleShimmer)
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentCppkTicketConfigurationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without a route model nothing can be loaded, so the error is logged, the whole payment
        // bottom sheet is closed and no observers are registered.
        val routeModel = getRouteModel() ?: run {
            Timber.e("Invalid request")
            CppkPaymentNavigationBottomSheetDialogFragment.findAndCloseDialog(requireActivity() as AppCompatActivity)
            return
        }

        // policies
        setPolicyText()


        binding.cppkTicketConfigurationHeaderSubText.text = routeModel.routeName

        // tariff adapter new
        binding.cppkTariffPickerRv.adapter = _tariffAdapterNew
        // With no item animator, tariff selection changes redraw in place instead of running
        // change animations.
        binding.cppkTariffPickerRv.itemAnimator = null

        // schedule rv
        binding.cppkScheduleTimesRv.adapter = _scheduleAdapter

        // Runs before the state observer so that count and price texts are bound when the first
        // price refresh is triggered.
        configureTicketCntChange()
        _viewModel.onEvent().observe(viewLifecycleOwner, eventsObserver())

        // LiveData delivers the latest state again whenever the view is recreated, so each branch
        // must cope with being run more than once.
        _viewModel.state.observe(viewLifecycleOwner, { state ->
            when (state) {
                // Idle covers the main shimmer and asks for the first load; the route's timestamp
                // is multiplied by 1000 first, for example 1700000000 becomes 1700000000000.
                CppkPaymentCardState.Idle -> {
                    showGeneralShimmer(true)
                    _viewModel.dispatchAction(
                        CppkPaymentCardAction.InitialLoading(
                            routeModel.updateDepartTimestamp(routeModel.departTimeStamp * 1000)
                                .toCppkTrainRequestData()
                        )
                    )
                }
                is CppkPaymentCardState.MainState -> {
                    // None hides all three placeholders. The config case sets the schedule and
                    // tariff shimmers directly but only ever turns the price shimmer on; the price
                    // observer turns it off.
                    when (state.shimmersState) {
                        CppkPaymentCardState.MainState.ShimmersState.None -> {
                            showGeneralShimmer(false)
                            showScheduleRvShimmer(false)
                            showTariffsShimmer(false)
                        }
                        is CppkPaymentCardState.MainState.ShimmersState.ShimmersVisibilityConfig -> {
                            showScheduleRvShimmer(state.shimmersState.isScheduleShimmerVisible)
                            if (state.shimmersState.isPriceShimmerVisible)
                                showPriceViewLoadingShimmer(true)
                            showTariffsShimmer(state.shimmersState.isTariffShimmerVisible)
                            if (state.shimmersState.isTariffShimmerVisible) {
                                // The announcement card is hidden while tariffs load and is shown
                                // again only when a new announcementStruct arrives.
                                binding.attentionCppkInfoCard.gone()
                            }
                        }
                    }
                    when (state.loadedUIState) {
                        CppkPaymentCardState.MainState.UIState.None -> {}
                        is CppkPaymentCardState.MainState.UIState.Main -> {
                            //update data
                            val trainInfoStructVO = state.loadedUIState.trainInfoStructVO

                            // refresh tariffAdapter
                            _tariffAdapterNew.submitList(trainInfoStructVO.tariffs)

                            // refresh schedule rv
                            _scheduleAdapter.submitList(trainInfoStructVO.schedule.map {
                                // A row becomes a detailed item if any of the deviation,
                                // remaining-minutes or cancelled texts is present. For example, a
                                // row with only remainMins set is detailed, and a row with all
                                // three null shows just its arrival time.
                                if (listOf<TextResource?>(
                                        it.deviationMinsText,
                                        it.remainMins,
                                        it.timeCancelledText
                                    ).any { it != null }
                                )
                                    CppkAeroScheduleAdapter.Item.DetailedScheduleItem(it)
                                else
                                    CppkAeroScheduleAdapter.Item.SimpleScheduleItem(it.arriveTime)
                            }.toPersistentList().toMutableList()) {
                                // The callback runs after the list diff is applied, so the scroll
                                // to the top sees the new rows.
                                binding.cppkScheduleTimesRv.scrollToPosition(0)
                            }

                            // refresh announcement block
                            trainInfoStructVO.announcementStruct?.let {
                                // Null texts become empty strings; when announcementStruct is null
                                // the card keeps whatever visibility it had.
                                binding.attentionCppkInfoCard.visible()
                                binding.paymentCppkAttentionH1.text = it.attentionText ?: ""
                                binding.paymentCppkAttentionH2.text = it.headerText ?: ""
                                binding.paymentCppkAttentionBody.text = it.bodyText ?: ""
                            }


                            //refresh date field
                            trainInfoStructVO.availableDates.firstOrNull { it.isDateSelected }
                                ?.let {
                                    // format date stamp to local value
                                    CppkUtilsHelper.getDayMonthFromTimeStamp(
                                        it.dateTimeStamp,
                                        localeTag
                                    )
                                }
                                ?.let {
                                    // Shows the first selected date formatted for the current
                                    // locale; if no date is selected, the field is cleared.
                                    binding.cppkTicketConfigurationDateField.setText(it)
                                }
                                ?: binding.cppkTicketConfigurationDateField.setText("")

                            //refresh ticket type
                            trainInfoStructVO.tariffs.firstOrNull { it.isTariffSelected }
                                ?.let {
                                    // Shows the ticket type of the first selected tariff, or
                                    // clears the field when none is selected.
                                    binding.cppkTicketConfigurationTicketTypeField.setText(it.ticketType)
                                }
                                ?: binding.cppkTicketConfigurationTicketTypeField.setText("")


                            //refresh price if needed
                            if (state.loadedUIState.checkTicketPriceFlag) {
                                // The price is re-requested only when the view model sets this
                                // flag, which avoids a price request on every state emission.
                                syncTicketCnt()
                            }

                            //update button state
                            binding.cppkTicketConfigurationGoToNextStepButton.isEnabled =
                                state.loadedUIState.isGoNextButtonEnabled

                            // Shows a warning toast when the view model reports that the selected
                            // date cannot be bought.
                            if (state.loadedUIState.isBuyTicketOnSelectedDateUnavailable)
                                CustomToastUtils.showCustomToast(
                                    requireActivity(),
                                    ToastType.DEFAULT_WARNING,
                                    listOf("Невозможно купить билет на выбранную дату"),
                                    48, y = 0
                                )
                        }
                    }
                }
                is CppkPaymentCardState.ProcessCheckInput -> {
                    // Switching back to the main state first means that a re-delivered
                    // ProcessCheckInput state will not open the check screen a second time.
                    _viewModel.dispatchAction(CppkPaymentCardAction.goMainState(state.mainState))

                    doWithNavigationBottomSheet {
                        // If the route, the loaded data, the count or the price is missing,
                        // navigation is silently skipped.
                        val route = getRouteModel() ?: return@doWithNavigationBottomSheet
                        val loadedUIState: CppkPaymentCardState.MainState.UIState.Main =
                            state.mainState.loadedUIState as? CppkPaymentCardState.MainState.UIState.Main
                                ?: return@doWithNavigationBottomSheet

                        // Count and price come from the view model's own LiveData and not from the
                        // state, so they reflect the last +/- change.
                        val ticketCnt =
                            _viewModel.ticketCntValue.value ?: return@doWithNavigationBottomSheet
                        val totalPrice =
                            _viewModel.ticketPriceValue.value ?: return@doWithNavigationBottomSheet

                        (this as? CppkPaymentNavigationBottomSheetDialogFragment)?.goToCppkInputCheckFragment(
                            route.routeName,
                            ticketCnt.toString(),
                            totalPrice.toString(),
                            route.routeIdFrom,
                            route.routeIdTo,
                            loadedUIState.trainInfoStructVO.tariffs.firstOrNull { it.isTariffSelected }?.ticketType
                                ?: "_",
                            _bundler
                        )
                    }
                }
            }
        })
    }

    /**
     * Subscriptions are scoped to pause and rebuilt on every resume, so clicks are ignored while
     * the fragment is paused.
     */
    override fun onResume() {
        super.onResume()

        scopedByPause(
            binding.cppkTicketConfigurationCloseCardIcon.onThrottledClick
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy {
                    // The close icon dismisses the enclosing navigation bottom sheet.
                    doWithNavigationBottomSheet {
                        close()
                    }
                }
        )

        scopedByPause(
            binding.cppkTicketConfigurationDateField.onThrottledClick
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy {
                    // The picker opens only once data has loaded; it receives the raw timestamp
                    // strings of all available dates, in list order.
                    val state = _viewModel.state.value
                    if (state is CppkPaymentCardState.MainState) {
                        if (state.loadedUIState is CppkPaymentCardState.MainState.UIState.Main) {

                            val dates: ArrayList<String> = arrayListOf()
                            state.loadedUIState.trainInfoStructVO.availableDates.forEach {
                                dates.add(it.dateTimeStamp)
                            }

                            // The picker is shown in its own bottom sheet under the parent
                            // fragment manager and is tagged with the request code that the result
                            // listener below uses.
                            CppkPaymentNavigationBottomSheetDialogFragment.showWithRootFragmentUsingBundler(
                                CppkPaymentDatePickerFragment.newInstance(dates, _bundler),
                                parentFragmentManager,
                                _requestCodeDataPick, _bundler
                            )
                        }
                    }
                }
        )

        scopedByPause(
            binding.cppkTicketConfigurationGoToNextStepButton.onThrottledClick
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy {
                    // Validation and the switch to ProcessCheckInput are left to the view model.
                    _viewModel.dispatchAction(CppkPaymentCardAction.OnNextClicked)
                }
        )

        // Tariff clicks are throttled so that rapid taps do not send repeated selections.
        scopedByPause(
            _tariffAdapterNew.onClick.throttleUserInput()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy { model ->
                    _viewModel.dispatchAction(CppkPaymentCardAction.OnTariffClicked(model))
                }
        )

        // The picker result is an index into availableDates; an index out of range ends the
        // handler without effect.
        scopedByPause(
            CppkPaymentNavigationBottomSheetDialogFragment.onResult(
                this@CppkPaymentRootFragment,
                _requestCodeDataPick,
                _bundler
            ).observeOn(AndroidSchedulers.mainThread()).subscribeBy(
                onError = { showMessage(R.string.error_something_went_wrong) },
                onNext = { t ->
                    // reload data for the picked date
                    val state = _viewModel.state.value
                    if (state is CppkPaymentCardState.MainState) {
                        // The date list is read from the current state, so the index must refer to
                        // the same list that was sent to the picker.
                        if (state.loadedUIState is CppkPaymentCardState.MainState.UIState.Main) {

                            val availableDates =
                                state.loadedUIState.trainInfoStructVO.availableDates

                            // picked date
                            val newDepartStamp = availableDates.getOrNull(t).let {
                                it ?: return@subscribeBy
                            }

                            val route = getRouteModel() ?: return@subscribeBy

                            // The new request copies the route with the picked date's timestamp
                            // string parsed as a Long.
                            val newModel =
                                route.updateDepartTimestamp(newDepartStamp.dateTimeStamp.toLong())

                            val currentDepartModel =
                                availableDates.firstOrNull { it.isDateSelected }

                            // A reload is dispatched only when the picked date differs from the
                            // selected one; picking the current date again does nothing.
                            if (currentDepartModel?.dateTimeStamp != newDepartStamp.dateTimeStamp) {
                                _viewModel.dispatchAction(
                                    CppkPaymentCardAction.LoadCppkDataByDate(
                                        newModel.toCppkTrainRequestData()
                                    )
                                )
                            }

                        }
                    }
                }
            )
        )

        // ticket cnt plus
        scopedByPause(
            binding.cppkTicketConfigurationTicketCountPlus.onClick
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy {
                    // The count changes right away, and the price shimmer stays up until the price
                    // LiveData emits while tariff data is not loading.
                    _viewModel.changeTicketCntValue(true)
                    showPriceViewLoadingShimmer(true)
                }
        )

        // ticket cnt minus
        scopedByPause(
            binding.cppkTicketConfigurationTicketCountMinus.onClick
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy {
                    // Decrement mirrors increment; any lower bound on the count is enforced in the
                    // view model.
                    _viewModel.changeTicketCntValue(false)
                    showPriceViewLoadingShimmer(true)
                }
        )
    }

    /**
     * Returns null when the fragment was not built through newInstance or the arguments lack the
     * parcelable.
     */
    private fun getRouteModel(): CppkRouteBundlerModel? {
        return arguments?.getParcelable(dataKey)
    }

    /**
     * Uses the language tag of the first configured locale, such as "en-US", and falls back to
     * "ru" when the locale list is empty.
     */
    private val localeTag: String
        get() =
            ConfigurationCompat.getLocales(resources.configuration)[0]?.toLanguageTag() ?: "ru"


    /**
     * Builds the agreement text with clickable link spans in the link colour.
     */
    private fun setPolicyText() {

        val onPersonalDataPolicyClick = View.OnClickListener {
            openDataPolicy()
        }

        val onUserAgreementPolicyClick = View.OnClickListener {
            openUserAgreement()
        }

        val policyText: SpannableString = CoreTextUtils.makeTextWithLinks(
            getString(R.string.agreement_next_part_one),
            getString(R.string.agreement_next_part_two),
            ContextCompat.getColor(requireContext(), R.color.text_links_color),
            onPersonalDataPolicyClick
        )
        // LinkMovementMethod is needed for the clickable spans to react to taps; without it the
        // links render but do nothing.
        binding.cppkTicketConfigurationPolicyText.movementMethod = LinkMovementMethod.getInstance()
        binding.cppkTicketConfigurationPolicyText.setText(policyText, TextView.BufferType.SPANNABLE)
    }


    /**
     * Opens a web view activity with an empty title.
     */
    private fun openUserAgreement() {
        WebViewActivity.newInstance(
            requireActivity(),
            "",
            "https://api.moscowapp.mos.ru/v8.2/offers/cppk/html"
        )
    }

    /**
     * Opens a web view activity with an empty title; this is what the personal data link in the
     * policy text calls.
     */
    private fun openDataPolicy() {
        WebViewActivity.newInstance(
            requireActivity(),
            "",
            "https://api.moscowapp.mos.ru/v8.2/offers/cppk/html"
        )
    }

    /**
     * Both observers are bound to the view lifecycle, so they are registered again on every
     * onViewCreated.
     */
    private fun configureTicketCntChange() {
        _viewModel.ticketCntValue.observe(viewLifecycleOwner, {
            binding.cppkTicketConfigurationTicketCountTv.text = "${it}"
        })

        _viewModel.ticketPriceValue.observe(viewLifecycleOwner, {
            binding.cppkTicketConfigurationPriceValue.text = "${it} ₽"
            // While tariff data is still loading, the price shimmer stays visible even after a
            // price arrives, so an outdated price is not revealed.
            if (_viewModel.isTariffDataLoading().not())
                showPriceViewLoadingShimmer(false)
        })
    }

    /**
     * The +/- buttons are disabled for 500 ms, the price is covered by its shimmer and the view
     * model is asked for a new price.
     */
    private fun syncTicketCnt() {
        CommonUtils.tempDisabledView(binding.cppkTicketConfigurationTicketCountPlus, 500)
        CommonUtils.tempDisabledView(binding.cppkTicketConfigurationTicketCountMinus, 500)
        showPriceViewLoadingShimmer(true)
        _viewModel.refreshTicketPrice()
    }

    /**
     * The price is made invisible and not gone, so its layout space is kept while the shimmer
     * covers it.
     */
    private fun showPriceViewLoadingShimmer(isNeedToShow: Boolean) {
        if (isNeedToShow) {
            with(binding) {
                cppkTicketConfigurationPriceValueShimmer.isShimmerAnimated = true
                cppkTicketConfigurationPriceValueShimmer.visible()
                cppkTicketConfigurationPriceValue.invisible()
            }
        } else {
            with(binding) {
                cppkTicketConfigurationPriceValueShimmer.isShimmerAnimated = false
                cppkTicketConfigurationPriceValueShimmer.gone()
                cppkTicketConfigurationPriceValue.visible()
            }
        }
    }

    /**
     * Only the placeholders are toggled; the tariff fields themselves keep their visibility.
     */
    private fun showTariffsShimmer(isNeedToShow: Boolean) {
        if (isNeedToShow) {
            with(binding) {
                cppkTicketConfigurationTrainTypeShimmer.isShimmerAnimated = true
                cppkTicketConfigurationTicketTypeShimmer.isShimmerAnimated = true
                cppkTicketConfigurationTrainTypeShimmer.visible()
                cppkTicketConfigurationTicketTypeShimmer.visible()
            }
        } else {
            with(binding) {
                cppkTicketConfigurationTrainTypeShimmer.isShimmerAnimated = false
                cppkTicketConfigurationTicketTypeShimmer.isShimmerAnimated = false
                cppkTicketConfigurationTrainTypeShimmer.gone()
                cppkTicketConfigurationTicketTypeShimmer.gone()
            }
        }
    }

    /**
     * Any pending hide is cancelled first, so a show that follows a hide within 300 ms is not
     * undone by the delayed runnable.
     */
    private fun showScheduleRvShimmer(isNeedToShow: Boolean) {
        _scheduleShimmerHandler.removeCallbacks(_hideScheduleShimmer)
        if (isNeedToShow) {
            with(binding) {
                cppkTicketConfigurationScheduleRvShimmer.isShimmerAnimated = true
                cppkTicketConfigurationScheduleRvShimmer.visible()
                cppkScheduleTimesRv.invisible()
            }
        } else {
            // The hide waits 300 ms, so a quick reload does not make the list flicker between
            // shimmer and content.
            _scheduleShimmerHandler.postDelayed(_hideScheduleShimmer, 300)
        }
    }

    /**
     * The main body is made invisible and not gone while loading, so the layout does not jump when
     * it is revealed.
     */
    private fun showGeneralShimmer(isNeedToShow: Boolean) {
        if (isNeedToShow) {
            with(binding) {
                cppkTicketConfigurationShimmerLayout.isShimmerAnimated = true
                cppkTicketConfigurationMainBodyLayout.invisible()
                cppkTicketConfigurationShimmerLayout.visible()
                cppkTicketConfigurationShimmerLayoutContainer.visible()
            }
        } else {
            with(binding) {
                cppkTicketConfigurationShimmerLayout.isShimmerAnimated = false
                cppkTicketConfigurationMainBodyLayout.visible()
                cppkTicketConfigurationShimmerLayout.gone()
                cppkTicketConfigurationShimmerLayoutContainer.gone()
            }
        }
    }

    /**
     * dataKey is shared by newInstance and getRouteModel; both must use the same key.
     */
    companion object {
        private const val dataKey = "dataKey"

        @JvmStatic
        fun newInstance(
            routeIdFrom: String,
            routeIdTo: String,
            routeName: String,
            isExpressAllowed: Boolean,
            trainNumber: String,
            isStrictScheduleEnabled: Boolean,
            departTimeStamp: Long
        ) =
            CppkPaymentRootFragment().apply {
                // All route fields are packed into one parcelable model stored under dataKey,
                // which survives fragment recreation along with the arguments.
                arguments = Bundle().apply {
                    this.putParcelable(
                        dataKey,
                        CppkRouteBundlerModel(
                            routeIdFrom,
                            routeIdTo,
                            routeName,
                            isExpressAllowed,
                            trainNumber,
                            isStrictScheduleEnabled,
                            departTimeStamp
                        )
                    )
                }
            }
    }
}
