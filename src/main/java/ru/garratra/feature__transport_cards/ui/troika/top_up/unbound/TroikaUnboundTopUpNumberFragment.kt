/*
 * A screen where the user types a transport card number or picks one of the cards passed in the
 * fragment arguments, then chooses a top-up kind and moves on. The card list is read from the
 * arguments and handed to the view model with an Init action when the state is Idle. After that,
 * each state the view model emits redraws the error text, the Next button and the card picker.
 * Clicks and text input are turned into view model actions by Rx subscriptions that live from
 * resume to pause. A NextState opens a selection dialog, and that dialog's result is forwarded
 * with navigation.
 */
package ru.garratra.feature__transport_cards.ui.troika.top_up.unbound

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar

import com.google.android.material.appbar.AppBarLayout

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import javax.annotation.CheckReturnValue

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

import org.kodein.di.instance

import ru.garratra.base.core.base.BaseFragment
import ru.garratra.base.databinding.ApplicationToolbarWhiteBinding
import ru.garratra.core.lazyGet
import ru.garratra.core.orEmptyList
import ru.garratra.core.rx.debounceUserInput
import ru.garratra.core.rx.throttleUserInput
import ru.garratra.core__android.gone
import ru.garratra.core__android.inflateBy
import ru.garratra.core__android.onClick
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.core__android.onTextChanged
import ru.garratra.core__android.soft_input.Ime
import ru.garratra.core__android.toolbar.HasCustomToolbar
import ru.garratra.core__android.toolbar.HasCustomToolbar.CustomToolbar
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.core__android.visible
import ru.garratra.core__android.di.getFactoryInstance
import ru.garratra.feature__transport_cards.R
import ru.garratra.feature__transport_cards.data.model.troika.top_up.TransportCard
import ru.garratra.feature__transport_cards.data.model.troika.top_up.TroikaTopUpRequest
import ru.garratra.feature__transport_cards.databinding.TransportCardsTroikaUnboundTopUpNumberBinding
import ru.garratra.feature__transport_cards.ui.troika.bind.TroikaBindSelectCardAdapter
import ru.garratra.feature__transport_cards.ui.viewer.TroikaSelectTopUpFragment
import ru.garratra.utils.bundler.Bundler

import timber.log.Timber

/**
 * Renders view model states and turns user input into view model actions; it holds no screen data
 * of its own beyond the adapter and the request code.
 */
