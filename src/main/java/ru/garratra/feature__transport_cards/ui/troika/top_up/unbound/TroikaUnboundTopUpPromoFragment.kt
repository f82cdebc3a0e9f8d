/*
 * Shows the intro screen for topping up Troika cards that are not bound. A skeleton is shown until
 * the view model's state arrives. The fragment then either forwards straight to the top-up screen
 * or reveals promo content with "add card" and "next" buttons. Observed LiveData states drive all
 * of this: Idle dispatches Init, AuthState opens an auth flow, and MainState shows content or
 * navigates. NextState and AddCardState navigate and then dispatch BackToMainState with the main
 * state they carry. Button clicks are turned into actions through Rx streams that are subscribed
 * in onResume and scoped by pause.
 */
package ru.garratra.feature__transport_cards.ui.troika.top_up.unbound

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar

import com.google.android.material.appbar.AppBarLayout
import com.google.gson.reflect.TypeToken

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import javax.annotation.CheckReturnValue

import kotlinx.collections.immutable.PersistentList

import org.kodein.di.instance

import ru.garratra.base.R
import ru.garratra.base.core.account.AccountManager
import ru.garratra.base.core.base.BaseFragment
import ru.garratra.base.databinding.ApplicationToolbarEmptyBinding
import ru.garratra.base.router.Router
import ru.garratra.core.orEmptyList
import ru.garratra.core.orFalse
import ru.garratra.core.rx.throttleUserInput
import ru.garratra.core__android.inflateBy
import ru.garratra.core__android.navigation.NavigateBackHandler
import ru.garratra.core__android.onClick
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.core__android.toolbar.HasCustomToolbar
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.core__android.di.getFactoryInstance
import ru.garratra.feature__transport_cards.R as FeatureR
import ru.garratra.feature__transport_cards.data.model.troika.bind.TroikaBindMode
import ru.garratra.feature__transport_cards.data.model.troika.bind.TroikaBindRequest
import ru.garratra.feature__transport_cards.data.model.troika.top_up.TransportCard
import ru.garratra.feature__transport_cards.databinding.TransportCardsTroikaUnboundTopUpPromoBinding
import ru.garratra.utils.bundler.Bundler

/**
 * Экран пополнения "картой тройка" - вступление.
 */
