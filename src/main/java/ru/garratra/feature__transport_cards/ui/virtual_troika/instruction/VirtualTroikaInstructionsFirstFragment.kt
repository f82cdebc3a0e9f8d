/*
 * Runs the first virtual Troika instruction screen: its Skip and Next buttons report an analytics
 * event and send an action to a view model, and the fragment reacts to the state that comes back.
 * A Skip state opens card creation in Create mode when wallets are present, or shows a dialog that
 * finishes the activity. A Next state opens the second instruction screen. After handling either
 * state, the fragment sends BackToMainState so the view model leaves that one-shot state.
 */
package ru.garratra.feature__transport_cards.ui.virtual_troika.instruction

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.reflect.TypeToken

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import javax.annotation.CheckReturnValue

import org.kodein.di.instance

import ru.garratra.base.core.base.BaseFragment
import ru.garratra.base.databinding.ApplicationToolbarEmptyBinding
import ru.garratra.core.unreachable
import ru.garratra.core__android.di.getFactoryInstance
import ru.garratra.core__android.inflateBy
import ru.garratra.core__android.navigation.NavigateBackHandler
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.core__android.onThrottledClick
import ru.garratra.core__android.toolbar.HasCustomToolbar
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.feature__transport_cards.R
import ru.garratra.feature__transport_cards.data.model.virtual_troika.create.VirtualTroikaCreateMode
import ru.garratra.feature__transport_cards.databinding.TransportCardsVirtualTroikaInstructionsFirstBinding
import ru.garratra.utils.bundler.Bundler

internal class VirtualTroikaInstructionsFirstFragment :
        BaseFragment(screenName = "virtual_troika_instructions_first"),
        HasCustomToolbar,
        NavigateBackHandler {

    /**
     * Packs the VirtualTroikaCreateMode argument into the Bundle used when navigating to card
     * creation.
     */
    private val _bundler: Bundler by instance()

    /**
     * Scoped to this fragment's viewModelStore and built by the injected factory, so it survives
     * configuration changes of this fragment.
     */
    private val _viewModel: VirtualTroikaInstructionViewModel by ViewModelLazy(
            VirtualTroikaInstructionViewModel::class,
            { viewModelStore },
            { getFactoryInstance() },
            { lifecycle }
    )

    /**
     * Assigned in onCreateView and read by onResume and the click handlers, so it is only used
     * while the view exists.
     */
    private var binding: TransportCardsVirtualTroikaInstructionsFirstBinding by onDestroyNullable()

    @CheckReturnValue
    override fun onCreateCustomToolbar(): HasCustomToolbar.CustomToolbar {
        // Uses the empty application toolbar layout with the ShiftTransparent style.
        return object : HasCustomToolbar.CustomToolbar.Layout(HasCustomToolbar.CustomToolbarStyle.ShiftTransparent) {
            override fun onCreateView(container: ViewGroup): View {
                return container.context.inflateBy(ru.garratra.base.R.layout.application___toolbar__empty, container)
            }

            override fun getToolbar(view: View): Toolbar {
                return ApplicationToolbarEmptyBinding.bind(view).applicationToolbar
            }

            /**
             * Returning null means this toolbar has no app bar layout.
             */
            override fun getAppBarLayout(view: View): AppBarLayout? {
                return null
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Subscriptions are made on every resume and released on pause, so clicks are handled only
        // while the screen is resumed and a pause/resume cycle does not add duplicate handlers.
        with(binding) {
            transportCardsVirtualTroikaInstructionsFirstSkip
                    .onThrottledClick
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy {
                        // The analytics event is reported before the action is dispatched, so
                        // every accepted tap is counted even if the state change does nothing.
                        analyticManager.reportEvent("virtual_troika_instructions_first_click_skip")
                        _viewModel.dispatchAction(VirtualTroikaInstructionAction.SkipFirstInstruction)
                    }
                    .scopedByPause()

            transportCardsVirtualTroikaInstructionsFirstNext
                    .onThrottledClick
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy {
                        analyticManager.reportEvent("virtual_troika_instructions_first_click_next")
                        _viewModel.dispatchAction(VirtualTroikaInstructionAction.NextFirst)
                    }
                    .scopedByPause()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = TransportCardsVirtualTroikaInstructionsFirstBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The events stream and the state are both bound to viewLifecycleOwner, so their observers
        // stop when the view is destroyed.
        _viewModel.onEvent().observe(viewLifecycleOwner, eventsObserver())
        _viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                // Idle and MainState need no UI work on this screen.
                VirtualTroikaInstructionState.Idle,
                is VirtualTroikaInstructionState.MainState,
                -> {
                }
                is VirtualTroikaInstructionState.NextSecondState -> unreachable()
                is VirtualTroikaInstructionState.SkipFirstState -> {
                    // With wallets = [w] the user goes to card creation. With wallets null or
                    // empty, a dialog appears instead, and its button closes the whole activity.
                    if (state.wallets.isNullOrEmpty().not()) {
                        navigation.navigate(
                                R.id.virtual_troika__instructions__first___to___virtual_troika__create,
                                _bundler.intoBundle(
                                        object : TypeToken<VirtualTroikaCreateMode>() {}.type,
                                        VirtualTroikaCreateMode.Create,
                                        Bundle()
                                )
                        )
                    } else {
                        MaterialAlertDialogBuilder(requireContext())
                                .setMessage(R.string.transport_cards___virtual_troika__instructions__second__unavailable)
                                .setPositiveButton(getString(ru.garratra.base.R.string.application___got_it)) { _, _ -> activity?.finish() }
                                .show()
                    }

                    // Runs in both branches, right after the navigation call or dialog, and
                    // restores the saved mainState so a later state replay does not repeat the
                    // navigation or the dialog.
                    _viewModel.dispatchAction(VirtualTroikaInstructionAction.BackToMainState(state.mainState))
                }
                is VirtualTroikaInstructionState.NextFirstState -> {
                    navigation.navigate(R.id.virtual_troika__instructions__first___to___virtual_troika__instructions__second)
                    // Same reset as the Skip branch, so returning from the second screen does not
                    // navigate again.
                    _viewModel.dispatchAction(VirtualTroikaInstructionAction.BackToMainState(state.mainState))
                }
            }
        }
    }

    override fun onNavigateBack(): NavigateBackHandler.Result {
        // Back always exits this flow instead of stepping back.
        return NavigateBackHandler.Result.Exit
    }
}
