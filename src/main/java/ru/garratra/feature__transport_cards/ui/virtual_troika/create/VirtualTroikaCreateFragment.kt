/*
 * Shows a form for creating a virtual Troika card or buying a ticket for one, where the user picks
 * a wallet, a ticket and a payment method and then starts payment. A mode decoded from the
 * fragment arguments sets the toolbar title and the description text. The view model's state
 * LiveData drives the screen: the main state fills the form, and one-shot states open selection
 * dialogs, navigate to pay processing or start a wallet payment. Clicks and dialog results are
 * subscribed in onResume and turned into actions sent back to the view model, as are payment
 * tokens received through onGetToken.
 */
package ru.garratra.feature__transport_cards.ui.virtual_troika.create

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible

import com.google.android.material.appbar.AppBarLayout
import com.google.gson.reflect.TypeToken

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy

import javax.annotation.CheckReturnValue

import org.kodein.di.instance

import ru.garratra.base.R as BaseR
import ru.garratra.base.core.base.BaseFragment
import ru.garratra.base.data.model.payment_service.PaymentServiceType
import ru.garratra.base.databinding.ApplicationToolbarWhiteBinding
import ru.garratra.core__android.RequestCodes
import ru.garratra.core__android.di.factoryInstance
import ru.garratra.core__android.inflateBy
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.core__android.onThrottledClick
import ru.garratra.core__android.span.spannedString
import ru.garratra.core__android.toolbar.HasCustomDynamicToolbar
import ru.garratra.core__android.toolbar.HasCustomToolbar
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.feature__transport_cards.R
import ru.garratra.feature__transport_cards.core.payment_service.PaymentServicesManager
import ru.garratra.feature__transport_cards.data.model.pay_processing.PayProcessingRequest
import ru.garratra.feature__transport_cards.data.model.payment_method.PaymentMethod
import ru.garratra.feature__transport_cards.data.model.payment_method.PaymentMethodResult
import ru.garratra.feature__transport_cards.data.model.virtual_troika.create.VirtualTroikaCreateMode
import ru.garratra.feature__transport_cards.databinding.TransportCardsVirtualTroikaCreateBinding
import ru.garratra.feature__transport_cards.ui.payment_method.TransportCardsPaymentMethodFragment
import ru.garratra.feature__transport_cards.utils.PaymentServiceGetTokenListener
import ru.garratra.utils.bundler.Bundler

/**
 * Screen for the virtual Troika create and buy-ticket flows. It gives the host a white toolbar
 * whose title comes from a String stream, and it receives wallet payment tokens as a
 * PaymentServiceGetTokenListener. All user input becomes VirtualTroikaCreateAction values sent to
 * the view model, and all rendering follows VirtualTroikaCreateState.
 */
class VirtualTroikaCreateFragment : BaseFragment(screenName = "virtual_troika_create"), HasCustomDynamicToolbar<String>, PaymentServiceGetTokenListener {

    /**
     * Assigned in onCreateView. onViewCreated, the state observer and onResume all read it and
     * assume that assignment has already happened.
     */
    private var binding by onDestroyNullable<TransportCardsVirtualTroikaCreateBinding>()

    private val _bundler by instance<Bundler>()
    /**
     * Used only when the state asks for a Google Pay or Samsung Pay payment.
     */
    private val _paymentServiceManager by instance<PaymentServicesManager>()

    /**
     * Inflates the shared white toolbar layout into the given container. Both getters bind the
     * view they are passed again to find the app bar and toolbar, so they expect the view returned
     * by onCreateView here.
     */
    @CheckReturnValue
    override fun onCreateCustomToolbar() = object : HasCustomToolbar.CustomToolbar.Layout() {
        @CheckReturnValue
        override fun onCreateView(container: ViewGroup) = container.context.inflateBy(BaseR.layout.application___toolbar__white, container)

        @CheckReturnValue
        override fun getAppBarLayout(view: View) = ApplicationToolbarWhiteBinding.bind(view).applicationAppBar

        @CheckReturnValue
        override fun getToolbar(view: View) = ApplicationToolbarWhiteBinding.bind(view).applicationToolbar
    }

    /**
     * Sets the title on the toolbar found by binding the app bar, not on the toolbar parameter.
     * When appBar is null the title stays unchanged.
     */
    @CheckReturnValue
    override fun onUpdateCustomToolbar(event: String, appBar: AppBarLayout?, toolbar: Toolbar) {
        appBar?.run {
            ApplicationToolbarWhiteBinding.bind(appBar).applicationToolbar.title = event
        }
    }