internal class TroikaUnboundTopUpNumberFragment :
    BaseFragment(screenName = "troika_unbound_top_up_number"),
    HasCustomToolbar {

    /**
     * Assigned in onCreateView; onViewCreated and the onResume subscriptions read it, so they rely
     * on onCreateView having run first.
     */
    private var binding by onDestroyNullable<TransportCardsTroikaUnboundTopUpNumberBinding>()
    /**
     * The view model lives in this fragment's own viewModelStore and comes from the DI factory, so
     * it outlives a recreated view but not the fragment itself.
     */
    private val _viewModel by ViewModelLazy(
        TroikaUnboundTopUpNumberViewModel::class,
        { viewModelStore },
        { getFactoryInstance() },
        { lifecycle }
    )
    /**
     * The same Bundler reads the card list from the arguments, fills the dialog's items, reads the
     * dialog result and writes the navigation bundle, so these steps must agree on its format.
     */
    private val _bundler by instance<Bundler>()

    /**
     * Created once per fragment instance and attached to the recycler again each time the view is
     * created.
     */
    private val _cardsAdapter by lazyGet { TroikaBindSelectCardAdapter() }

    // request code for the top-up selection dialog result
    private val _requestCodeTopUpCard =
        "${TroikaUnboundTopUpNumberFragment::class.qualifiedName}:top_up_card"

    /**
     * Supplies the white application toolbar; each getter binds the inflated view again to reach
     * the app bar or the toolbar inside it.
     */
    @CheckReturnValue
    override fun onCreateCustomToolbar()
            : CustomToolbar {
        return object : CustomToolbar.Layout() {

            @CheckReturnValue
            override fun onCreateView(container: ViewGroup): View {
                return container.context.inflateBy(
                    ru.garratra.base.R.layout.application___toolbar__white,
                    container
                )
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
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // The view is not attached here because the fragment manager attaches the returned root.
        binding = TransportCardsTroikaUnboundTopUpNumberBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no arguments, or nothing in them, this yields an empty list, so Init still gets a
        // non-null list.
        val cards = arguments

            ?.let { _bundler.fromBundle<PersistentList<TransportCard>>(it) }

            .orEmptyList()

        // show
        binding.transportCardsTroikaUnboundTopUpNumber.requestFocus()

        // Focus is requested first so that the delayed keyboard opens on the number field.
        Ime.show().withDelay()
            .to(binding.transportCardsTroikaUnboundTopUpNumber)

        binding.transportCardsTroikaUnboundTopUpPickCardRv.adapter = _cardsAdapter
        // With no item animator, each resubmitted list redraws straight away without change
        // animations.
        binding.transportCardsTroikaUnboundTopUpPickCardRv.itemAnimator = null

        // view model
        _viewModel.onEvent()
            .observe(
                viewLifecycleOwner,
                eventsObserver(binding.transportCardsTroikaUnboundTopUpNumberProgress)
            )

        // LiveData gives a new observer the last value, so after the view is recreated this block
        // runs again with the current state.
        _viewModel.state.observe(viewLifecycleOwner) { s ->

            Timber.e("State:%s", s?.let { it::class.java.simpleName })

            when (s) {

                // Idle is the only branch that sends Init, so the argument cards reach the view
                // model whenever it reports Idle.
                TroikaUnboundTopUpNumberState.Idle -> {
                    _viewModel.dispatchAction(
                        TroikaUnboundTopUpNumberAction.Init(cards = cards)
                    )
                }

                is TroikaUnboundTopUpNumberState.MainState -> {

                    // A null or empty card list shows the number error and disables Next; a list
                    // with at least one card clears both.
                    val hasError = s.cardList.isNullOrEmpty()

                    binding.transportCardsTroikaUnboundTopUpNumberInputContainer.error =
                        if (hasError) {
                            getString(R.string.transport_cards___troika__bind__number_error)

                        } else null

                    binding.transportCardsTroikaUnboundTopUpNumberNext.isEnabled = !hasError


                    // The picker appears only for two or more cards: 0 or 1 hides it and clears
                    // the adapter, while 3 shows it with all three.
                    if (hasError || (s.cardList?.size ?: 0) <= 1) {

                        binding.transportCardsTroikaUnboundTopUpPickCardRv.gone()

                        binding.transportCardsTroikaUnboundTopUpPickCardTitle.gone()

                        _cardsAdapter.submitList(emptyList())

                    } else {

                        binding.transportCardsTroikaUnboundTopUpPickCardRv.visible()

                        binding.transportCardsTroikaUnboundTopUpPickCardTitle.visible()

                        _cardsAdapter.submitList(
                            s.cardList
                                ?.map {
                                    // Each card is copied, so the adapter receives new instances
                                    // rather than the objects held in the state.
                                    it.copy()
                                }
                        )
                    }

                }

                is TroikaUnboundTopUpNumberState.NextState -> {

                    // Offers two choices, balance and ticket, both built from the same card number
                    // and uid and with no products yet.
                    TroikaSelectTopUpFragment.create(
                        requestCode = _requestCodeTopUpCard,
                        bundler = _bundler,
                        items = persistentListOf(
                            TroikaTopUpRequest.UnboundBalance(
                                cardNumber = s.cardNumber,
                                products = null,
                                uid = s.cardUid,
                            ),
                            TroikaTopUpRequest.UnboundTicket(
                                cardNumber = s.cardNumber,
                                products = null,
                                uid = s.cardUid,
                            )
                        )
                    )
                        .show(parentFragmentManager, null)

                    // Going back to the main state right after showing the dialog stops a later
                    // replay of NextState, for example after view recreation, from opening it
                    // again.
                    _viewModel.dispatchAction(
                        TroikaUnboundTopUpNumberAction.BackToMainState(mainState = s.mainState)
                    )
                }
            }
        }

    }

    /**
     * All subscriptions here are tied to pause, so they are created again on every resume. Clicks,
     * typing and the dialog result are handled only while resumed, and a top-up result navigates
     * with the chosen request placed in the bundle.
     */
    override fun onResume() {
        super.onResume()

        // select card
        scopedByPause(
            _cardsAdapter.onSelectCardClick
                .throttleUserInput()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy { s ->
                    _viewModel.dispatchAction(
                        TroikaUnboundTopUpNumberAction.SelectCardClick(s.cardInfo.uid)
                    )
                }
        )

        // input
        scopedByPause(
            binding.transportCardsTroikaUnboundTopUpNumber
                .onTextChanged()
                .debounceUserInput()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy {
                    // This reads the field's current raw text when the debounced event fires, not
                    // the value the event carried, so the latest input is sent.
                    _viewModel.dispatchAction(
                        TroikaUnboundTopUpNumberAction.InputCardNumber(binding.transportCardsTroikaUnboundTopUpNumber.rawText)
                    )
                }
        )

        // top up result
        scopedByPause(
            TroikaSelectTopUpFragment
                .onResult(this, _requestCodeTopUpCard, _bundler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy { s ->
                    navigation
                        .navigate(
                            R.id.troika__unbound_top_up__number___to___troika__top_up,
                            Bundle().let { bundle ->
                                _bundler
                                    .intoBundle(s, bundle)
                            }
                        )
                }
        )

        // click next
        scopedByPause(
            binding.transportCardsTroikaUnboundTopUpNumberNext
                .onClick
                .subscribeOn(Schedulers.computation())
                .throttleUserInput()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy {

                    // The click is recorded in analytics before the action is sent, whatever the
                    // view model then does.
                    analyticManager.reportEvent("troika_unbound_top_up_number_click_next")

                    // GoNext carries no data; the view model decides from its own state whether to
                    // emit NextState.
                    _viewModel.dispatchAction(
                        TroikaUnboundTopUpNumberAction.GoNext
                    )
                }
        )

    }

}
