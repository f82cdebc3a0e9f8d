/*
 * Shows the user's transport cards in a swipeable pager, with the selected card's details, tickets
 * and actions below it, all driven by a view model's state and actions. onViewCreated reads an Int
 * from the arguments, sets up the pager and ticket list, and renders each state the view model
 * emits. MainState fills the screen, while each one-shot state opens a dialog, sheet or
 * destination and then at once dispatches BackToMainState with the main state it carried. onResume
 * subscribes to page swipes, button clicks and results from child dialogs and sheets, and turns
 * each into a view model action. Page moves requested by the state are posted with a delay, and
 * onDestroyView cancels the pending move.
 */
package ru.garratra.feature__transport_cards.ui.viewer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.reflect.TypeToken
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.annotation.CheckReturnValue
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.mutate
import kotlinx.collections.immutable.persistentListOf
import org.kodein.di.instance
import ru.garratra.base.core.base.BaseActivity
import ru.garratra.base.core.base.BaseFragment
import ru.garratra.base.data.model.payment_service.PaymentServiceType
import ru.garratra.core.format.DisplayFormat
import ru.garratra.core.lazyGet
import ru.garratra.core__android.dimentions.Dimension
import ru.garratra.core__android.images
import ru.garratra.core__android.normalizeTroikaNumber
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.core__android.onPageChanged
import ru.garratra.core__android.onThrottledClick
import ru.garratra.core__android.setOutlineProviderWithCorners
import ru.garratra.core__android.isShimmerAnimated
import ru.garratra.core__android.setTextWithHtml
import ru.garratra.core__android.toolbar.HasCustomToolbar
import ru.garratra.core__android.view_model.fragmentViewModel
import ru.garratra.feature__transport_cards.R
import ru.garratra.feature__transport_cards.data.model.TransportCard
import ru.garratra.feature__transport_cards.data.model.TransportCardType
import ru.garratra.feature__transport_cards.data.model.api.TransportCardStatusType
import ru.garratra.feature__transport_cards.data.model.troika.top_up.TroikaTopUpRequest
import ru.garratra.feature__transport_cards.data.model.troika.transfer.TroikaTransferRequest
import ru.garratra.feature__transport_cards.data.model.troika.write_payment.WritePaymentMode
import ru.garratra.feature__transport_cards.data.model.virtual_troika.create.VirtualTroikaCreateMode
import ru.garratra.feature__transport_cards.databinding.TransportCardsViewerBinding
import ru.garratra.feature__transport_cards.ui.transfer_message.TransferMessageFragment
import ru.garratra.feature__transport_cards.ui.troika.transfer.TroikaTransferInstructionFragment
import ru.garratra.feature__transport_cards.utils.slider.SliderRouter
import ru.garratra.utils.bundler.Bundler
import timber.log.Timber

/**
 * Reported under the screen name "viewer". Implements HasCustomToolbar, so the toolbar this screen
 * gets is the one built in onCreateCustomToolbar.
 */
internal class TransportCardsViewerFragment : BaseFragment(screenName = "viewer"), HasCustomToolbar {

    /**
     * Assigned in onCreateView. It is read by the state renderer, by every subscription made in
     * onResume and by the delayed page-change runnable. That runnable can run after the view is
     * gone, which is why onDestroyView cancels it first.
     */
    private var binding: TransportCardsViewerBinding by onDestroyNullable()
    /**
     * Holds the screen state. The fragment never changes the state itself; it only sends
     * TransportCardsViewerAction values through dispatchAction and reacts to what state emits.
     */
    private val _viewModel: TransportCardsViewerViewModel by fragmentViewModel()
    /**
     * Turns arguments and results into Bundles and back, keyed by a Gson TypeToken type. The same
     * instance is passed to every child dialog and sheet so that both sides use the same encoding.
     */
    private val _bundler: Bundler by instance()
    private val _displayFormat: DisplayFormat by instance()
    private val _sliderRouter: SliderRouter by instance()
    /**
     * Built once for the fragment and reused across view recreations. MainState replaces its
     * contents through submitList, one item per card.
     */
    private val _pagerAdapter: TransportCardsViewerPagerAdapter by lazyGet {
        TransportCardsViewerPagerAdapter()
    }
    /**
     * Needs _displayFormat, which it presumably uses to format ticket and balance values. Its
     * items are rebuilt on each MainState in which the card shows tickets.
     */
    private val _ticketsAdapter: TransportCardsViewerTicketsAdapter by lazyGet {
        TransportCardsViewerTicketsAdapter(_displayFormat)
    }
    /**
     * Result keys are the fully qualified class name plus a suffix, so the rename key ends with
     * "TransportCardsViewerFragment:rename_card". The same string is given to the child fragment
     * and to its onResult call in onResume, and the two must match for the result to arrive.
     */
    private val _requestCodeRenameCard: String = TransportCardsViewerFragment::class.qualifiedName + ":rename_card"
    /**
     * Shared by two listeners: the slider shown for TransferCardState and the
     * TroikaTransferInstructionFragment result. Both are subscribed under this one key in
     * onResume.
     */
    private val _requestCodeTransferCard: String = TransportCardsViewerFragment::class.qualifiedName + ":transfer_card"
    /**
     * Key for the top-up type picker. Its result is the TroikaTopUpRequest that the user chose.
     */
    private val _requestCodeTopUpCard: String = TransportCardsViewerFragment::class.qualifiedName + ":top_up_card"
    /**
     * Removes the runnable that ChangingPage last posted to the pager. Only the most recent one is
     * kept. It is null until a page change is scheduled and is reset to null in onDestroyView.
     */
    private var _cancelPageChange: (() -> Unit)? = null

