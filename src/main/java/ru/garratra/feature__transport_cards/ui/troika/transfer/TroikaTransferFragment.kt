/*
 * Runs the Troika transfer screen. It reads a TroikaTransferRequest from the fragment arguments,
 * shows the source card, and renders the view model's state as a skeleton, the main form or a
 * card-picker dialog. User input is turned back into TroikaTransferAction values. The view is
 * built and state is observed in onViewCreated. Click and result subscriptions are made in
 * onResume and tied to the pause with scopedByPause, so they are made again on every resume.
 */
package ru.garratra.feature__transport_cards.ui.troika.transfer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.reflect.TypeToken
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.processors.PublishProcessor
import io.reactivex.rxkotlin.subscribeBy
import javax.annotation.CheckReturnValue
import org.kodein.di.instance
import ru.garratra.base.core.base.BaseFragment
import ru.garratra.base.databinding.ApplicationToolbarWhiteBinding
import ru.garratra.core.rx.invoke
import ru.garratra.core.rx.throttleUserInput
import ru.garratra.core__android.images
import ru.garratra.core__android.onThrottledClick
import ru.garratra.core__android.inflateBy
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.core__android.di.getFactoryInstance
import ru.garratra.core__android.toolbar.HasCustomToolbar
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.feature__transport_cards.R
import ru.garratra.feature__transport_cards.data.model.troika.bind.TroikaBindMode
import ru.garratra.feature__transport_cards.data.model.troika.bind.TroikaBindRequest
import ru.garratra.feature__transport_cards.data.model.troika.transfer.TroikaTransferRequest
import ru.garratra.feature__transport_cards.databinding.TransportCardsTroikaTransferBinding
import ru.garratra.utils.bundler.Bundler

class TroikaTransferFragment : BaseFragment(screenName = "troika_transfer"), HasCustomToolbar {

    /**
     * Assigned in onCreateView and read by onViewCreated and onResume, so those callbacks depend
     * on onCreateView having run first.
     */
    private var binding by onDestroyNullable<TransportCardsTroikaTransferBinding>()

    private val _bundler: Bundler by instance()
    /**
     * The store, factory and lifecycle are passed as lambdas, so they are read only when the view
     * model is first accessed, not when the fragment is constructed.
     */
    private val _viewModel: TroikaTransferViewModel by ViewModelLazy(
        TroikaTransferViewModel::class,
        { viewModelStore },
        { getFactoryInstance() },
        { lifecycle }
    )

    /**
     * The qualified class name plus ":select_card". The same value is used to show the picker and
     * to listen for its result, so both uses must share this field.
     */
    private val _requestCodeSelectCard = TroikaTransferFragment::class.qualifiedName + ":select_card"

    /**
     * Menu clicks are pushed into a processor so that they can be throttled and subscribed to in
     * the same pause-scoped way as button clicks.
     */
    private val _onOptionsMenuClick: PublishProcessor<Unit> = PublishProcessor.create()
    /**
     * hide() exposes only the Flowable side, so subscribers cannot emit into the processor.
     */
    private val onOptionsMenuClick: Flowable<Unit> get() = _onOptionsMenuClick.hide()

    init {
        // Without this call onCreateOptionsMenu is not invoked and the info item never appears.
        setHasOptionsMenu(true)
    }

