/*
 * Shows a confirmation card for a ticket purchase and starts payment when the user confirms. The
 * route name, station ids, ticket count and price arrive as a bundled model in the arguments,
 * built by newInstance. The date and tariff come from the entries marked as selected in the state
 * of the shared CppkPaymentViewModel. On the next-step click the fragment builds a
 * CppkPaymentRequestBody and passes it to CppkProcessPaymentViewModel; when payment data arrives,
 * it opens CppkPaymentActivity with the form and callback URLs. Both view models are scoped to the
 * parent fragment, so this fragment must be hosted as a child and shares their state with its
 * siblings.
 */
package ru.garratra.ui.cppk_payment.ui.cppk_payment_card

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.gson.reflect.TypeToken
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import org.kodein.di.instance
import ru.garratra.base.core.base.BaseFragment
import ru.garratra.base.core.base.doWithNavigationBottomSheet
import ru.garratra.base.utils.CustomToastUtils
import ru.garratra.base.utils.ToastType
import ru.garratra.core__android.onThrottledClick
import ru.garratra.core__android.gone
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.core__android.visible
import ru.garratra.core__android.di.getFactoryInstance
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.databinding.FragmentCppkTicketInputCheckBinding
import ru.garratra.main.helpers.ActivityRequestHandler
import ru.garratra.ui.cppk_payment.data.model.bundlerModels.CppkCheckInputBundlerModel
import ru.garratra.ui.cppk_payment.data.model.dto.CppkPaymentRequestBody
import ru.garratra.ui.cppk_payment.helpers.CppkUtilsHelper
import ru.garratra.ui.cppk_payment.ui.cppk_payment_status.CppkPaymentActivity
import ru.garratra.utils.bundler.Bundler

class CppkPaymentInputCheckFragment : BaseFragment(screenName = "cppk_input_check") {

    /**
     * Set in onCreateView and read by the observers and click handlers below, which run only while
     * the view exists.
     */
    private var binding by onDestroyNullable<FragmentCppkTicketInputCheckBinding>()

    // Events and payment data are only handled after the user has confirmed the purchase
    private var requestSended = false

    /**
     * Used to decode the arguments with the same TypeToken type that newInstance used to encode
     * them, so the two type tokens must stay in step.
     */
    private val _bundler: Bundler by instance()

    /**
     * The store and lifecycle come from requireParentFragment, so this instance is shared with the
     * parent and its other children. The lazy value throws IllegalStateException if it is first
     * read while the fragment has no parent fragment.
     */
    private val _viewModel: CppkPaymentViewModel by ViewModelLazy(
        CppkPaymentViewModel::class,
        {
            requireParentFragment().viewModelStore
        },
        {
            getFactoryInstance()
        },
        {
            requireParentFragment().lifecycle
        },
    )

