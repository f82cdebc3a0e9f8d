/*
 * Shows the Aeroexpress ticket configuration screen and drives it from an
 * AeroexpressPaymentCardViewModel. The route comes from the fragment arguments, and while the
 * state is Idle it starts the initial load. Each later state fills in the schedule list, date,
 * tariff, ticket count and price, and sets the shimmer placeholders and the progress bar. Click
 * streams are subscribed in onResume: they open the date and tariff pickers in a navigation bottom
 * sheet, change the ticket count or start payment. Picker results come back through Bundler-keyed
 * result streams and are turned into view model actions, each checked against the current state
 * value.
 */
package ru.garratra.ui.aeroexpress.ui.payment_card

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.os.ConfigurationCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy

import kotlinx.collections.immutable.toPersistentList

import org.kodein.di.instance

import ru.garratra.R
import ru.garratra.base.core.base.BaseFragment
import ru.garratra.base.core.base.doWithNavigationBottomSheet
import ru.garratra.base.payment.PaymentManager
import ru.garratra.base.utils.CustomToastUtils
import ru.garratra.base.utils.ToastType
import ru.garratra.core.lazyGet
import ru.garratra.core__android.CoreTextUtils
import ru.garratra.core__android.invisible
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.core__android.onThrottledClick
import ru.garratra.core__android.gone
import ru.garratra.core__android.visible
import ru.garratra.core__android.isShimmerAnimated
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.core__android.di.getFactoryInstance
import ru.garratra.databinding.FragmentAeroexpressTicketConfigurationBinding
import ru.garratra.feature__tickets.ui.adapters.CppkAeroScheduleAdapter
import ru.garratra.main.helpers.ActivityRequestHandler
import ru.garratra.ui.aeroexpress.data.model.BundlerModels.AeroexpressRouteBundlerModel
import ru.garratra.ui.aeroexpress.data.model.dto.AeroexpressPaymentRequestBody
import ru.garratra.ui.aeroexpress.data.model.vo.AeroexpressRequestData
import ru.garratra.ui.aeroexpress.helpers.AeroexpressUtilsHelper
import ru.garratra.ui.aeroexpress.ui.activity.AeroexpressPaymentStatusActivity
import ru.garratra.ui.aeroexpress.ui.bottomsheets.AeroExpressNavigationBottomSheetDialogFragment
import ru.garratra.ui.aeroexpress.ui.fragments.AeroexpressDataPickerFragment
import ru.garratra.ui.aeroexpress.ui.fragments.AeroexpressTariffPickerFragment
import ru.garratra.ui.settings.OffersAgreementActivity
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.bundler.Bundler

import timber.log.Timber

/**
 * Create it through newInstance: onViewCreated needs the route model in the arguments and closes
 * the navigation dialog without building the screen when it is missing.
 */