    @CheckReturnValue
    override fun onCreateCustomToolbar(): HasCustomToolbar.CustomToolbar {
        // Inflates the shared white toolbar layout, then finds the app bar and toolbar by binding
        // that inflated view.
        return object : HasCustomToolbar.CustomToolbar.Layout() {
            @CheckReturnValue
            override fun onCreateView(container: ViewGroup): View {
                return container.context.inflateBy(ru.garratra.base.R.layout.application___toolbar__white, container)
            }

            @CheckReturnValue
            override fun getAppBarLayout(view: View): AppBarLayout {
                return ApplicationToolbarWhiteBinding.bind(view).applicationAppBar
            }

            @CheckReturnValue
            override fun getToolbar(view: View): Toolbar {
                return ApplicationToolbarWhiteBinding.bind(view).applicationToolbar
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The super call's returned view is ignored; the screen's root is the binding root.
        super.onCreateView(inflater, container, savedInstanceState)
        binding = TransportCardsTroikaTransferBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.trasnport_cards___troika__transfer, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the info item emits a click. Every item still goes through super, and its result is
        // returned.
        if (
            item.itemId ==
            R.id.profile__transport_cards___troika__transfer__info
        ) {
            _onOptionsMenuClick()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Deserializes the request through the bundler using a TypeToken. The result is null when
        // there are no arguments or the bundler yields null.
        val request = arguments?.let {
            _bundler.fromBundle(object : TypeToken<TroikaTransferRequest>() {}.type, it) as TroikaTransferRequest?
        }

        // Without a request there is no source card to show, so the fragment navigates up and
        // skips all observer setup.
        if (request == null) {
            navigation.navigateUp()
            return
        }

        // The skeleton stays visible until a MainState arrives.
        binding.transportCardsTroikaTransferSkeleton.root.visibility = View.VISIBLE
        binding.transportCardsTroikaTransferFromCardName.text = request.name
        binding.transportCardsTroikaTransferFromCardNumber.text = request.number
        images.load(request.image).into(binding.transportCardsTroikaTransferFromIcon)

        // One-off events are observed with the progress view passed in.
        _viewModel.onEvent().observe(viewLifecycleOwner, eventsObserver(binding.transportCardsTroikaTransferProgress))
        _viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                // Idle hides the form, shows the skeleton and asks the view model to load data for
                // this request.
                TroikaTransferState.Idle -> {
                    binding.transportCardsTroikaTransferContainer.visibility = View.GONE
                    binding.transportCardsTroikaTransferSkeleton.root.visibility = View.VISIBLE

                    _viewModel.dispatchAction(TroikaTransferAction.InitialLoading(request))
                }
                is TroikaTransferState.MainState -> {
                    binding.transportCardsTroikaTransferContainer.visibility = View.VISIBLE
                    binding.transportCardsTroikaTransferSkeleton.root.visibility = View.GONE

                    // The dialog is shown first and ShowNoCardsDialog is dispatched afterwards.
                    // The positive button opens the bind screen in FromTransfer mode; the negative
                    // button only dismisses.
                    if (state.isNeedToShowNoCardsDialog()) {
                        MaterialAlertDialogBuilder(requireContext())
                            .setMessage(getString(R.string.transport_cards___troika__transfer__no_cards_error))
                            .setPositiveButton(getString(R.string.transport_cards___troika__transfer__no_cards_submit)) { _, _ ->
                                navigation.navigate(
                                    R.id.troika__transfer___to___troika__bind,
                                    _bundler.intoBundle(
                                        object : TypeToken<TroikaBindRequest>() {}.type,
                                        TroikaBindRequest(mode = TroikaBindMode.FromTransfer),
                                        Bundle()
                                    )
                                )
                            }
                            .setNegativeButton(ru.garratra.base.R.string.application___cancel) { _, _ ->
                            }
                            .show()

                        _viewModel.dispatchAction(TroikaTransferAction.ShowNoCardsDialog)
                    }

                    // Target card details are filled in only when a card is selected.
                    if (state.selectedCardToTransfer != null) {
                        binding.transportCardsTroikaTransferToCardName.text = state.selectedCardToTransfer.name
                        binding.transportCardsTroikaTransferToCardNumber.text = state.selectedCardToTransfer.number
                        images.load(state.selectedCardToTransfer.image).into(binding.transportCardsTroikaTransferToIcon)
                    }

                    // With no selected card the icon is hidden and Next is disabled, so
                    // StartTransfer cannot be dispatched from the button.
                    binding.transportCardsTroikaTransferToIcon.isVisible = state.selectedCardToTransfer != null
                    binding.transportCardsTroikaTransferNext.isEnabled = state.selectedCardToTransfer != null
                }
                is TroikaTransferState.SelectTransferToCardState -> {
                    // Opens the picker with the state's transferCards as a dialog on the parent
                    // fragment manager, tagged with the request code used for the result.
                    TroikaTransferSelectCardFragment.create(
                        requestCode = _requestCodeSelectCard,
                        bundler = _bundler,
                        items = state.transferCards
                    ).show(parentFragmentManager, null)

                    // Returns to the main state carried inside the select state, so the form
                    // renders again while the picker is open.
                    _viewModel.dispatchAction(TroikaTransferAction.BackToMainState(state.mainState))
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Arguments are read again here with the same handling: a missing request navigates up
        // before any subscription is made.
        val request = arguments?.let {
            _bundler.fromBundle(object : TypeToken<TroikaTransferRequest>() {}.type, it) as TroikaTransferRequest?
        }

        if (request == null) {
            navigation.navigateUp()
            return
        }

        // Throttled Next clicks report analytics and dispatch StartTransfer on the main thread.
        binding.transportCardsTroikaTransferNext.onThrottledClick
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                analyticManager.reportEvent("troika_transfer_click_next")

                _viewModel.dispatchAction(TroikaTransferAction.StartTransfer)
            }
            .scopedByPause()

        // Menu clicks are throttled like the button clicks, then open the rules dialog on the
        // parent fragment manager.
        onOptionsMenuClick
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                analyticManager.reportEvent("troika_transfer_click_rules")

                TroikaTransferRulesFragment().show(parentFragmentManager, null)
            }
            .scopedByPause()

        // Tapping the target card area asks the view model to move to the card-picker state, which
        // the state observer turns into the dialog.
        binding.transportCardsTroikaTransferToContainer.onThrottledClick
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                analyticManager.reportEvent("troika_transfer_click_select_card")

                _viewModel.dispatchAction(TroikaTransferAction.GoToSelectCardToTransfer)
            }
            .scopedByPause()

        // Listens for the picker's result under the same request code, and hands the chosen card
        // to the view model as SelectCardToTransfer.
        TroikaTransferSelectCardFragment.onResult(
            receiver = this,
            requestCode = _requestCodeSelectCard,
            bundler = _bundler
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                _viewModel.dispatchAction(TroikaTransferAction.SelectCardToTransfer(it))
            }
            .scopedByPause()
    }
}