public class TroikaUnboundTopUpPromoFragment : BaseFragment(screenName = "troika_unbound_top_up_promo"), HasCustomToolbar,
    NavigateBackHandler {

    // region State

    private var binding: TransportCardsTroikaUnboundTopUpPromoBinding by onDestroyNullable()

    // endregion

    // region Dependencies

    private val _viewModel: TroikaUnboundTopUpPromoViewModel by ViewModelLazy(
        TroikaUnboundTopUpPromoViewModel::class,
        { viewModelStore },
        { getFactoryInstance() },
        { lifecycle }
    )

    /**
     * Read only in AuthState, to choose between the add-phone flow and the full auth flow.
     */
    private val _accountManager: AccountManager by instance()

    /**
     * Packs the arguments for the next destination into a Bundle, using a TypeToken so the generic
     * type of the list or request is known.
     */
    private val _bundler: Bundler by instance()

    /**
     * Opens the auth screens on top of the activity; in-graph moves use navigation instead.
     */
    private val _router: Router by instance()

    // endregion

    // region Lifecycle
    // ---------------------------------------------------------------------------------------------------------------------
    // Lifecycle
    // ---------------------------------------------------------------------------------------------------------------------

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment machinery adds the returned root to the
        // container itself.
        binding = TransportCardsTroikaUnboundTopUpPromoBinding.inflate(inflater, container, false)
        return binding.root
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner ties the observer to the view, so callbacks never
        // touch a binding from a destroyed view.
        _viewModel.state.observe(viewLifecycleOwner) { innerState ->
            when (innerState) {
                TroikaUnboundTopUpPromoState.Idle -> {
                    binding.transportCardsTroikaUnboundTopUpPromoContainer.visibility = View.GONE
                    binding.transportCardsTroikaUnboundTopUpPromoSkeleton.root.visibility = View.VISIBLE
                    // The skeleton stays visible while Init loads; only a MainState that does not
                    // navigate swaps it for the content.
                    _viewModel.dispatchAction(TroikaUnboundTopUpPromoAction.Init)
                }
                is TroikaUnboundTopUpPromoState.AuthState -> {
                    // Добавление телефона нужно только авторизованному пользователю без подтверждённого номера
                    when (_accountManager.getUserInfo()?.let { !it.isGuest && !it.isPhoneVerified }) {
                        // When getUserInfo returns null, the let yields null, so the when falls
                        // into the else branch, just as it does for guests and for users whose
                        // phone is already verified.
                        true -> _router.showAuthAddPhone(
                            requireActivity(),
                            FeatureR.string.transport_cards___add_phone__title,
                            FeatureR.string.transport_cards___add_phone__description,
                        )
                        else -> {
                            _router.showAuth(requireActivity())
                        }
                    }
                }
                is TroikaUnboundTopUpPromoState.MainState -> {
                    val cards = innerState.troikaUnboundTopUpCards
                    // orFalse makes null cards count as "no cards". For example, an authorized
                    // user with hasTroikaCards true skips the promo, while a guest, or a user with
                    // no cards, sees the promo content.
                    if (innerState.isAuthorized && cards?.hasTroikaCards.orFalse()) {
                        // If cards is null, orEmptyList passes an empty list, so the target screen
                        // always receives a list.
                        navigation.navigate(
                            FeatureR.id.troika__unbound_top_up__promo___to___troika__unbound_top_up,
                            _bundler.intoBundle(
                                object : TypeToken<PersistentList<TransportCard>>() {}.type,
                                cards?.cards.orEmptyList(),
                                Bundle()
                            )
                        )
                    } else {
                        // Content replaces the skeleton only on this path; the navigate branch
                        // leaves the skeleton showing.
                        binding.transportCardsTroikaUnboundTopUpPromoContainer.visibility = View.VISIBLE
                        binding.transportCardsTroikaUnboundTopUpPromoSkeleton.root.visibility = View.GONE
                    }
                }
                is TroikaUnboundTopUpPromoState.NextState -> {
                    // Passes the cards carried by NextState to the same top-up destination that
                    // MainState uses.
                    navigation.navigate(
                        FeatureR.id.troika__unbound_top_up__promo___to___troika__unbound_top_up,
                        _bundler.intoBundle(
                            object : TypeToken<PersistentList<TransportCard>>() {}.type,
                            innerState.cards,
                            Bundle()
                        )
                    )
                    // Returns the state to the saved main state, so the navigation state is not
                    // handled again when LiveData delivers its latest value to a new observer
                    // after the view comes back.
                    _viewModel.dispatchAction(
                        TroikaUnboundTopUpPromoAction.BackToMainState(innerState.mainState)
                    )
                }
                is TroikaUnboundTopUpPromoState.AddCardState -> {
                    // AddCard opens the bind screen in FromProfile mode rather than the top-up
                    // screen.
                    navigation.navigate(
                        FeatureR.id.troika__unbound_top_up__promo___to___troika__bind,
                        _bundler.intoBundle(
                            object : TypeToken<TroikaBindRequest>() {}.type,
                            TroikaBindRequest(mode = TroikaBindMode.FromProfile),
                            Bundle()
                        )
                    )
                    // As with NextState, restoring the main state keeps this navigation from
                    // repeating when the view is recreated.
                    _viewModel.dispatchAction(
                        TroikaUnboundTopUpPromoAction.BackToMainState(innerState.mainState)
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The click streams are built anew on every resume and passed to scopedByPause. Their
        // handlers run on the main thread after throttleUserInput, so the state change happens on
        // the UI thread.
        binding.transportCardsTroikaUnboundTopUpPromoAddCard.onClick
            .subscribeOn(Schedulers.computation())
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { _ ->
                analyticManager.reportEvent("troika_unbound_top_up_promo_click_add_card")
                // Only dispatches the action; the actual navigation happens when the resulting
                // AddCardState reaches the observer.
                _viewModel.dispatchAction(TroikaUnboundTopUpPromoAction.AddCard)
            }
            .scopedByPause()
        // Same pipeline as the add-card button, reporting its own analytics event before
        // dispatching GoNext.
        binding.transportCardsTroikaUnboundTopUpPromoNext.onClick
            .subscribeOn(Schedulers.computation())
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { _ ->
                analyticManager.reportEvent("troika_unbound_top_up_promo_click_top_up")
                // GoNext leads to NextState in the observer, which carries the cards to hand over.
                _viewModel.dispatchAction(TroikaUnboundTopUpPromoAction.GoNext)
            }
            .scopedByPause()
    }

    // endregion

    // region HasCustomToolbar

    @CheckReturnValue
    override fun onCreateCustomToolbar(): HasCustomToolbar.CustomToolbar {
        // The toolbar overlaps the content, and an empty application toolbar layout is inflated
        // into the container.
        return object : HasCustomToolbar.CustomToolbar.Layout(
            HasCustomToolbar.CustomToolbarStyle.OverlapContent
        ) {
            @CheckReturnValue
            override fun onCreateView(container: ViewGroup): View {
                // The view inflated here is the one that getToolbar later binds to find the
                // Toolbar.
                return container.context.inflateBy(R.layout.application___toolbar__empty, container)
            }

            @CheckReturnValue
            override fun getToolbar(view: View): Toolbar {
                // Binds the view from onCreateView to reach its applicationToolbar.
                return ApplicationToolbarEmptyBinding.bind(view).applicationToolbar
            }

            /**
             * Returning null means this layout supplies no AppBarLayout.
             */
            @CheckReturnValue
            override fun getAppBarLayout(view: View): AppBarLayout? {
                return null
            }
        }
    }

    // endregion

    // region NavigateBackHandler

    override fun onNavigateBack(): NavigateBackHandler.Result {
        // Закрываем экран
        return NavigateBackHandler.Result.Exit
    }

    // endregion

}