class AeroexpressPaymentRootFragment :
    BaseFragment(screenName = "aeroexpress_ticket_config") {

    // region COMPANION
    companion object {
        /**
         * Arguments key under which newInstance stores the route model and routeModel reads it
         * back.
         */
        private const val dataKey = "dataKey"

        @JvmStatic
        fun newInstance(
            routeName: String,
            routeIdFrom: String,
            routeIdTo: String,
            departTimeStamp: Long,
        ): AeroexpressPaymentRootFragment {
            return AeroexpressPaymentRootFragment().apply {
                // The model's constructor takes both route ids first, then the name, then the
                // timestamp, which is a different order from newInstance's parameters.
                arguments = bundleOf(
                    dataKey to AeroexpressRouteBundlerModel(
                        routeIdFrom,
                        routeIdTo,
                        routeName,
                        departTimeStamp,
                    ),
                )
            }
        }
    }
    // endregion

    // region FIELDS
    private val _viewModel by ViewModelLazy(
        AeroexpressPaymentCardViewModel::class,
        { viewModelStore },
        { getFactoryInstance() },
        { lifecycle },
    )
    /**
     * The same Bundler instance is passed to both pickers and to both onResult streams, so results
     * are sent and received through one instance.
     */
    private val _bundler: Bundler by instance()
    /**
     * Used at the next-step click to read the selected card and the fake payment book flag before
     * a payment is built.
     */
    private val _paymentManager: PaymentManager by instance()
    private var binding by onDestroyNullable<FragmentAeroexpressTicketConfigurationBinding>()
    private val _scheduleAdapter by lazyGet { CppkAeroScheduleAdapter() }
    /**
     * Main-looper handler that runs the delayed hide of the schedule shimmer; onDestroyView clears
     * its queue so no runnable touches the binding after the view is gone.
     */
    private val _scheduleShimmerHandler = Handler(Looper.getMainLooper())

    /**
     * Result keys are the class's qualified name plus a suffix, so the date and tariff results
     * stay apart; each key is passed both to showWithRootFragmentUsingBundler and to the matching
     * onResult call.
     */
    private val _requestCodeTariffPick: String = this::class.qualifiedName + ":tariff_pick"
    private val _requestCodeDataPick: String = this::class.qualifiedName + ":data_pick"

    /**
     * Read from the arguments on every access, never cached; it is null when the fragment was
     * created without newInstance.
     */
    private val routeModel: AeroexpressRouteBundlerModel?
        get() {
            return arguments?.getParcelable(dataKey)
        }

    /**
     * Language tag of the first configured locale, used to format the date field; it falls back to
     * "ru" when no locale is present.
     */
    private val localeTag: String
        get() {
            return ConfigurationCompat.getLocales(resources.configuration)[0]
                ?.toLanguageTag() ?: "ru"
        }
    // endregion

    // region LIFECYCLE
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The view is inflated with attachToRoot false and kept in binding, which every helper
        // below reads.
        binding = FragmentAeroexpressTicketConfigurationBinding
            .inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a route there is nothing to load, so the navigation bottom sheet is closed and
        // the method returns before any adapter, observer or payment view is set up.
        val routeData = routeModel ?: let {
            // invalid request
            Timber.e("Invalid request")
            AeroExpressNavigationBottomSheetDialogFragment.findAndCloseDialog(
                requireActivity() as AppCompatActivity,
            )
            return
        }

        binding.aeroexpressTicketConfigurationHeaderSubText.text =
            routeData.routeName
        binding.aeroexpressScheduleTimesRv.adapter = _scheduleAdapter

        // Count, price and card-existence observers are attached before the state observer, so
        // their values are in place when the first MainUI state triggers price syncing.
        configureTicketCntChange()
        configureCardAddedUpdate()

        binding.aeroexpressTicketConfigurationPaymentActivate.initialProcessing(
            "mt_app_prod",
            PaymentManager.PaymentProcessing.B2P,
            false,
            false,
            true,
            false,
            null,
            false,
            "",
            true,
        )

        setPolicyText()

        // Both the event observer and the state observer are bound to viewLifecycleOwner, so they
        // stop when the view is destroyed.
        _viewModel.onEvent().observe(viewLifecycleOwner, eventsObserver())

        _viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                is AeroexpressPaymentCardState.Idle -> {
                    // Idle starts the initial load: the general shimmer hides the body, and the
                    // departure timestamp is scaled by 1000 through updateDepartTimestamp before
                    // it is formatted as a date string. For example, a stored 90 is passed on as
                    // 90000.
                    showGeneralShimmer(true)
                    _viewModel.dispatchAction(
                        AeroexpressPaymentCardAction.InitialLoading(
                            AeroexpressRequestData(
                                AeroexpressUtilsHelper.getDateYYYYMMDDStringFromTimeStamp(
                                    routeData.updateDepartTimestamp(
                                        routeData.departTimeStamp * 1000,
                                    ).departTimeStamp,
                                ),
                                routeData.routeIdFrom,
                                routeData.routeIdTo,
                            ),
                        ),
                    )
                }
                is AeroexpressPaymentCardState.MainState -> {
                    // ShimmersState.None hides the general, schedule and tariff shimmers but
                    // leaves the price shimmer alone. The visibility config can only turn the
                    // price shimmer on; it is turned off by the ticketPriceValue observer.
                    when (state.shimmersState) {
                        is AeroexpressPaymentCardState.MainState.ShimmersState.None -> {
                            showGeneralShimmer(false)
                            showScheduleRvShimmer(false)
                            showTariffsShimmer(false)
                        }
                        is AeroexpressPaymentCardState.MainState.ShimmersState.ShimmersVisibilityConfig -> {
                            showScheduleRvShimmer(state.shimmersState.isScheduleShimmerVisible)
                            if (state.shimmersState.isPriceShimmerVisible)
                                showPriceViewLoadingShimmer(true)
                            showTariffsShimmer(state.shimmersState.isTariffShimmerVisible)
                        }
                    }

                    when (val mainUIState = state.loadedUIState) {
                        is AeroexpressPaymentCardState.MainState.UIState.None -> {
                            // do nothing
                        }
                        is AeroexpressPaymentCardState.MainState.UIState.MainUI -> {
                            val cardInfo = mainUIState.cardInfo
                            // detailed item when the remaining minutes are known, otherwise arrive time only
                            val scheduleItems = cardInfo.timetableInfo.toPersistentList().map { item ->
                                if (item.remainMins != null)
                                    CppkAeroScheduleAdapter.Item.DetailedScheduleItem(item)
                                else
                                    CppkAeroScheduleAdapter.Item.SimpleScheduleItem(item.arriveTime)
                            }
                            // The commit callback runs after the list diff is applied, so the
                            // schedule scrolls to its first row only once the new items are in
                            // place.
                            _scheduleAdapter.submitList(
                                scheduleItems.toMutableList(),
                            ) {
                                binding.aeroexpressScheduleTimesRv.scrollToPosition(0)
                            }

                            // The first date flagged as selected is formatted as day and month in
                            // the current locale; when no date is selected the field shows "_".
                            val dateValue = (cardInfo.dates.firstOrNull { it.isDateSelected }
                                ?.let {
                                    AeroexpressUtilsHelper.getDayMonthFromTimeStamp(
                                        it.dateTimeStamp,
                                        localeTag,
                                    )
                                })
                                ?: "_"

                            // The first tariff flagged as selected supplies the tariff field text,
                            // which is empty when none is flagged.
                            val scheduleTariff =
                                cardInfo.tariffsListVO.firstOrNull { it.isTariffSelected }

                            binding.aeroexpressTicketConfigurationDateField.text = dateValue
                            binding.aeroexpressTicketConfigurationTariffField.text =
                                scheduleTariff?.tariffName ?: ""

                            // When the state asks for a price check, syncTicketCnt briefly locks
                            // the count buttons, shows the price shimmer and asks the view model
                            // for a fresh price.
                            if (mainUIState.checkTicketPriceFlag)
                                syncTicketCnt()
                            binding.aeroexpressTicketConfigurationGoToNextStepButton.isEnabled =
                                mainUIState.isGoNextButtonEnabled

                            // A warning toast is shown each time a MainUI state arrives with this
                            // flag set.
                            if (mainUIState.isBuyTicketOnSelectedDateUnavailable)
                                CustomToastUtils.showCustomToast(
                                    requireActivity(),
                                    ToastType.DEFAULT_WARNING,
                                    listOf("Невозможно купить билет на выбранную дату"),
                                    48,
                                )
                        }
                    }
                }
                is AeroexpressPaymentCardState.ProcessPaymentState -> {
                    // The progress bar follows isRequestLoading. Once isRequestSucceed is
                    // non-null, the kept main state is dispatched back with GoMainState and the
                    // payment status activity is opened with that result and the Aeroexpress
                    // request code.
                    setProgressBarVisibility(state.isRequestLoading)
                    if (state.isRequestSucceed != null) {
                        _viewModel.dispatchAction(
                            AeroexpressPaymentCardAction.GoMainState(state.mainState),
                        )
                        AeroexpressPaymentStatusActivity.newInstance(
                            requireActivity(),
                            state.isRequestSucceed,
                            ActivityRequestHandler.RC_AEROEXPRESS_PAYMENT,
                        )
                    }
                }
            }
        }
    }

    /**
     * Pending delayed shimmer hides are dropped before the view goes, because their runnable reads
     * binding.
     */
    override fun onDestroyView() {
        _scheduleShimmerHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    /**
     * Every click and result subscription is created here and handed to scopedByPause, so they are
     * built again on each resume.
     */
    override fun onResume() {
        super.onResume()

        // The close icon closes the navigation bottom sheet that hosts this fragment.
        scopedByPause(
            binding.aeroexpressTicketConfigurationCloseCardIcon.onThrottledClick
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = {
                    doWithNavigationBottomSheet { close() }
                })
        )

        // The date picker opens only when the current state is a MainState holding MainUI; clicks
        // in any other state are ignored. The picker receives only the dates' timestamps, in list
        // order.
        scopedByPause(
            binding.aeroexpressTicketConfigurationDateField.onThrottledClick
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy { _ ->
                    when (val state = _viewModel.state.value) {
                        is AeroexpressPaymentCardState.MainState -> {
                            when (val mainUI = state.loadedUIState) {
                                is AeroexpressPaymentCardState.MainState.UIState.MainUI -> {
                                    AeroexpressDataPickerFragment.newInstance(
                                        mainUI.cardInfo.dates
                                            .toPersistentList()
                                            .map { it.dateTimeStamp },
                                        _bundler,
                                    ).apply {
                                        // Inside apply, this is the picker, which becomes the
                                        // sheet's root; the parent fragment manager is named
                                        // explicitly because this now refers to the picker.
                                        AeroExpressNavigationBottomSheetDialogFragment
                                            .showWithRootFragmentUsingBundler(
                                                rootFragment = this,
                                                fragmentManager = this@AeroexpressPaymentRootFragment.parentFragmentManager,
                                                requestKey = _requestCodeDataPick,
                                                bundler = _bundler,
                                            )
                                    }
                                }
                                else -> {
                                    // do nothing
                                }
                            }
                        }
                        else -> {
                            // do nothing
                        }
                    }
                }
        )

        // The tariff picker receives the full tariff list; as with dates, the click does nothing
        // unless MainUI is loaded.
        scopedByPause(
            binding.aeroexpressTicketConfigurationTariffField.onThrottledClick
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy { _ ->
                    when (val state = _viewModel.state.value) {
                        is AeroexpressPaymentCardState.MainState -> {
                            when (val mainUI = state.loadedUIState) {
                                is AeroexpressPaymentCardState.MainState.UIState.MainUI -> {
                                    AeroexpressTariffPickerFragment.newInstance(
                                        mainUI.cardInfo.tariffsListVO,
                                        _bundler,
                                    ).apply {
                                        AeroExpressNavigationBottomSheetDialogFragment
                                            .showWithRootFragmentUsingBundler(
                                                rootFragment = this,
                                                fragmentManager = this@AeroexpressPaymentRootFragment.parentFragmentManager,
                                                requestKey = _requestCodeTariffPick,
                                                bundler = _bundler,
                                            )
                                    }
                                }
                                else -> {
                                    //  do nothing
                                }
                            }
                        }
                        else -> {
                            // do nothing
                        }
                    }
                }
        )

        // The next-step click first needs a real payment book and a selected card with an id,
        // otherwise it shows a short toast. It then needs the route, a selected date and a
        // selected tariff, and returns silently if any is missing. Only then does it dispatch
        // InitPayment.
        scopedByPause(
            binding.aeroexpressTicketConfigurationGoToNextStepButton.onThrottledClick
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy { _ ->

                    val selectedCard = _paymentManager.getSelectedCard()
                    val cardid = selectedCard?.id
                    if (_paymentManager.isFakePaymentBook() || cardid == null) {
                        Toast.makeText(
                            requireContext(),
                            resources.getString(R.string.permission_error_title),
                            Toast.LENGTH_SHORT,
                        ).show()

                        return@subscribeBy
                    }

                    val routeData = routeModel ?: return@subscribeBy

                    when (val state = _viewModel.state.value) {
                        is AeroexpressPaymentCardState.MainState -> {
                            when (val mainUI = state.loadedUIState) {
                                is AeroexpressPaymentCardState.MainState.UIState.MainUI -> {
                                    // The request body takes, in order: the selected date as a
                                    // YYYYMMDD string from its unscaled timestamp, the selected
                                    // tariff id, both route ids, the literal "Card" and the card
                                    // id.
                                    _viewModel.dispatchAction(
                                        AeroexpressPaymentCardAction.InitPayment(
                                            AeroexpressPaymentRequestBody(
                                                mainUI.cardInfo.dates.firstOrNull { it.isDateSelected }
                                                    ?.let {
                                                        AeroexpressUtilsHelper
                                                            .getDateYYYYMMDDStringFromTimeStamp(
                                                                it.dateTimeStamp.toLong(),
                                                            )
                                                    } ?: return@subscribeBy,
                                                mainUI.cardInfo.tariffsListVO
                                                    .firstOrNull { it.isTariffSelected }
                                                    ?.tariffId ?: return@subscribeBy,
                                                routeData.routeIdFrom,
                                                routeData.routeIdTo,
                                                "Card",
                                                cardid,
                                            ),
                                        ),
                                    )
                                }
                                else -> {
                                    //  do nothing
                                }
                            }
                        }
                        else -> {
                            // do nothing
                        }
                    }
                }
        )

        // Each count change shows the price shimmer at once; the ticketPriceValue observer hides
        // it once a new price arrives while no tariff data is loading.
        scopedByPause(
            binding.aeroexpressTicketConfigurationTicketCountPlus.onThrottledClick
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy {
                    _viewModel.changeTicketCntValue(isIncrement = true)
                    showPriceViewLoadingShimmer(true)
                },
        )

        scopedByPause(
            binding.aeroexpressTicketConfigurationTicketCountMinus.onThrottledClick
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy {
                    _viewModel.changeTicketCntValue(isIncrement = false)
                    showPriceViewLoadingShimmer(true)
                },
        )

        // A date result is a position in the state's dates list. An out-of-range position is
        // dropped by getOrNull; for example position 5 with three dates does nothing. A reload is
        // dispatched only when the picked timestamp differs from the currently selected one, so
        // picking the selected date again does not reload.
        scopedByPause(
            AeroExpressNavigationBottomSheetDialogFragment
                .onResult(this, _requestCodeDataPick, _bundler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onNext = { selectedDatePos ->
                        when (val state = _viewModel.state.value) {
                            is AeroexpressPaymentCardState.MainState -> {
                                when (val mainUI = state.loadedUIState) {
                                    is AeroexpressPaymentCardState.MainState.UIState.MainUI -> {
                                        mainUI.cardInfo.dates.getOrNull(selectedDatePos)
                                            ?.apply {
                                                // The route copy takes the picked date's timestamp
                                                // as is, with no scaling by 1000, and is converted
                                                // into the request data for
                                                // LoadAeroexpressDataByDate.
                                                val routeData = routeModel
                                                    ?.updateDepartTimestamp(dateTimeStamp.toLong())
                                                    ?: return@subscribeBy
                                                if (mainUI.cardInfo.dates.firstOrNull { it.isDateSelected }?.dateTimeStamp != dateTimeStamp)
                                                    _viewModel.dispatchAction(
                                                        AeroexpressPaymentCardAction.LoadAeroexpressDataByDate(
                                                            routeData.toAeroexpressRequestData(),
                                                        ),
                                                    )
                                            }
                                    }
                                    else -> {
                                        // do nothing
                                    }
                                }
                            }
                            else -> {
                                // do nothing
                            }
                        }
                    },
                    onError = {
                        showMessage(R.string.error_unknown_common)
                    },
                ),
        )

        // A tariff result is likewise a position, here into tariffsListVO. The matching tariff
        // object is dispatched with OnNewTariffSelected without being compared to the current
        // selection, and errors in the result stream show a generic message.
        scopedByPause(
            AeroExpressNavigationBottomSheetDialogFragment
                .onResult(this, _requestCodeTariffPick, _bundler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onNext = { selectedTariffPos ->
                        when (val state = _viewModel.state.value) {
                            is AeroexpressPaymentCardState.MainState -> {
                                when (val mainUI = state.loadedUIState) {
                                    is AeroexpressPaymentCardState.MainState.UIState.MainUI -> {
                                        mainUI.cardInfo.tariffsListVO.getOrNull(selectedTariffPos)
                                            ?.apply {
                                                _viewModel.dispatchAction(
                                                    AeroexpressPaymentCardAction
                                                        .OnNewTariffSelected(this),
                                                )
                                            }
                                    }
                                    else -> {
                                        // do nothing
                                    }
                                }
                            }
                            else -> {
                                // do nothing
                            }
                        }
                    },
                    onError = {
                        showMessage(R.string.error_unknown_common)
                    },
                ),
        )
    }
    // endregion

    // region UNITS
    private fun setProgressBarVisibility(isVisible: Boolean) {
        binding.aeroexpressTicketConfigurationProgressBar.isVisible = isVisible
    }

    /**
     * The main body is made invisible rather than gone, so it keeps its layout space while the
     * shimmer covers it.
     */
    private fun showGeneralShimmer(isNeedToShow: Boolean) {
        binding.aeroexpressTicketConfigurationShimmerLayout.isShimmerAnimated = isNeedToShow
        binding.aeroexpressTicketConfigurationShimmerLayout.isVisible = isNeedToShow
        when (isNeedToShow) {
            true -> binding.aeroexpressTicketConfigurationMainBodyLayout.invisible()
            else -> binding.aeroexpressTicketConfigurationMainBodyLayout.visible()
        }
    }

    /**
     * When shown, the price value is kept invisible so the layout does not shift; when hidden, the
     * shimmer is removed from layout and its animation stopped.
     */
    private fun showPriceViewLoadingShimmer(isNeedToShow: Boolean) {
        when (isNeedToShow) {
            true -> {
                binding.aeroexpressTicketConfigurationPriceValueShimmer.isShimmerAnimated = true
                binding.aeroexpressTicketConfigurationPriceValueShimmer.visible()
                binding.aeroexpressTicketConfigurationPriceValue.invisible()
            }
            else -> {
                binding.aeroexpressTicketConfigurationPriceValueShimmer.isShimmerAnimated = false
                binding.aeroexpressTicketConfigurationPriceValueShimmer.gone()
                binding.aeroexpressTicketConfigurationPriceValue.visible()
            }
        }
    }

    /**
     * Showing the schedule shimmer is immediate, but hiding it is posted 300 ms later on
     * _scheduleShimmerHandler. Only onDestroyView clears these posts.
     */
    private fun showScheduleRvShimmer(isNeedToShow: Boolean) {
        when (isNeedToShow) {
            true -> {
                binding.aeroexpressTimetableShimmer.isShimmerAnimated = true
                binding.aeroexpressTimetableShimmer.visible()
                binding.aeroexpressScheduleTimesRv.invisible()
            }
            else -> _scheduleShimmerHandler.postDelayed({
                binding.aeroexpressTimetableShimmer.isShimmerAnimated = false
                binding.aeroexpressTimetableShimmer.gone()
                binding.aeroexpressScheduleTimesRv.visible()
            }, 300)
        }
    }

    /**
     * The tariff field is swapped with its shimmer in the same way as the price value, with no
     * delay.
     */
    private fun showTariffsShimmer(isNeedToShow: Boolean) {
        when (isNeedToShow) {
            true -> {
                binding.aeroexpressTariffShimmer.isShimmerAnimated = true
                binding.aeroexpressTariffShimmer.visible()
                binding.aeroexpressTicketConfigurationTariffField.invisible()
            }
            else -> {
                binding.aeroexpressTariffShimmer.isShimmerAnimated = false
                binding.aeroexpressTariffShimmer.gone()
                binding.aeroexpressTicketConfigurationTariffField.visible()
            }
        }
    }

    /**
     * Builds the agreement text from two strings with the link colour. The click listener on the
     * link part opens the user agreement, and LinkMovementMethod is set so taps on the link spans
     * reach that listener.
     */
    private fun setPolicyText() {
        val onTermsLinkClick = View.OnClickListener {
            showUserAgreement()
        }

        val firstPartWithLink = CoreTextUtils.makeTextWithLinks(
            getString(R.string.agreement_ae__next_part_one),
            getString(R.string.agreement_ae__next_part_two),
            ContextCompat.getColor(requireContext(), R.color.text_links_color),
            onTermsLinkClick,
        )

        binding.aeroexpressTicketConfigurationPolicyText.movementMethod =
            LinkMovementMethod.getInstance()
        binding.aeroexpressTicketConfigurationPolicyText.setText(
            firstPartWithLink,
            TextView.BufferType.SPANNABLE,
        )
    }

    /**
     * Uses offerData from whatever state is current; with no state, or a null or empty offerData,
     * the tap does nothing.
     */
    private fun showUserAgreement() {
        _viewModel.state.value?.run {
            offerData?.takeIf { it.isNotEmpty() }
                ?.let { OffersAgreementActivity.newInstance(requireContext(), it) }
        }
    }

    /**
     * Both count buttons are disabled for 500 ms so the count cannot change while the refreshed
     * price is requested.
     */
    private fun syncTicketCnt() {
        CommonUtils.tempDisabledView(
            binding.aeroexpressTicketConfigurationTicketCountPlus, 500,
        )
        CommonUtils.tempDisabledView(
            binding.aeroexpressTicketConfigurationTicketCountMinus, 500,
        )
        showPriceViewLoadingShimmer(true)
        _viewModel.refreshTicketPrice()
    }

    /**
     * The count view mirrors ticketCntValue as plain digits.
     */
    private fun configureTicketCntChange() {
        _viewModel.ticketCntValue.observe(viewLifecycleOwner) { tickets ->
            binding.aeroexpressTicketConfigurationTicketCountTv.text =
                tickets.toString()
        }
        // The price is shown with a ruble sign; the shimmer stays up while tariff data is still
        // loading, so a price that arrives mid-load does not reveal the field early.
        _viewModel.ticketPriceValue.observe(viewLifecycleOwner) { price ->
            binding.aeroexpressTicketConfigurationPriceValue.text =
                "$price ₽"

            if (!_viewModel.isTariffDataLoading())
                showPriceViewLoadingShimmer(false)
        }
    }

    /**
     * Forwards the payment view's card-existence flag to the view model each time it changes, for
     * as long as the view lifecycle is active.
     */
    private fun configureCardAddedUpdate() {
        binding.aeroexpressTicketConfigurationPaymentActivate.isAnyCardExistFlag
            .observe(viewLifecycleOwner) { isAnyCardExist ->
                _viewModel.updateIsCardAddedInfo(isAnyCardExist)
            }
    }
    // endregion
}