    /**
     * Decodes the mode from the arguments the same way onViewCreated does and emits a single
     * title. For example, BuyTicket emits the ticket title string. If there are no arguments or
     * the decode gives null, the stream never emits, so no title is ever set.
     */
    @CheckReturnValue
    override fun onCustomToolbarChanged(): Flowable<String> {
        val mode = arguments?.let { _bundler.fromBundle(object : TypeToken<VirtualTroikaCreateMode>() {}.type, it) as VirtualTroikaCreateMode? }
        return if (mode != null) {
            val title = when (mode) {
                VirtualTroikaCreateMode.Create -> R.string.transport_cards___virtual_troika__create__create_title
                VirtualTroikaCreateMode.BuyTicket -> R.string.transport_cards___virtual_troika__create__ticket_title
            }
            Flowable.just(getString(title))
        } else Flowable.never()
    }

    /**
     * The store, factory and lifecycle are passed as lambdas, so they are read only when the view
     * model is first accessed, after the fragment is attached.
     */
    private val _viewModel: VirtualTroikaCreateViewModel by ViewModelLazy(
        VirtualTroikaCreateViewModel::class,
        { viewModelStore },
        { factoryInstance },
        { lifecycle }
    )
    /**
     * Each key is the class's qualified name plus a suffix, for example
     * "...VirtualTroikaCreateFragment:wallet". The same key is passed both to the dialog's create
     * call and to its onResult call, which is how each dialog's result reaches the right
     * subscriber.
     */
    private val _requestCodeWallet = with(RequestCodes) { "${VirtualTroikaCreateFragment::class.qualifiedName}:wallet" }
    private val _requestCodeTicket = with(RequestCodes) { "${VirtualTroikaCreateFragment::class.qualifiedName}:ticket" }
    private val _requestCodePaymentMethod = with(RequestCodes) { "${VirtualTroikaCreateFragment::class.qualifiedName}:payment_method" }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated with attachToRoot false because the fragment manager attaches the returned root
        // itself.
        binding = TransportCardsVirtualTroikaCreateBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a decodable mode the screen leaves at once, and it returns before any observer
        // is registered, so no state is ever rendered.
        val mode = arguments?.let { _bundler.fromBundle(object : TypeToken<VirtualTroikaCreateMode>() {}.type, it) as VirtualTroikaCreateMode? } ?: run {
            navigation.navigateUp()
            return
        }
        binding.transportCardsVirtualTroikaCreateDescription.text = getString(
            when (mode) {
                VirtualTroikaCreateMode.Create -> R.string.transport_cards___virtual_troika__create__create_description
                VirtualTroikaCreateMode.BuyTicket -> R.string.transport_cards___virtual_troika__create__ticket_description
            }
        )
        // Needed so the ClickableSpan later placed in the offer text actually receives taps.
        binding.transportCardsVirtualTroikaCreateOffer.movementMethod = LinkMovementMethod.getInstance()
        // Routes view model events to the shared events observer, which is given the progress
        // view.
        _viewModel.onEvent().observe(viewLifecycleOwner, eventsObserver(binding.transportCardsVirtualTroikaCreateProgress))
        // One-shot states are handled once and then reset back to the main state
        _viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                // While the data is loading, the skeleton placeholder is shown in place of the
                // form.
                VirtualTroikaCreateState.Idle -> {
                    binding.transportCardsVirtualTroikaCreateSkeleton.root.isVisible = true
                    binding.transportCardsVirtualTroikaCreateContainer.isVisible = false
                }
                is VirtualTroikaCreateState.MainState -> {
                    binding.transportCardsVirtualTroikaCreateSkeleton.root.isVisible = false
                    binding.transportCardsVirtualTroikaCreateContainer.isVisible = true
                    // Builds the offer text from two strings joined by a newline, with a clickable
                    // span and blue foreground applied. The click handler captures the state being
                    // rendered, so it opens the offer screen with that state's offer content
                    // bundled as a String.
                    binding.transportCardsVirtualTroikaCreateOffer.text = requireContext().spannedString {
                        it.append(BaseR.string.application___offer_1)
                            .append('\n')
                            .append(BaseR.string.application___offer_2)
                            .spans {
                                object : ClickableSpan() {
                                    override fun onClick(view: View) {
                                        navigation.navigate(
                                            R.id.transport_cards___vtb_offer,
                                            _bundler.intoBundle(object : TypeToken<String>() {}.type, state.offer.content, Bundle())
                                        )
                                    }
                                }
                            }
                            .foreground(requireContext().getColor(BaseR.color.application___text_blue))
                    }
                    // A null wallet leaves the previous wallet text and icon as they were.
                    when (state.selectedWallet) {
                        PaymentServiceType.GooglePay -> {
                            binding.transportCardsVirtualTroikaCreateWalletInput.setText(R.string.transport_cards___google_pay)
                            binding.transportCardsVirtualTroikaCreateWalletIcon.setImageResource(R.drawable.transport_cards___google_pay)
                        }
                        PaymentServiceType.SamsungPay -> {
                            binding.transportCardsVirtualTroikaCreateWalletInput.setText(R.string.transport_cards___samsung_pay)
                            binding.transportCardsVirtualTroikaCreateWalletIcon.setImageResource(R.drawable.transport_cards___samsung_pay)
                        }
                        null -> {}
                    }
                    // Label rules: a wallet method shows no text because its icon identifies it, a
                    // saved card shows its pan through the card-number format, a new card shows
                    // its own label, and no method (null) shows "add".
                    binding.transportCardsVirtualTroikaCreatePayTypeAdd.text = when (val paymentMethod = state.selectedPaymentMethod) {
                        is PaymentMethod.PaymentService -> ""
                        is PaymentMethod.Card -> getString(R.string.transport_cards___card__number, paymentMethod.pan)
                        PaymentMethod.NewCard -> getString(R.string.transport_cards___payment_method__new_card)
                        else -> getString(BaseR.string.application___add)
                    }
                    // Resource 0 is used only in the null case, where the icon is also hidden.
                    binding.transportCardsVirtualTroikaCreatePayTypeIcon.isVisible = state.selectedPaymentMethod != null
                    binding.transportCardsVirtualTroikaCreatePayTypeIcon.setImageResource(
                        when (val paymentMethod = state.selectedPaymentMethod) {
                            is PaymentMethod.Card, PaymentMethod.NewCard -> BaseR.drawable.application___bank_card
                            is PaymentMethod.PaymentService -> when (paymentMethod.type) {
                                PaymentServiceType.GooglePay -> R.drawable.transport_cards___google_pay
                                PaymentServiceType.SamsungPay -> R.drawable.transport_cards___samsung_pay
                            }
                            else -> 0
                        }
                    )
                    // Only the card icons get the blue tint. Wallet brand icons get null, which
                    // clears any tint left from an earlier card selection.
                    binding.transportCardsVirtualTroikaCreatePayTypeIcon.imageTintList = when (state.selectedPaymentMethod) {
                        is PaymentMethod.Card, PaymentMethod.NewCard -> ColorStateList.valueOf(requireContext().getColor(BaseR.color.application___text_blue))
                        else -> null
                    }
                    // A null ticket passes null and so clears the field.
                    binding.transportCardsVirtualTroikaCreateTicketInput.setText(state.selectedTicket?.name)
                    binding.transportCardsVirtualTroikaCreateWalletContainer.isEnabled = state.isWalletsSelectEnabled
                    binding.transportCardsVirtualTroikaCreateWalletArrow.isVisible = state.isWalletsSelectEnabled
                    // Whether Next is enabled is worked out by the state itself, not by this
                    // fragment.
                    binding.transportCardsVirtualTroikaCreateNext.isEnabled = state.isNextEnabled()
                }
                is VirtualTroikaCreateState.PayResponseState -> {
                    // Hands the chosen wallet, together with the session id and url from the pay
                    // response, to the pay processing screen as a VirtualTroika request.
                    navigation.navigate(
                        R.id.virtual_troika__create___to___virtual_troika__pay_processing,
                        _bundler.intoBundle(
                            object : TypeToken<PayProcessingRequest>() {}.type,
                            PayProcessingRequest.VirtualTroika(
                                state.selectedWallet,
                                state.response.sessionId,
                                state.response.url
                            ),
                            Bundle()
                        )
                    )
                    // The one-shot state carries the main state it came from, so sending it back
                    // restores the form exactly as it was.
                    _viewModel.dispatchAction(VirtualTroikaCreateAction.BackToMainState(state.mainState))
                }
                is VirtualTroikaCreateState.SelectWalletState -> {
                    // Dialogs are shown through parentFragmentManager. Their results come back
                    // through the matching onResult subscriptions set up in onResume, keyed by the
                    // same request code.
                    VirtualTroikaSelectWalletFragment.create(_requestCodeWallet, _bundler, state.wallets)
                        .show(parentFragmentManager, null)
                    _viewModel.dispatchAction(VirtualTroikaCreateAction.BackToMainState(state.mainState))
                }
                is VirtualTroikaCreateState.SelectTicketState -> {
                    VirtualTroikaSelectTicketFragment.create(_requestCodeTicket, _bundler, state.tickets)
                        .show(parentFragmentManager, null)
                    _viewModel.dispatchAction(VirtualTroikaCreateAction.BackToMainState(state.mainState))
                }
                is VirtualTroikaCreateState.SelectPaymentMethodState -> {
                    TransportCardsPaymentMethodFragment.create(_requestCodePaymentMethod, _bundler, state.paymentMethods)
                        .show(parentFragmentManager, null)
                    _viewModel.dispatchAction(VirtualTroikaCreateAction.BackToMainState(state.mainState))
                }
                is VirtualTroikaCreateState.PayByPaymentServicesState -> {
                    // Google Pay needs the current activity, while Samsung Pay is started with the
                    // price alone.
                    when (state.paymentServiceType) {
                        PaymentServiceType.GooglePay -> _paymentServiceManager.payByGooglePay(requireActivity(), state.price)
                        PaymentServiceType.SamsungPay -> _paymentServiceManager.payBySamsungPay(state.price)
                    }
                    _viewModel.dispatchAction(VirtualTroikaCreateAction.BackToMainState(state.mainState))
                }
            }
        }
    }

    /**
     * Every subscription is made again on each resume. observeOn moves click and result handling
     * to the main thread before analytics are reported or actions are dispatched.
     */
    override fun onResume() {
        super.onResume()
        binding.transportCardsVirtualTroikaCreateWalletContainer.onThrottledClick
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                analyticManager.reportEvent("virtual_troika_create_click_select_wallet")
                _viewModel.dispatchAction(VirtualTroikaCreateAction.SelectWallet)
            })
            .scopedByPause()
        binding.transportCardsVirtualTroikaCreateTicketInput.onThrottledClick
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                analyticManager.reportEvent("virtual_troika_create_click_select_ticket")
                _viewModel.dispatchAction(VirtualTroikaCreateAction.SelectTicket)
            })
            .scopedByPause()
        // Both the payment icon and the add text open payment method selection, so their click
        // streams are merged into one handler.
        Flowable.mergeArray(
            binding.transportCardsVirtualTroikaCreatePayTypeIcon.onThrottledClick,
            binding.transportCardsVirtualTroikaCreatePayTypeAdd.onThrottledClick,
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                analyticManager.reportEvent("virtual_troika_create_click_select_payment_method")
                _viewModel.dispatchAction(VirtualTroikaCreateAction.SelectPaymentMethod)
            })
            .scopedByPause()
        // The chosen wallet and ticket come back from their dialogs and are passed to the view
        // model as result actions.
        VirtualTroikaSelectWalletFragment.onResult(this, _requestCodeWallet, _bundler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                _viewModel.dispatchAction(VirtualTroikaCreateAction.SelectWalletResult(it))
            })
            .scopedByPause()
        VirtualTroikaSelectTicketFragment.onResult(this, _requestCodeTicket, _bundler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                _viewModel.dispatchAction(VirtualTroikaCreateAction.SelectTicketResult(it))
            })
            .scopedByPause()
        // The payment method dialog can report either a selection or a deletion. Each one maps to
        // its own action, so the view model can update the selected method or the list.
        TransportCardsPaymentMethodFragment.onResult(this, _requestCodePaymentMethod, _bundler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                when (it) {
                    is PaymentMethodResult.SelectPaymentMethod -> {
                        _viewModel.dispatchAction(VirtualTroikaCreateAction.SelectPaymentMethodResult(paymentMethod = it.paymentMethod))
                    }
                    is PaymentMethodResult.DeletePaymentMethod -> {
                        _viewModel.dispatchAction(VirtualTroikaCreateAction.DeletePaymentMethodResult(paymentMethod = it.paymentMethod))
                    }
                }
            })
            .scopedByPause()
        // Reports the click and leaves it to the view model to decide what Next does in the
        // current state.
        binding.transportCardsVirtualTroikaCreateNext.onThrottledClick
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                analyticManager.reportEvent("virtual_troika_create_click_next")
                _viewModel.dispatchAction(VirtualTroikaCreateAction.ClickNext)
            }
            .scopedByDestroy()
    }

    /**
     * Forwards the wallet type and its token unchanged as a PayByPaymentServices action. Any
     * further payment steps are decided in the view model.
     */
    override fun onGetToken(paymentServiceType: PaymentServiceType, paymentToken: String) {
        _viewModel.dispatchAction(VirtualTroikaCreateAction.PayByPaymentServices(paymentServiceType = paymentServiceType, paymentToken = paymentToken))
    }
}