    /**
     * A new toolbar object is created on each call and the caller is expected to use it. The style
     * lets the content and the toolbar overlap a transparent system bar area.
     */
    @CheckReturnValue
    override fun onCreateCustomToolbar(): HasCustomToolbar.CustomToolbar {
        val style = HasCustomToolbar.CustomToolbarStyle.OverlapContentWithTransparentSystemWindow
        // CustomToolbar is instantiated through an empty anonymous subclass, so only the style is
        // set and every other behaviour keeps its defaults.
        return object : HasCustomToolbar.CustomToolbar(style) {}
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The result of super is thrown away and replaced by the binding root, but the call still
        // lets BaseFragment run its own create-view step.
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToParent is false, because the fragment manager adds the returned root to the
        // container itself.
        binding = TransportCardsViewerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Runs before super so that a page change still waiting in the pager's queue cannot set
        // currentItem or dispatch PageChanged through a binding whose view is being destroyed.
        _cancelPageChange?.invoke()
        _cancelPageChange = null
        super.onDestroyView()
    }

    /**
     * Sets up the view and then routes every emitted state to its rendering. Idle starts the load,
     * so the loading request depends on the Int argument being present.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reads the arguments as an Int through the bundler. When there are no arguments, or they
        // do not decode, the value is null.
        val request: Int? = arguments?.run { _bundler.fromBundle(object : TypeToken<Int>() {}.type, this) }
        // With no request value there is nothing to load, so the error is logged and the user is
        // taken back instead of seeing an empty screen.
        if (request == null) {
            Timber.e("Invalid request")
            navigation.navigateUp()
            return
        }

        (requireActivity() as BaseActivity).setupTopMarginInsets(binding.transportCardsViewerMainContainer, true)

        // Clips the main container to 16dp rounded corners through its outline provider.
        binding.transportCardsViewerMainContainer.setOutlineProviderWithCorners(Dimension.dp(16f))
        binding.transportCardsViewerCardsPager.adapter = _pagerAdapter
        // ViewPager2 keeps up to three pages on each side of the current one, so neighbouring
        // cards stay laid out and the transformer can show them beside the selected card.
        binding.transportCardsViewerCardsPager.offscreenPageLimit = 3
        // Both transformer arguments use the same x2 dimension from the core resources. The
        // transformer decides how the neighbouring pages are offset and drawn.
        binding.transportCardsViewerCardsPager.setPageTransformer(
            SliderTransformer(
                resources.getDimension(ru.garratra.core__android.R.dimen.application___dimen__x2),
                resources.getDimension(ru.garratra.core__android.R.dimen.application___dimen__x2)
            )
        )
        binding.transportCardsViewerTicketsList.adapter = _ticketsAdapter

        // Events from the view model go to the base fragment's events observer, which is given the
        // progress view of this screen.
        _viewModel
            .onEvent()
            .observe(viewLifecycleOwner, eventsObserver(binding.profileTransportCardsViewerProgress))

        // Each state value from the view model is rendered here. Most branches do their one-time
        // work and then dispatch BackToMainState, so the screen returns to MainState straight
        // after.
        _viewModel
            .state
            .observe(viewLifecycleOwner) { state ->
                when (state) {
                    // Idle is the state before anything is loaded. The skeleton shimmer is shown
                    // and InitialLoading is sent with the Int from the arguments. The load starts
                    // from the first Idle the renderer sees, not from onViewCreated itself.
                    TransportCardsViewerState.Idle -> {
                        binding.transportCardsViewerSkeletonContainer.root.isVisible = true
                        binding.transportCardsViewerSkeletonContainer.transportCardsSkeletonShimmer.isShimmerAnimated = true
                        binding.transportCardsViewerContainer.isVisible = false
                        _viewModel.dispatchAction(TransportCardsViewerAction.InitialLoading(request))
                    }
                    is TransportCardsViewerState.MainState -> {
                        // Swaps the skeleton for the real content and stops the shimmer animation.
                        binding.transportCardsViewerSkeletonContainer.root.isVisible = false
                        binding.transportCardsViewerSkeletonContainer.transportCardsSkeletonShimmer.isShimmerAnimated = false
                        binding.transportCardsViewerContainer.isVisible = true
                        // Folds the cards into a persistent list of pager items, keeping their
                        // order. Only VirtualTroika cards get a walletType; every other card type
                        // gets null. For example, a Troika followed by a VirtualTroika gives two
                        // items, [image, null] then [image, walletType].
                        _pagerAdapter.submitList(
                            state.cards.fold(persistentListOf<TransportCardsViewerPagerAdapter.Item>()) { acc, card ->
                                acc.add(
                                    TransportCardsViewerPagerAdapter.Item(
                                        imageUrl = card.image,
                                        virtualTroikaWalletType = (card as? TransportCard.VirtualTroika)?.walletType
                                    )
                                )
                            }
                        )
                        // The details below the pager always show the card at currentCardPosition,
                        // not the page the pager currently shows. This indexing requires a
                        // non-empty card list and a position inside it; otherwise it throws.
                        val card: TransportCard = state.cards[state.currentCardPosition]
                        binding.transportCardsViewerName.text = card.name
                        binding.transportCardsViewerNumber.text = card.normalizedNumber
                        binding.transportCardsViewerStatusTitle.text = card.status.title
                        // The status icon is loaded through the shared images loader. The status
                        // title, arrow and container backgrounds are tinted from the status
                        // colours.
                        images.load(card.status.icon).into(binding.transportCardsViewerStatusIcon)
                        binding.transportCardsViewerStatusTitle.setTextColor(card.status.color.valueInt)
                        binding.transportCardsViewerStatusArrow.imageTintList = card.status.color.valueStateList
                        binding.transportCardsViewerStatusContainer.backgroundTintList = card.status.backgroundColor.valueStateList
                        // The message view is shown only when the card asks for it, but its text
                        // is set below in either case.
                        binding.transportCardsViewerMessage.isVisible = card.isNeedShowStatusMessage
                        // A card removed from the wallet shows a fixed restore hint from
                        // resources. Every other status shows the card's own message, parsed as
                        // HTML.
                        when (card.status.type) {
                            TransportCardStatusType.RemovedFromWallet -> {
                                binding.transportCardsViewerMessage.text = getString(R.string.transport_cards___viewer__restore__status_message)
                            }
                            else -> {
                                binding.transportCardsViewerMessage.setTextWithHtml(card.message)
                            }
                        }
                        // The whole tickets block is hidden, and its list left unchanged, when the
                        // card has no visible tickets. The expanded or collapsed state is applied
                        // separately below.
                        binding.transportCardsViewerTicketsContainer.isVisible = card.isTicketsVisible
                        if (card.isTicketsVisible) {
                            // The list is built as one mutate batch. A Troika with a non-null
                            // balance gets a balance row first, then one row per ticket. For
                            // example, a Troika with a balance and two tickets gives three rows:
                            // balance, ticket, ticket. A VirtualTroika or any other card gets only
                            // ticket rows.
                            _ticketsAdapter.submitList(
                                persistentListOf<TransportCardsViewerTicketsAdapter.Item>().mutate { items ->
                                    when (card) {
                                        is TransportCard.Troika -> {
                                            card.balance?.let { items.add(TransportCardsViewerTicketsAdapter.Item.BalanceItem(it)) }
                                        }
                                        is TransportCard.VirtualTroika -> {
                                            // do nothing
                                        }
                                        else -> Unit
                                    }
                                    // Tickets are added in the order the card lists them, after
                                    // any balance row.
                                    card.tickets.forEach { ticket ->
                                        items.add(TransportCardsViewerTicketsAdapter.Item.TicketItem(ticket))
                                    }
                                }
                            )
                        }
                        // A wallet button needs two things: the card must allow saving to that
                        // wallet, and the state must list that payment service as supported. A
                        // card that can save to Google Pay on a device that only supports Samsung
                        // Pay shows neither button.
                        binding.transportCardsViewerSaveToGooglePay.isVisible = card.canSaveToGooglePay && state.supportedWallets.contains(PaymentServiceType.GooglePay)
                        binding.transportCardsViewerSaveToSamsungPay.isVisible = card.canSaveToSamsungPay && state.supportedWallets.contains(PaymentServiceType.SamsungPay)
                        // Each action button follows one flag on the current card, so which
                        // buttons appear depends only on what the card and its status allow. The
                        // history button is not toggled here.
                        binding.transportCardsViewerActionsContainer.isVisible = card.canShowActions
                        binding.transportCardsViewerTicketBuy.isVisible = card.isNeedBuyTicket
                        binding.transportCardsViewerDeleteCard.isVisible = card.canDeleteCard
                        binding.transportCardsViewerTopUp.isVisible = card.canTopUpCard
                        binding.transportCardsViewerConfirmPayment.isVisible = card.canBindByPayment
                        binding.transportCardsViewerAbortBind.isVisible = card.canAbortBind
                        binding.transportCardsViewerWritePayment.isVisible = card.canWritePayment
                        binding.transportCardsViewerTransfer.isVisible = card.isCardReadyForTransfer
                        binding.transportCardsViewerRestore.isVisible = card.canRestoreVirtualTroika
                        binding.transportCardsViewerBlockCard.isVisible = card.canBlockCard
                        binding.transportCardsViewerRename.isVisible = card.canRenameCard
                        binding.transportCardsViewerUnbind.isVisible = card.canUnbindCard
                        binding.transportCardsViewerUnblock.isVisible = card.canUnblockCard
                        binding.transportCardsViewerTransferCard.isVisible = card.canTransferCard
                        binding.transportCardsViewerCancelTransfer.isVisible = card.canCancelTransfer
                        // Expanding only toggles the list and the arrow icon. The arrow points up
                        // when the list is open and down when it is closed.
                        binding.transportCardsViewerTicketsList.isVisible = state.isTicketsExpanded
                        binding.transportCardsViewerTicketsArrow.setImageResource(
                            if (state.isTicketsExpanded) {
                                ru.garratra.base.R.drawable.application___arrow__small_up
                            } else {
                                ru.garratra.base.R.drawable.application___arrow__small_down
                            }
                        )
                        // A transfer message that needs showing takes priority. The page sync is
                        // left for a later MainState, after the message state has returned to
                        // MainState.
                        if (state.isNeedShowTransferMessage) {
                            _viewModel.dispatchAction(TransportCardsViewerAction.ShowTransferMessageDialog)
                        } else {
                            // Asks for a page change only when the pager does not already show the
                            // state's position. This stops a loop after PageChanged, when the
                            // pager and the state agree.
                            if (binding.transportCardsViewerCardsPager.currentItem != state.currentCardPosition) {
                                _viewModel.dispatchAction(TransportCardsViewerAction.ChangePage(state.currentCardPosition))
                            }
                        }
                    }
                    is TransportCardsViewerState.ChangingPage -> {
                        // Swiping is blocked until the delayed move runs, so the user cannot move
                        // the pager while a programmatic page change is pending.
                        binding.transportCardsViewerCardsPager.isUserInputEnabled = false
                        val pager = binding.transportCardsViewerCardsPager
                        // After 300 ms the pager jumps to the target position and reapplies the
                        // page transformer. Swiping is then allowed again, and PageChanged tells
                        // the view model the move is done.
                        val changePage = Runnable {
                            binding.transportCardsViewerCardsPager.currentItem = state.position
                            binding.transportCardsViewerCardsPager.requestTransform()
                            binding.transportCardsViewerCardsPager.isUserInputEnabled = true
                            _viewModel.dispatchAction(TransportCardsViewerAction.PageChanged)
                        }
                        pager.postDelayed(changePage, 300)
                        // The lambda captures this pager and this runnable. onDestroyView can then
                        // remove it even though the binding is being torn down.
                        _cancelPageChange = { pager.removeCallbacks(changePage) }
                    }
                    is TransportCardsViewerState.TransferMessageState -> {
                        // The message sheet is shown with no tag. The state goes straight back to
                        // the main state it carried, so the sheet is not shown again when the
                        // state is next delivered.
                        TransferMessageFragment().show(parentFragmentManager, null)
                        _viewModel.dispatchAction(TransportCardsViewerAction.BackToMainState(state.mainState))
                    }
                    is TransportCardsViewerState.UnblockCardState -> {
                        // Confirming sends UnblockCard with the card id. Cancelling only closes
                        // the dialog. The card number is put into the message exactly as the state
                        // holds it.
                        MaterialAlertDialogBuilder(requireContext())
                            .setTitle(R.string.transport_cards___viewer__unblock_card__title)
                            .setMessage(
                                getString(
                                    R.string.transport_cards___viewer__unblock_card__message,
                                    state.cardNumber
                                )
                            )
                            .setPositiveButton(
                                getString(R.string.transport_cards___viewer__unblock_card__confirm)
                            ) { _, _ ->
                                _viewModel.dispatchAction(TransportCardsViewerAction.UnblockCard(state.transportCardId))
                            }
                            .setNegativeButton(ru.garratra.base.R.string.application___cancel) { _, _ ->
                                // do nothing
                            }
                            .show()
                        // Dispatched right after show(), not when the user answers, so the screen
                        // is already back in the main state while the dialog is open.
                        _viewModel.dispatchAction(TransportCardsViewerAction.BackToMainState(state.mainState))
                    }
                    is TransportCardsViewerState.UnbindCardState -> {
                        // Unlike the unblock dialog, this one passes the card number through
                        // normalizeTroikaNumber before putting it into the message. Confirming
                        // sends UnbindCard with the card id and the card count from the state.
                        MaterialAlertDialogBuilder(requireContext())
                            .setTitle(R.string.transport_cards___viewer__unbind_card__title)
                            .setMessage(
                                getString(
                                    R.string.transport_cards___viewer__unbind_card__message,
                                    state.cardNumber.normalizeTroikaNumber()
                                )
                            )
                            .setPositiveButton(
                                getString(R.string.transport_cards___viewer__unbind_card__confirm)
                            ) { _, _ ->
                                _viewModel.dispatchAction(TransportCardsViewerAction.UnbindCard(state.transportCardId, state.cardsSize))
                            }
                            .setNegativeButton(ru.garratra.base.R.string.application___cancel) { _, _ ->
                                // do nothing
                            }
                            .show()
                        // Leaves the dialog state at once, so a later delivery of the current
                        // state does not open a second copy of the dialog.
                        _viewModel.dispatchAction(TransportCardsViewerAction.BackToMainState(state.mainState))
                    }
                    is TransportCardsViewerState.BlockCardState -> {
                        // Confirming sends BlockCard with the card id, and the message shows the
                        // normalised card number.
                        MaterialAlertDialogBuilder(requireContext())
                            .setTitle(R.string.transport_cards___viewer__block_card__title)
                            .setMessage(
                                getString(
                                    R.string.transport_cards___viewer__block_card__message,
                                    state.cardNumber.normalizeTroikaNumber()
                                )
                            )
                            .setPositiveButton(
                                getString(R.string.transport_cards___viewer__block_card__confirm)
                            ) { _, _ ->
                                _viewModel.dispatchAction(TransportCardsViewerAction.BlockCard(state.transportCardId))
                            }
                            .setNegativeButton(ru.garratra.base.R.string.application___cancel) { _, _ ->
                                // do nothing
                            }
                            .show()
                        // The dialog stays open on its own; only the state returns to the main
                        // state it carried.
                        _viewModel.dispatchAction(TransportCardsViewerAction.BackToMainState(state.mainState))
                    }
                    is TransportCardsViewerState.RenameCardState -> {
                        // The rename dialog gets the current name and card id, plus the rename key
                        // and the bundler. The rename key lets onResume pick up the new name as a
                        // RenameCardResult.
                        TransportCardsViewerRenameFragment
                            .create(
                                _requestCodeRenameCard,
                                state.cardName,
                                state.transportCardId,
                                _bundler
                            )
                            .show(parentFragmentManager, null)
                        // The dialog's result arrives later through the subscription in onResume,
                        // not through this state.
                        _viewModel.dispatchAction(TransportCardsViewerAction.BackToMainState(state.mainState))
                    }
                    is TransportCardsViewerState.HistoryCardState -> {
                        // Sends the full card list to the history screen, encoded as a persistent
                        // list of the history model's TransportCard, not the viewer's
                        // TransportCard.
                        navigation.navigate(
                            R.id.transport_cards__viewer___to___transport_cards__history,
                            _bundler.intoBundle(
                                object : TypeToken<PersistentList<ru.garratra.feature__transport_cards.data.model.history.TransportCard>>() {}.type,
                                state.allTransportCards,
                                Bundle()
                            )
                        )
                        // Returning to the main state here means that coming back from history
                        // shows MainState, not another navigation.
                        _viewModel.dispatchAction(TransportCardsViewerAction.BackToMainState(state.mainState))
                    }
                    is TransportCardsViewerState.DeleteCardState -> {
                        // Deletion is confirmed with the shared Delete label. The confirm button
                        // sends the same UnbindCard action, with the card id and card count, that
                        // the unbind dialog uses.
                        MaterialAlertDialogBuilder(requireContext())
                            .setTitle(R.string.transport_cards___viewer__delete_card__title)
                            .setMessage(
                                getString(
                                    R.string.transport_cards___viewer__delete_card__message,
                                    state.cardNumber.normalizeTroikaNumber()
                                )
                            )
                            .setPositiveButton(
                                getString(ru.garratra.base.R.string.application___delete)
                            ) { _, _ ->
                                _viewModel.dispatchAction(TransportCardsViewerAction.UnbindCard(state.transportCardId, state.cardsSize))
                            }
                            .setNegativeButton(ru.garratra.base.R.string.application___cancel) { _, _ ->
                                // do nothing
                            }
                            .show()
                        _viewModel.dispatchAction(TransportCardsViewerAction.BackToMainState(state.mainState))
                    }
                    is TransportCardsViewerState.BuyTicketState -> {
                        // Opens the virtual Troika creation flow in BuyTicket mode. Only the mode
                        // is passed, not the current card.
                        navigation.navigate(
                            R.id.transport_cards__viewer___to___virtual_troika__create,
                            _bundler.intoBundle(
                                object : TypeToken<VirtualTroikaCreateMode>() {}.type,
                                VirtualTroikaCreateMode.BuyTicket,
                                Bundle()
                            )
                        )
                        _viewModel.dispatchAction(TransportCardsViewerAction.BackToMainState(state.mainState))
                    }
                    is TransportCardsViewerState.TransferCardState -> {
                        // The transfer slider is given the transfer key, so its
                        // ConfirmTransferTroika result reaches the slider subscription in
                        // onResume.
                        _sliderRouter.showSlider(
                            _requestCodeTransferCard,
                            state.transportCardId,
                            state.cardNumber,
                            "",
                            _bundler,
                            parentFragmentManager,
                            SliderRouter.SliderType.TransferTroika
                        )
                        _viewModel.dispatchAction(TransportCardsViewerAction.BackToMainState(state.mainState))
                    }
                    is TransportCardsViewerState.TopUpCardState -> {
                        // Offers two top-up options for the same card, a balance request and a
                        // ticket request, in that order. The option the user picks comes back
                        // under the top-up key and leads to the top-up screen.
                        TroikaSelectTopUpFragment
                            .create(
                                _requestCodeTopUpCard,
                                _bundler,
                                persistentListOf<TroikaTopUpRequest>(
                                    TroikaTopUpRequest.Balance(state.transportCardId, state.cardNumber),
                                    TroikaTopUpRequest.Ticket(state.transportCardId, state.cardNumber)
                                )
                            )
                            .show(parentFragmentManager, null)
                        _viewModel.dispatchAction(TransportCardsViewerAction.BackToMainState(state.mainState))
                    }
                    is TransportCardsViewerState.AbortBindCardState -> {
                        // This dialog has no title, and its dismiss button uses the Close label.
                        // Confirming cancels the binding through the same UnbindCard action, with
                        // the card id and card count.
                        MaterialAlertDialogBuilder(requireContext())
                            .setMessage(getString(R.string.transport_cards___viewer__abort_bind__message))
                            .setPositiveButton(
                                getString(R.string.transport_cards___viewer__abort_bind)
                            ) { _, _ ->
                                _viewModel.dispatchAction(TransportCardsViewerAction.UnbindCard(state.transportCardId, state.cardsSize))
                            }
                            .setNegativeButton(ru.garratra.base.R.string.application___close) { _, _ ->
                                // do nothing
                            }
                            .show()
                        _viewModel.dispatchAction(TransportCardsViewerAction.BackToMainState(state.mainState))
                    }
                    is TransportCardsViewerState.ConfirmPaymentState -> {
                        // Goes straight to the top-up screen with a balance request that carries
                        // the price from the state. This differs from the picker flow, where the
                        // balance request is built without a price.
                        navigation.navigate(
                            R.id.transport_cards__viewer___to___troika__top_up,
                            _bundler.intoBundle(
                                object : TypeToken<TroikaTopUpRequest>() {}.type,
                                TroikaTopUpRequest.Balance(
                                    state.transportCardId,
                                    state.cardNumber,
                                    state.price
                                ),
                                Bundle()
                            )
                        )
                        _viewModel.dispatchAction(TransportCardsViewerAction.BackToMainState(state.mainState))
                    }
                    is TransportCardsViewerState.WritePaymentState -> {
                        // Both branches go to the write-payment screen. The state's
                        // isNeedWriteTransfer flag only decides whether the mode passed is
                        // Transfer or SimpleWrite.
                        navigation.navigate(
                            R.id.transport_cards___troika__write_payment,
                            if (state.isNeedWriteTransfer) {
                                _bundler.intoBundle(
                                    object : TypeToken<WritePaymentMode>() {}.type,
                                    WritePaymentMode.Transfer,
                                    Bundle()
                                )
                            } else {
                                _bundler.intoBundle(
                                    object : TypeToken<WritePaymentMode>() {}.type,
                                    WritePaymentMode.SimpleWrite,
                                    Bundle()
                                )
                            }
                        )
                        _viewModel.dispatchAction(TransportCardsViewerAction.BackToMainState(state.mainState))
                    }
                    is TransportCardsViewerState.TransferState -> {
                        // The transfer request is built by the view model and passed on unchanged
                        // to the transfer screen.
                        navigation.navigate(
                            R.id.transport_cards__viewer___to___troika__transfer,
                            _bundler.intoBundle(
                                object : TypeToken<TroikaTransferRequest>() {}.type,
                                state.request,
                                Bundle()
                            )
                        )
                        _viewModel.dispatchAction(TransportCardsViewerAction.BackToMainState(state.mainState))
                    }
                    is TransportCardsViewerState.StatusInfoState -> {
                        // The status info screen gets only the card type, not the card itself.
                        navigation.navigate(
                            R.id.transport_cards__viewer___to___transport_cards__status_info,
                            _bundler.intoBundle(
                                object : TypeToken<TransportCardType>() {}.type,
                                state.cardType,
                                Bundle()
                            )
                        )
                        _viewModel.dispatchAction(TransportCardsViewerAction.BackToMainState(state.mainState))
                    }
                    is TransportCardsViewerState.RestoreCardState -> {
                        // Confirming sends BlockCard with the card id. Dismissing uses the Close
                        // label and does nothing.
                        MaterialAlertDialogBuilder(requireContext())
                            .setTitle(R.string.transport_cards___viewer__restore__title)
                            .setMessage(getString(R.string.transport_cards___viewer__restore__message))
                            .setPositiveButton(
                                getString(R.string.transport_cards___viewer__restore__confirm)
                            ) { _, _ ->
                                _viewModel.dispatchAction(TransportCardsViewerAction.BlockCard(state.transportCardId))
                            }
                            .setNegativeButton(ru.garratra.base.R.string.application___close) { _, _ ->
                                // do nothing
                            }
                            .show()
                        _viewModel.dispatchAction(TransportCardsViewerAction.BackToMainState(state.mainState))
                    }
                    is TransportCardsViewerState.TransferToGooglePayState -> {
                        // The Google Pay call needs the activity and is made from here, because
                        // the view model holds no activity. It passes the card id, while the save
                        // call below passes a session id from the state.
                        _viewModel.transferToGooglePay(requireActivity(), state.transportCardId)
                        _viewModel.dispatchAction(TransportCardsViewerAction.BackToMainState(state.mainState))
                    }
                    is TransportCardsViewerState.SaveToGooglePayState -> {
                        _viewModel.saveToGooglePay(requireActivity(), state.sessionId)
                        _viewModel.dispatchAction(TransportCardsViewerAction.BackToMainState(state.mainState))
                    }
                }
            }
    }

    /**
     * Every subscription here is handed to scopedByPause, and the set is created again on each
     * resume, so the screen handles input and child results only while it is resumed.
     */
    override fun onResume() {
        super.onResume()
        // Each page the user settles on becomes a ChangePage action. The position is asserted
        // non-null with !!. This is the same action that MainState sends when the pager and the
        // state disagree.
        binding.transportCardsViewerCardsPager.onPageChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { position ->
                _viewModel.dispatchAction(TransportCardsViewerAction.ChangePage(position!!))
            }
            .scopedByPause()
        // All action buttons are merged into one stream of click types. The stream is subscribed
        // on the computation scheduler and delivered on the main thread, so every branch below
        // runs on the UI thread.
        Flowable
            .mergeArray(
                binding.transportCardsViewerUnblock.onThrottledClick.map { TransportCardsViewerClickType.UnblockCard },
                binding.transportCardsViewerUnbind.onThrottledClick.map { TransportCardsViewerClickType.UnbindCard },
                binding.transportCardsViewerRename.onThrottledClick.map { TransportCardsViewerClickType.RenameCard },
                binding.transportCardsViewerBlockCard.onThrottledClick.map { TransportCardsViewerClickType.BlockCard },
                binding.transportCardsViewerHistory.onThrottledClick.map { TransportCardsViewerClickType.History },
                binding.transportCardsViewerDeleteCard.onThrottledClick.map { TransportCardsViewerClickType.DeleteCard },
                binding.transportCardsViewerTicketBuy.onThrottledClick.map { TransportCardsViewerClickType.BuyTicket },
                binding.transportCardsViewerTransferCard.onThrottledClick.map { TransportCardsViewerClickType.TransferCard },
                binding.transportCardsViewerTopUp.onThrottledClick.map { TransportCardsViewerClickType.TopUpCard },
                binding.transportCardsViewerAbortBind.onThrottledClick.map { TransportCardsViewerClickType.AbortBind },
                binding.transportCardsViewerConfirmPayment.onThrottledClick.map { TransportCardsViewerClickType.ConfirmPayment },
                binding.transportCardsViewerWritePayment.onThrottledClick.map { TransportCardsViewerClickType.WritePayment },
                binding.transportCardsViewerTransfer.onThrottledClick.map { TransportCardsViewerClickType.Transfer },
                binding.transportCardsViewerSaveToSamsungPay.onThrottledClick.map { TransportCardsViewerClickType.SaveToSamsungPay },
                binding.transportCardsViewerSaveToGooglePay.onThrottledClick.map { TransportCardsViewerClickType.SaveToGooglePay },
                binding.transportCardsViewerCancelTransfer.onThrottledClick.map { TransportCardsViewerClickType.CancelTransfer },
                binding.transportCardsViewerRestore.onThrottledClick.map { TransportCardsViewerClickType.Restore },
                binding.transportCardsViewerStatusContainer.onThrottledClick.map { TransportCardsViewerClickType.StatusInfo }
            )
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { clickType ->
                when (clickType) {
                    // Each click first reports its own analytics event and then sends one action.
                    // Buttons that need confirmation send a Show…Dialog action, and the dialog
                    // appears once the view model emits the matching state.
                    TransportCardsViewerClickType.UnblockCard -> {
                        analyticManager.reportEvent("transport_cards_viewer_click_unblock_card")
                        _viewModel.dispatchAction(TransportCardsViewerAction.ShowUnblockCardDialog)
                    }
                    TransportCardsViewerClickType.UnbindCard -> {
                        analyticManager.reportEvent("transport_cards_viewer_click_unbind_card")
                        _viewModel.dispatchAction(TransportCardsViewerAction.ShowUnbindCardDialog)
                    }
                    TransportCardsViewerClickType.BlockCard -> {
                        analyticManager.reportEvent("transport_cards_viewer_click_block_card")
                        _viewModel.dispatchAction(TransportCardsViewerAction.ShowBlockCardDialog)
                    }
                    TransportCardsViewerClickType.RenameCard -> {
                        analyticManager.reportEvent("transport_cards_viewer_click_rename_card")
                        _viewModel.dispatchAction(TransportCardsViewerAction.RenameCard)
                    }
                    TransportCardsViewerClickType.History -> {
                        analyticManager.reportEvent("transport_cards_viewer_click_history")
                        _viewModel.dispatchAction(TransportCardsViewerAction.GoToHistory)
                    }
                    // This event name says remove_card while the button and action say delete.
                    // Anything that reads analytics data must use the name as written here.
                    TransportCardsViewerClickType.DeleteCard -> {
                        analyticManager.reportEvent("transport_cards_viewer_click_remove_card")
                        _viewModel.dispatchAction(TransportCardsViewerAction.ShowDeleteCardDialog)
                    }
                    TransportCardsViewerClickType.BuyTicket -> {
                        analyticManager.reportEvent("transport_cards_viewer_click_buy_ticket")
                        _viewModel.dispatchAction(TransportCardsViewerAction.BuyTicket)
                    }
                    TransportCardsViewerClickType.TransferCard -> {
                        analyticManager.reportEvent("transport_cards_viewer_click_transfer_card")
                        _viewModel.dispatchAction(TransportCardsViewerAction.TransferCard)
                    }
                    TransportCardsViewerClickType.TopUpCard -> {
                        analyticManager.reportEvent("transport_cards_viewer_click_top_up_card")
                        _viewModel.dispatchAction(TransportCardsViewerAction.TopUpCard)
                    }
                    TransportCardsViewerClickType.AbortBind -> {
                        analyticManager.reportEvent("transport_cards_viewer_click_abort_bind_card")
                        _viewModel.dispatchAction(TransportCardsViewerAction.ShowAbortBindDialog)
                    }
                    TransportCardsViewerClickType.ConfirmPayment -> {
                        analyticManager.reportEvent("transport_cards_viewer_click_confirm_bind_card")
                        _viewModel.dispatchAction(TransportCardsViewerAction.ConfirmPayment)
                    }
                    TransportCardsViewerClickType.WritePayment -> {
                        analyticManager.reportEvent("transport_cards_viewer_click_write_payment_card")
                        _viewModel.dispatchAction(TransportCardsViewerAction.WritePayment)
                    }
                    TransportCardsViewerClickType.Transfer -> {
                        analyticManager.reportEvent("transport_cards_viewer_click_transfer")
                        _viewModel.dispatchAction(TransportCardsViewerAction.Transfer)
                    }
                    TransportCardsViewerClickType.SaveToGooglePay -> {
                        analyticManager.reportEvent("transport_cards_viewer_click_save_google_pay")
                        _viewModel.dispatchAction(TransportCardsViewerAction.SaveToGooglePay)
                    }
                    TransportCardsViewerClickType.SaveToSamsungPay -> {
                        analyticManager.reportEvent("transport_cards_viewer_click_save_samsung_pay")
                        _viewModel.dispatchAction(TransportCardsViewerAction.SaveToSamsungPay)
                    }
                    TransportCardsViewerClickType.CancelTransfer -> {
                        analyticManager.reportEvent("transport_cards_viewer_click_cancel_transfer")
                        _viewModel.dispatchAction(TransportCardsViewerAction.CancelTransfer)
                    }
                    TransportCardsViewerClickType.Restore -> {
                        analyticManager.reportEvent("transport_cards_viewer_click_restore")
                        _viewModel.dispatchAction(TransportCardsViewerAction.ShowRestoreCardDialog)
                    }
                    TransportCardsViewerClickType.StatusInfo -> {
                        analyticManager.reportEvent("transport_cards_viewer_click_status_info")
                        _viewModel.dispatchAction(TransportCardsViewerAction.StatusInfo)
                    }
                }
            }
            .scopedByPause()
        // The tickets title and the arrow are subscribed separately but behave the same way. A
        // click on either sends ExpandTickets, and the view model decides the new expanded state.
        sequenceOf(
            binding.transportCardsViewerTicketsTitle,
            binding.transportCardsViewerTicketsArrow
        )
            .map { view -> view.onThrottledClick }
            .forEach { observable ->
                observable
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy {
                        _viewModel.dispatchAction(TransportCardsViewerAction.ExpandTickets)
                    }
                    .scopedByPause()
            }
        // The rename dialog returns the card id and the new name under the rename key. They are
        // passed on unchanged to the view model.
        TransportCardsViewerRenameFragment
            .onResult(this, _requestCodeRenameCard, _bundler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { result ->
                _viewModel.dispatchAction(TransportCardsViewerAction.RenameCardResult(result.cardId, result.newName))
            }
            .scopedByPause()
        // The transfer-instruction result is a card id, asserted non-null with !!. It is turned
        // into BlockCard, the same action that the slider's transfer confirmation below sends.
        TroikaTransferInstructionFragment
            .onResult(this, _requestCodeTransferCard, _bundler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { id ->
                _viewModel.dispatchAction(TransportCardsViewerAction.BlockCard(id!!))
            }
            .scopedByPause()
        // Listens on the same transfer key as the subscription above. Only ConfirmTransferTroika
        // does anything; any other slider result is ignored.
        _sliderRouter
            .sliderOnResult(this, _requestCodeTransferCard, _bundler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { result ->
                when (result) {
                    is SliderRouter.SliderResult.ConfirmTransferTroika -> {
                        _viewModel.dispatchAction(TransportCardsViewerAction.BlockCard(result.cardId))
                    }
                    else -> {
                        // do nothing
                    }
                }
            }
            .scopedByPause()
        // The top-up option chosen in the picker is asserted non-null with !!. It is then sent to
        // the top-up screen unchanged, so it may be a balance request or a ticket request.
        TroikaSelectTopUpFragment
            .onResult(this, _requestCodeTopUpCard, _bundler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { request ->
                navigation.navigate(
                    R.id.transport_cards__viewer___to___troika__top_up,
                    _bundler.intoBundle(
                        object : TypeToken<TroikaTopUpRequest>() {}.type,
                        request!!,
                        Bundle()
                    )
                )
            }
            .scopedByPause()
    }
}