    /**
     * Uses the same parent scoping as the view model above, so the payment events and data it
     * holds belong to the parent, not to this view.
     */
    private val _cppkPaymentViewModel: CppkProcessPaymentViewModel by ViewModelLazy(
        CppkProcessPaymentViewModel::class,
        {
            requireParentFragment().viewModelStore
        },
        {
            getFactoryInstance()
        },
        {
            requireParentFragment().lifecycle
        },
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {

        super.onCreateView(inflater, container, savedInstanceState)

        // attachToParent is false because the fragment manager attaches the returned root itself.
        binding = FragmentCppkTicketInputCheckBinding.inflate(
            inflater, container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reset on every view creation. Values that the parent-scoped view models already hold are
        // delivered again to the new observers, and this flag makes them ignored until the user
        // presses the next-step button.
        requestSended = false
        // If the arguments are missing or fail to decode, the card stays empty and none of the
        // three observers is registered, including the payment observers.
        arguments?.let {
            val model =
                _bundler.fromBundle(
                    object : TypeToken<CppkCheckInputBundlerModel>() {}.type,
                    it,
                ) as CppkCheckInputBundlerModel?
            model?.let { model ->
                _viewModel.state.observe(viewLifecycleOwner) { state ->
                    when (state) {
                        is CppkPaymentCardState.MainState -> {
                            // Only the Main UI state fills the card; any other state leaves the
                            // current text unchanged.
                            when (state.loadedUIState) {
                                is CppkPaymentCardState.MainState.UIState.Main -> {
                                    // The first date with isDateSelected and the first tariff with
                                    // isTariffSelected are used. If either is absent, no field is
                                    // updated.
                                    state.loadedUIState.trainInfoStructVO.let { vo ->
                                        vo.availableDates.firstOrNull { it.isDateSelected }?.dateTimeStamp?.let { timeStamp ->
                                            val timeStampLong = timeStamp.toLong()
                                            vo.tariffs.firstOrNull { it.isTariffSelected }?.let {
                                                binding.cppkTicketConfigurationDepartureDateTv.text =
                                                    CppkUtilsHelper.getDateDDMMYYStringFromTimeStamp(
                                                        timeStampLong,
                                                    )
                                                binding.cppkTicketConfigurationDepartureRouteNameTv.text = model.routeName
                                                binding.cppkTicketConfigurationTicketTypeTv.text = it.ticketType
                                                // The direction text is a constant and is not taken
                                                // from the state or the arguments.
                                                binding.cppkTicketConfigurationDepartureDirectionReversableTv.text = "Туда"
                                                binding.cppkTicketConfigurationDepartureTariffTypeTv.text = it.tariffName
                                                binding.cppkTicketConfigurationDepartureTicketCntTv.text = model.ticketCnt
                                                // The price string from the arguments is shown as it
                                                // is, followed by the ruble sign, with no number
                                                // formatting.
                                                binding.cppkTicketConfigurationDepartureTicketsTotalPriceTv.text =
                                                    "${model.ticketPrice}  ₽"
                                            }
                                        }
                                    }
                                }
                                else -> {}
                            }
                        }
                        else -> {}
                    }
                }
                // For each emission a new observer is built by eventsObserver, which is given the
                // progress bar, and the events are passed straight to it. Any message text is
                // shown as a warning toast at the top of the screen.
                _cppkPaymentViewModel.onEvent().observe(viewLifecycleOwner) { events ->
                    if (requestSended) {
                        eventsObserver(binding.cppkTicketConfigurationProgressBar) { text ->
                            CustomToastUtils.showCustomToast(
                                requireActivity(),
                                ToastType.DEFAULT_WARNING,
                                listOf(text),
                                Gravity.TOP,
                                y = 0,
                            )
                        }.onChanged(events)
                    }
                }

                _cppkPaymentViewModel.cppkPaymentData.observe(viewLifecycleOwner) { vo ->
                    if (requestSended) {

                        // The progress bar shown by the click handler is hidden before the payment
                        // screen is launched.
                        binding.cppkTicketConfigurationProgressBar.gone()

                        // requestSended is not cleared here, so each new emission while it is true
                        // launches the payment screen again.
                        CppkPaymentActivity.newInstance(
                            requireActivity(),
                            vo.paymentFormUrl,
                            vo.callbackUrl,
                            ActivityRequestHandler.RC_CPPK_PAYMENT,
                        )
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This subscription is made on each resume and passed to scopedByPause, and the close-icon
        // subscription below is handled the same way.
        binding.cppkTicketConfigurationGoToNextStepButton.onThrottledClick
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                // Reads a snapshot of the current state instead of observing it. If the state is
                // not MainState with a Main UI state, the click has no effect.
                when (val state = _viewModel.state.value) {
                    is CppkPaymentCardState.MainState -> {
                        when (state.loadedUIState) {
                            is CppkPaymentCardState.MainState.UIState.Main -> {
                                // Set before the request is made so that the events and payment
                                // data it produces pass the requestSended gate in the observers.
                                requestSended = true
                                binding.cppkTicketConfigurationProgressBar.visible()
                                state.loadedUIState.trainInfoStructVO.let { vo ->
                                    (vo.availableDates.firstOrNull { it.isDateSelected }?.dateTimeStamp)?.let { timeStamp ->
                                        val timeStampLong = timeStamp.toLong()
                                        vo.tariffs.firstOrNull { it.isTariffSelected }?.let {
                                            // The arguments are decoded again here. The request
                                            // body combines the selected date, formatted by
                                            // getDateYYYYMMDDStringFromTimeStamp from the same
                                            // timestamp the card displays, with the selected
                                            // tariffId and the fromId and toId from the arguments.
                                            arguments?.let { bundle ->
                                                val model =
                                                    _bundler.fromBundle(
                                                        object : TypeToken<CppkCheckInputBundlerModel>() {}.type,
                                                        bundle,
                                                    ) as CppkCheckInputBundlerModel?
                                                model?.let { model ->
                                                    _cppkPaymentViewModel.getCppkPaymentBody(
                                                        CppkPaymentRequestBody(
                                                            CppkUtilsHelper.getDateYYYYMMDDStringFromTimeStamp(
                                                                timeStampLong,
                                                            ),
                                                            it.tariffId,
                                                            model.fromId,
                                                            model.toId,
                                                        ),
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            else -> {}
                        }
                    }
                    else -> {}
                }
            }.scopedByPause()

        // Closing goes back through the bottom-sheet navigation helper.
        binding.cppkTicketInputCheckCloseCardIcon.onThrottledClick
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                doWithNavigationBottomSheet {
                    goBack()
                }
            }
            .scopedByPause()
    }

    companion object {

        /**
         * Packs all five strings into one CppkCheckInputBundlerModel in a fresh Bundle. The count
         * and price stay as strings and are displayed verbatim. The bundler passed in must be able
         * to produce what the fragment's injected Bundler decodes in onViewCreated and onResume.
         */
        @JvmStatic
        fun newInstance(
            routeName: String,
            fromId: String,
            toId: String,
            ticketCnt: String,
            ticketPrice: String,
            bundler: Bundler,
        ): CppkPaymentInputCheckFragment {
            val fragment = CppkPaymentInputCheckFragment().apply {
                arguments = bundler.intoBundle(
                    object : TypeToken<CppkCheckInputBundlerModel>() {}.type,
                    CppkCheckInputBundlerModel(
                        routeName,
                        fromId,
                        toId,
                        ticketCnt,
                        ticketPrice,
                    ),
                    Bundle(),
                )
            }
            return fragment
        }
    }
}
