/*
 * Runs the Troika card top-up screen. It reads a TroikaTopUpRequest from the fragment arguments,
 * draws the view model's state and sends user input back as actions. Control runs in a loop:
 * onViewCreated observes state, Idle triggers InitialLoading, and MainState redraws the form. Each
 * one-shot state (payment method picker, ticket picker, Google Pay or Samsung Pay, Sber link, pay
 * processing) performs its side effect and then dispatches BackToMainState with the main state it
 * carries. Input listeners and dialog results are subscribed in onResume and bound with
 * scopedByPause. A Sber payment leaves the app through SberActivityContract and comes back to the
 * write-payment screen.
 */
package ru.garratra.feature__transport_cards.ui.troika.top_up

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.text.InputFilter
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.reflect.TypeToken
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.annotation.CheckReturnValue
import org.kodein.di.instance
import ru.garratra.base.R as BaseR
import ru.garratra.base.core.base.BaseFragment
import ru.garratra.base.data.model.payment_service.PaymentServiceType
import ru.garratra.base.databinding.ApplicationToolbarWhiteBinding
import ru.garratra.core.email.formatDefault
import ru.garratra.core.lazyGet
import ru.garratra.core.rx.throttleUserInput
import ru.garratra.core__android.DigitsInputFilter
import ru.garratra.core.extensions.dimensions.dpToPx
import ru.garratra.core__android.inflateBy
import ru.garratra.core__android.normalizeTroikaNumber
import ru.garratra.core__android.navigation.NavigateBackHandler
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.core__android.onTextChanged
import ru.garratra.core__android.onThrottledClick
import ru.garratra.core__android.setTextByState
import ru.garratra.core__android.span.spannedString
import ru.garratra.core__android.toolbar.HasCustomToolbar
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.core__android.visible
import ru.garratra.core__android.di.getFactoryInstance
import ru.garratra.feature__transport_cards.R
import ru.garratra.feature__transport_cards.core.payment_service.PaymentServicesManager
import ru.garratra.feature__transport_cards.data.model.pay_processing.PayProcessingRequest
import ru.garratra.feature__transport_cards.data.model.payment_method.PaymentMethod
import ru.garratra.feature__transport_cards.data.model.payment_method.PaymentMethodResult
import ru.garratra.feature__transport_cards.data.model.troika.top_up.TroikaTopUpRequest
import ru.garratra.feature__transport_cards.data.model.troika.write_payment.WritePaymentMode
import ru.garratra.feature__transport_cards.databinding.TransportCardsTroikaTopUpBinding
import ru.garratra.feature__transport_cards.ui.payment_method.TransportCardsPaymentMethodFragment
import ru.garratra.feature__transport_cards.utils.PaymentServiceGetTokenListener
import ru.garratra.utils.bundler.Bundler
import timber.log.Timber

/**
 * Decodes its request from the arguments in three places: onViewCreated, the Sber result callback
 * and onNavigateBack. Each place works on its own copy, so the arguments bundle must stay
 * unchanged for the fragment's life.
 */
class TroikaTopUpFragment : BaseFragment(
    screenName = "troika_top_up"
), HasCustomToolbar, PaymentServiceGetTokenListener, NavigateBackHandler {

    companion object {
        /**
         * Both parseResult checks need this text in the returned intent's data URI before a Sber
         * result counts as a success.
         */
        const val DEEPLINK_SBER_TROYKA: String = "sb-troyka-payment"
    }

    /**
     * Turns TroikaTopUpRequest, WritePaymentMode, PayProcessingRequest and the offer content into
     * and out of Bundles, and is passed to both picker dialogs so their results can be decoded.
     */
    private val _bundler: Bundler by instance()

    private val _paymentServiceManager: PaymentServicesManager by instance()

    /**
     * Built from the fragment's own viewModelStore, the injected factory and the fragment
     * lifecycle, so it outlives view recreation while the fragment stays in the store.
     */
    private val _viewModel: TroikaTopUpViewModel by ViewModelLazy(
        TroikaTopUpViewModel::class,
        { viewModelStore },
        { getFactoryInstance() },
        { lifecycle }
    )

    /**
     * Assigned in onCreateView and delegated to onDestroyNullable. It is read only between view
     * creation and destruction, in onViewCreated, the state observer and onResume.
     */
    private var binding: TransportCardsTroikaTopUpBinding by onDestroyNullable()

    private var priceOfWaitingPayment: String? = null

    /**
     * A fragment field, not tied to the view, so one adapter is reused each time the view is
     * rebuilt. Its onItemClick stream is subscribed again in every onResume.
     */
    private val _pricesAdapter: TroikaTopUpPricesAdapter by lazyGet {
        TroikaTopUpPricesAdapter()
    }

    /**
     * Result key for the payment method dialog. It is built from the qualified class name plus a
     * suffix, so it differs from the tickets key and each onResult stream in onResume picks up
     * only its own dialog's results.
     */
    private val _requestCodePaymentMethod: String =
        "${TroikaTopUpFragment::class.qualifiedName}:payment_method"

    private val _requestCodeTickets: String =
        "${TroikaTopUpFragment::class.qualifiedName}:tickets"

    /**
     * Supplies the white application toolbar instead of the default one. Each getter binds the
     * inflated view again to reach the app bar or the toolbar.
     */
    @CheckReturnValue
    override fun onCreateCustomToolbar(): HasCustomToolbar.CustomToolbar =
        object : HasCustomToolbar.CustomToolbar.Layout() {

            @CheckReturnValue
            override fun onCreateView(container: ViewGroup): View = container.context.inflateBy(
                BaseR.layout.application___toolbar__white,
                container
            )

            @CheckReturnValue
            override fun getAppBarLayout(view: View): AppBarLayout =
                ApplicationToolbarWhiteBinding.bind(view).applicationAppBar

            @CheckReturnValue
            override fun getToolbar(view: View): Toolbar =
                ApplicationToolbarWhiteBinding.bind(view).applicationToolbar
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The super call goes first, and its returned view is ignored because the screen uses its
        // own binding root.
        super.onCreateView(inflater, container, savedInstanceState)
        binding = TransportCardsTroikaTopUpBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing arguments bundle, or one that does not decode, gives null and is handled just
        // below.
        val request: TroikaTopUpRequest? = arguments?.let { args ->
            _bundler.fromBundle(object : TypeToken<TroikaTopUpRequest>() {}.type, args) as TroikaTopUpRequest?
        }
        // Without a request there is nothing to load. The screen navigates up and returns before
        // any observer is registered, so the view model never receives InitialLoading.
        if (request == null) {
            navigation.navigateUp()
            Timber.e("Invalid request")
            return
        }
        // Only a Balance request can carry a preset price. For example, a price whose roundRubles
        // is 300 stores "300", which later fills the price field.
        if (request is TroikaTopUpRequest.Balance) {
            priceOfWaitingPayment = request.price?.roundRubles?.toString()
        }
        binding.transportCardsTroikaTopUpNumber.setText(request.cardNumber.normalizeTroikaNumber())
        binding.transportCardsTroikaTopUpPricesList.adapter = _pricesAdapter
        binding.transportCardsTroikaTopUpOffer.movementMethod = LinkMovementMethod.getInstance()
        binding.transportCardsTroikaTopUpPrice.apply {
            // Allows digits only and at most four characters, so the largest amount that can be
            // typed is 9999. The view model still checks the amount against its min and max.
            filters = arrayOf(
                DigitsInputFilter(),
                InputFilter.LengthFilter(4)
            )
        }
        // One-shot events are shown using the top-up progress view.
        _viewModel
            .onEvent()
            .observe(viewLifecycleOwner, eventsObserver(binding.transportCardsTroikaTopUpProgress))
        _viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                // The first state shows the skeleton, hides the form and starts loading with the
                // decoded request.
                TroikaTopUpState.Idle -> {
                    binding.transportCardsTroikaTopUpSkeleton.root.isVisible = true
                    binding.transportCardsTroikaTopUpContainer.isVisible = false
                    _viewModel.dispatchAction(TroikaTopUpAction.InitialLoading(request))
                }
                is TroikaTopUpState.ChangePayTypeState -> {
                    // Opens the payment method dialog under the payment method key. Its result
                    // comes back through the onResult stream set up in onResume.
                    TransportCardsPaymentMethodFragment
                        .create(_requestCodePaymentMethod, _bundler, state.paymentMethods)
                        .show(parentFragmentManager, null)
                    // Returns to the carried main state right after the side effect. The view
                    // model then no longer holds this transient state, and a later delivery of the
                    // state will not open the dialog a second time. The same pattern follows every
                    // one-shot branch below.
                    _viewModel.dispatchAction(TroikaTopUpAction.BackToMainState(state.mainState))
                }
                is TroikaTopUpState.TicketsSelectState -> {
                    TroikaTopUpSelectTicketFragment.create(
                        _requestCodeTickets,
                        _bundler,
                        state.tickets
                    ).show(parentFragmentManager, null)
                    _viewModel.dispatchAction(TroikaTopUpAction.BackToMainState(state.mainState))
                }

                is TroikaTopUpState.PayByPaymentServicesState -> {
                    // Google Pay needs the host activity and Samsung Pay needs only the price. The
                    // token comes back through onGetToken, which this fragment implements as
                    // PaymentServiceGetTokenListener.
                    when (state.paymentServiceType) {
                        PaymentServiceType.GooglePay -> {
                            _paymentServiceManager.payByGooglePay(requireActivity(), state.price)
                        }

                        PaymentServiceType.SamsungPay -> {
                            _paymentServiceManager.payBySamsungPay(state.price)
                        }
                    }
                    _viewModel.dispatchAction(TroikaTopUpAction.BackToMainState(state.mainState))
                }

                is TroikaTopUpState.SberPayResponseState -> {
                    // Launches the external Sber flow with the link from the state. The outcome
                    // arrives in the sberContract callback.
                    sberContract.launch(state.link)
                    _viewModel.dispatchAction(TroikaTopUpAction.BackToMainState(state.mainState))
                }

                is TroikaTopUpState.PayResponseState -> {
                    // The boolean flag is true for a Ticket request and for a Balance request
                    // without a preset price. It is false for a Balance with a price and for all
                    // unbound and confirm requests.
                    navigation.navigate(
                        R.id.troika__top_up___to___troika__pay_processing,
                        _bundler.intoBundle(
                            object : TypeToken<PayProcessingRequest>() {}.type,
                            PayProcessingRequest.Troika(
                                state.response.sessionId,
                                state.response.mainUrl,
                                (request is TroikaTopUpRequest.Balance && request.price == null)
                                        || request is TroikaTopUpRequest.Ticket
                            ),
                            Bundle()
                        )
                    )
                    _viewModel.dispatchAction(TroikaTopUpAction.BackToMainState(state.mainState))
                }
                is TroikaTopUpState.MainState -> {
                    // Shows the form and hides the skeleton. This swaps back the visibility that
                    // Idle set.
                    binding.transportCardsTroikaTopUpSkeleton.root.isVisible = false
                    binding.transportCardsTroikaTopUpContainer.isVisible = true
                    // The valid branch clears the error and writes the formatted email through
                    // setTextByState. The two error branches set only the message and leave the
                    // text as typed.
                    when (val inputEmailState = state.inputEmailState) {
                        is TroikaTopUpState.MainState.InputEmailState.Valid ->  {
                            binding.transportCardsTroikaTopUpEmailContainer.error = null
                            binding.transportCardsTroikaTopUpEmail.setTextByState(inputEmailState.email?.formatDefault())
                        }
                        TroikaTopUpState.MainState.InputEmailState.EmptyError -> {
                            binding.transportCardsTroikaTopUpEmailContainer.error =
                                getString(BaseR.string.application___validation__empty__error)
                        }
                        TroikaTopUpState.MainState.InputEmailState.ValidError -> {
                            binding.transportCardsTroikaTopUpEmailContainer.error =
                                getString(BaseR.string.application___email__validation__error)
                        }
                    }
                    when (val priceState = state.inputPriceState) {
                        is TroikaTopUpState.MainState.InputPriceState.Valid -> {
                            binding.transportCardsTroikaTopUpPriceContainer.error = null
                            // Focus is cleared only when the state asks for it, so typing into a
                            // valid field does not lose the cursor.
                            if (priceState.clearFocus) {
                                binding.transportCardsTroikaTopUpPrice.clearFocus()
                            }
                        }
                        is TroikaTopUpState.MainState.InputPriceState.Error -> {
                            // The error message includes the allowed range, using the state's min
                            // and max rubles.
                            binding.transportCardsTroikaTopUpPriceContainer.error =
                                getString(
                                    R.string.transport_cards___troika__top_up__price__error,
                                    priceState.priceMinRubles,
                                    priceState.priceMaxRubles
                                )
                        }
                    }
                    // Uses the request from the arguments, not state.request. All three
                    // balance-type requests need a range where priceMin and priceMax differ.
                    if (request is TroikaTopUpRequest.Balance
                        || request is TroikaTopUpRequest.UnboundBalance
                        || request is TroikaTopUpRequest.ConfirmBindPayment
                    ) {
                        // When the limits differ, the hint shows them. When they are equal, or
                        // both are null because there is no balance product, top-up is
                        // unavailable: a message is shown, the screen navigates up and the view
                        // model is reset to Idle.
                        if (state.topUpProducts.balance?.priceMax != state.topUpProducts.balance?.priceMin) {
                            binding.transportCardsTroikaTopUpPrice.hint = getString(
                                R.string.transport_cards___troika__top_up__price__hint,
                                state.topUpProducts.balance?.priceMin?.roundRubles,
                                state.topUpProducts.balance?.priceMax?.roundRubles
                            )
                        } else {
                            showMessage(R.string.transport_cards___troika__top_up__balance__unavailable)
                            navigation.navigateUp()
                            _viewModel.dispatchAction(TroikaTopUpAction.Idle)
                        }
                    }
                    if (request is TroikaTopUpRequest.Ticket
                        || request is TroikaTopUpRequest.UnboundTicket
                    ) {
                        // A ticket-type request with an empty ticket list leaves the screen the
                        // same way the unavailable balance case does.
                        if (state.topUpProducts.tickets.isEmpty()) {
                            showMessage(R.string.transport_cards___troika__top_up__ticket__unavailable)
                            navigation.navigateUp()
                            _viewModel.dispatchAction(TroikaTopUpAction.Idle)
                        }
                    }
                    // A saved card shows its pan through the card number format. Payment services
                    // and Sber show no text, and a new card shows its own label. No selection,
                    // which is null and falls to the else branch, shows the "add" label.
                    binding.transportCardsTroikaTopUpPayTypeAdd.text =
                        when (state.selectedPaymentMethod) {
                            is PaymentMethod.Card -> getString(
                                R.string.transport_cards___card__number,
                                state.selectedPaymentMethod.pan
                            )

                            is PaymentMethod.PaymentService,
                            PaymentMethod.Sber -> ""

                            PaymentMethod.NewCard -> getString(R.string.transport_cards___payment_method__new_card)
                            else -> getString(BaseR.string.application___add)
                        }
                    // The icon is shown only when a method is selected. In the no-selection case
                    // the resource below is 0.
                    binding.transportCardsTroikaTopUpPayTypeIcon.visibility =
                        if (state.selectedPaymentMethod != null) View.VISIBLE else View.GONE
                    binding.transportCardsTroikaTopUpPayTypeIcon.setImageResource(
                        when (state.selectedPaymentMethod) {
                            is PaymentMethod.Card,
                            PaymentMethod.NewCard -> BaseR.drawable.application___bank_card

                            is PaymentMethod.PaymentService -> when (state.selectedPaymentMethod.type) {
                                PaymentServiceType.GooglePay -> R.drawable.transport_cards___google_pay
                                PaymentServiceType.SamsungPay -> R.drawable.transport_cards___samsung_pay
                            }

                            PaymentMethod.Sber -> R.drawable.transport_cards___sber
                            else -> 0
                        }
                    )
                    // Card icons are tinted blue when there is a choice of more than one payment
                    // method, and grey otherwise. All other icons keep their own colours because
                    // the tint is null.
                    binding.transportCardsTroikaTopUpPayTypeIcon.imageTintList =
                        when (state.selectedPaymentMethod) {
                            is PaymentMethod.Card,
                            PaymentMethod.NewCard -> ColorStateList.valueOf(
                                requireContext().getColor(
                                    if (state.paymentMethods.size > 1) {
                                        BaseR.color.application___text_blue
                                    } else {
                                        BaseR.color.application___text_second
                                    }
                                )
                            )

                            else -> null
                        }
                    // Only the Google Pay icon wraps its content. Every other icon, including the
                    // hidden no-selection case, is fixed at 24dp wide.
                    binding.transportCardsTroikaTopUpPayTypeIcon.updateLayoutParams<ViewGroup.LayoutParams> {
                        width = when (state.selectedPaymentMethod) {
                            is PaymentMethod.PaymentService -> when (state.selectedPaymentMethod.type) {
                                PaymentServiceType.GooglePay -> ViewGroup.LayoutParams.WRAP_CONTENT
                                PaymentServiceType.SamsungPay -> requireContext().dpToPx(24f)
                            }

                            else -> requireContext().dpToPx(24f)
                        }
                    }
                    // With one payment method or none, the picker cannot be opened from the icon
                    // or the label, though the click subscriptions in onResume stay active.
                    binding.transportCardsTroikaTopUpPayTypeIcon.isEnabled =
                        state.paymentMethods.size > 1
                    binding.transportCardsTroikaTopUpPayTypeAdd.isEnabled =
                        state.paymentMethods.size > 1
                    // A Sber payment hides both the email field and its title.
                    binding.transportCardsTroikaTopUpEmailContainer.isVisible =
                        state.selectedPaymentMethod !is PaymentMethod.Sber
                    binding.transportCardsTroikaTopUpEmailTitle.isVisible =
                        state.selectedPaymentMethod !is PaymentMethod.Sber
                    // Switches on state.request rather than the argument request. For balance
                    // types the field shows the waiting price if set, otherwise the selected
                    // product's rounded price.
                    when (state.request) {
                        is TroikaTopUpRequest.Balance,
                        is TroikaTopUpRequest.UnboundBalance,
                        is TroikaTopUpRequest.ConfirmBindPayment -> {
                            binding.transportCardsTroikaTopUpPrice.setTextByState(
                                priceOfWaitingPayment ?: state.selectedProduct?.price?.roundRubles?.toString()
                            )
                        }
                        is TroikaTopUpRequest.Ticket,
                        is TroikaTopUpRequest.UnboundTicket -> {
                            // The ticket text is written only once a product is selected, so
                            // before that the field keeps its earlier text.
                            state.selectedProduct?.let { product ->
                                binding.transportCardsTroikaTopUpTicket.setText(
                                    getString(
                                        R.string.transport_cards___troika__top_up__ticket,
                                        product.name,
                                        product.price.rubles
                                    )
                                )
                            }
                        }
                    }
                    // The request here shadows the one from onViewCreated. The price field is
                    // editable, and the quick-price list shown, only when the amount is not fixed:
                    // both conditions are false for a Balance with a price and for
                    // ConfirmBindPayment, and true for everything else in this branch.
                    when (val request = state.request) {
                        is TroikaTopUpRequest.Balance,
                        is TroikaTopUpRequest.UnboundBalance,
                        is TroikaTopUpRequest.ConfirmBindPayment -> {
                            binding.transportCardsTroikaTopUpPrice.isEnabled =
                                ((request !is TroikaTopUpRequest.Balance ||
                                        request.price == null) &&
                                        request !is TroikaTopUpRequest.ConfirmBindPayment)
                            binding.transportCardsTroikaTopUpPriceContainer.suffixText = "₽"
                            binding.transportCardsTroikaTopUpPriceContainer.visible()
                            binding.transportCardsTroikaTopUpPricesList.isVisible =
                                !((request is TroikaTopUpRequest.Balance &&
                                        request.price != null) ||
                                        request is TroikaTopUpRequest.ConfirmBindPayment)
                            binding.transportCardsTroikaTopUpTitle.text = getString(
                                R.string.transport_cards___troika__top_up__balance__title
                            )
                        }
                        is TroikaTopUpRequest.Ticket,
                        is TroikaTopUpRequest.UnboundTicket -> {
                            // Ticket requests show the ticket picker and use the ticket title. The
                            // price container's visibility is not changed here.
                            binding.transportCardsTroikaTopUpTicketContainer.visible()
                            binding.transportCardsTroikaTopUpTitle.text = getString(
                                R.string.transport_cards___ticket
                            )
                        }
                    }
                    _pricesAdapter.submitList(state.pricesItems)
                    // Builds the offer text from two strings. The clickable span opens the offer
                    // screen with state.offer.content, and the text is coloured blue. The span
                    // captures this state, so a tap uses the offer from the latest MainState
                    // drawn.
                    binding.transportCardsTroikaTopUpOffer.text = requireContext().spannedString {
                        it.append(BaseR.string.application___offer_1)
                            .append('\n')
                            .append(BaseR.string.application___offer_2)
                            .spans {
                                object : ClickableSpan() {
                                    override fun onClick(widget: View) {
                                        navigation.navigate(
                                            R.id.transport_cards___vtb_offer,
                                            _bundler.intoBundle(
                                                object : TypeToken<String>() {}.type,
                                                state.offer.content,
                                                Bundle()
                                            )
                                        )
                                    }
                                }
                            }
                            .foreground(requireContext().getColor(BaseR.color.application___text_blue))
                    }
                    // The view model's state decides whether the Next button is enabled.
                    binding.transportCardsTroikaTopUpNext.isEnabled = state.checkNextEnabled()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Both the payment icon and its label open the payment method picker through the same
        // action, after reporting the same analytics event.
        sequenceOf(
            binding.transportCardsTroikaTopUpPayTypeIcon,
            binding.transportCardsTroikaTopUpPayTypeAdd
        )
            .forEach { view ->
                view.onThrottledClick
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy {
                        analyticManager.reportEvent("troika_top_up_click_select_payment_method")
                        _viewModel.dispatchAction(TroikaTopUpAction.ChangePaymentType)
                    }
                    .scopedByPause()
            }
        // Every change to the price text is sent to the view model, including text set by
        // setTextByState and by a quick-price tap.
        binding.transportCardsTroikaTopUpPrice.onTextChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                _viewModel.dispatchAction(TroikaTopUpAction.InputPrice(it))
            }
            .scopedByPause()
        binding.transportCardsTroikaTopUpNext.onThrottledClick
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                analyticManager.reportEvent("troika_top_up_click_next")
                _viewModel.dispatchAction(TroikaTopUpAction.ClickNext)
            }
            .scopedByPause()
        binding.transportCardsTroikaTopUpTicket.onThrottledClick
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                analyticManager.reportEvent("troika_top_up_click_select_ticket")
                _viewModel.dispatchAction(TroikaTopUpAction.SelectTicket)
            }
            .scopedByPause()
        // A quick-price tap focuses the price field and writes the item value without its last two
        // characters. A five-character value has lastIndex 4, so substring(0, 3) keeps the first
        // three. The cursor is then moved to the end.
        _pricesAdapter.onItemClick
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                binding.transportCardsTroikaTopUpPrice.requestFocus()
                binding.transportCardsTroikaTopUpPrice.setText(
                    it.value.substring(0, it.value.lastIndex - 1)
                )
                binding.transportCardsTroikaTopUpPrice.setSelection(
                    binding.transportCardsTroikaTopUpPrice.length()
                )
            }
            .scopedByPause()
        binding.transportCardsTroikaTopUpEmail.onTextChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                _viewModel.dispatchAction(TroikaTopUpAction.InputEmail(it))
            }
            .scopedByPause()
        // The payment method dialog can report a selection or a deletion, and each becomes a
        // matching action.
        TransportCardsPaymentMethodFragment
            .onResult(this, _requestCodePaymentMethod, _bundler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                when (it) {
                    is PaymentMethodResult.SelectPaymentMethod -> _viewModel.dispatchAction(
                        TroikaTopUpAction.SelectPaymentMethodResult(it.paymentMethod)
                    )

                    is PaymentMethodResult.DeletePaymentMethod -> _viewModel.dispatchAction(
                        TroikaTopUpAction.DeletePaymentMethodResult(it.paymentMethod)
                    )
                }
            }
            .scopedByPause()
        // The chosen ticket from the ticket dialog is passed on as InputTicket.
        TroikaTopUpSelectTicketFragment
            .onResult(this, _requestCodeTickets, _bundler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                _viewModel.dispatchAction(
                    TroikaTopUpAction.InputTicket(it)
                )
            }
            .scopedByPause()
    }

    /**
     * Registered when the fragment is constructed, because the Activity Result API needs
     * registration before the fragment is created. A null result, meaning anything that
     * parseResult did not accept, ends the callback without navigating.
     */
    private val sberContract: ActivityResultLauncher<String> = registerForActivityResult(SberActivityContract()) {
        it ?: return@registerForActivityResult
        val request: TroikaTopUpRequest? = arguments?.let { args ->
            _bundler.fromBundle(object : TypeToken<TroikaTopUpRequest>() {}.type, args) as TroikaTopUpRequest?
        }
        // Balance and Ticket requests open the write-payment screen in Bind mode. Every other
        // request, including a null one, opens it in Unbound mode.
        if (request is TroikaTopUpRequest.Balance || request is TroikaTopUpRequest.Ticket) {
            navigation.navigate(
                R.id.troika__top_up___to___troika__write_payment,
                _bundler.intoBundle(object : TypeToken<WritePaymentMode>() {}.type, WritePaymentMode.Bind, Bundle())
            )
        } else {
            navigation.navigate(
                R.id.troika__top_up___to___troika__write_payment,
                _bundler.intoBundle(object : TypeToken<WritePaymentMode>() {}.type, WritePaymentMode.Unbound, Bundle())
            )
        }
    }

    /**
     * Opens the Sber URL, built by putting the link into a string resource, with an ACTION_VIEW
     * intent in a new task. The contract's output is an Int, or null for failure.
     */
    class SberActivityContract : ActivityResultContract<String, Int?>() {

        override fun createIntent(context: Context, input: String): Intent {
            return Intent(Intent.ACTION_VIEW)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .setData(
                    Uri.parse(
                        context.getString(
                            R.string.transport_cards___sber__url,
                            input
                        )
                    )
                )
        }

        /**
         * Success needs all of these: RESULT_OK, a returned intent, and a data URI containing both
         * the deeplink text and "success". It then returns RESULT_OK itself. Any other combination
         * gives null.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): Int? {
            return if (resultCode == Activity.RESULT_OK &&
                intent != null &&
                intent.data?.toString()?.contains(DEEPLINK_SBER_TROYKA) == true &&
                intent.data?.toString()?.contains("success") == true
            ) {
                resultCode
            } else {
                null
            }
        }

        override fun getSynchronousResult(
            context: Context,
            input: String
        ): ActivityResultContract.SynchronousResult<Int?>? {
            // No synchronous result is offered, so launch always starts the intent.
            return null
        }
    }

    /**
     * The payment service type is not used. Only the token reaches the view model, which turns it
     * into PayByPaymentServices.
     */
    override fun onGetToken(paymentServiceType: PaymentServiceType, paymentToken: String) {
        _viewModel.dispatchAction(TroikaTopUpAction.PayByPaymentServices(paymentToken))
    }

    override fun onNavigateBack(): NavigateBackHandler.Result {
        val request: TroikaTopUpRequest? = arguments?.let { args ->
            _bundler.fromBundle(object : TypeToken<TroikaTopUpRequest>() {}.type, args) as TroikaTopUpRequest?
        }
        // Only ConfirmBindPayment returns Exit. Every other request, including a missing one,
        // returns Ignored.
        return if (request is TroikaTopUpRequest.ConfirmBindPayment) {
            NavigateBackHandler.Result.Exit
        } else NavigateBackHandler.Result.Ignored
    }
}
