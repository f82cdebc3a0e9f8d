/*
 * Shows the second virtual Troika instruction screen and drives it from the shared instruction
 * view model. A throttled Next button dispatches NextSecond, and the state observer reacts to
 * NextSecondState in one of two ways. With no wallets it shows a dialog that finishes the
 * activity; otherwise it navigates to card creation in Create mode. Either way it then dispatches
 * BackToMainState. The click subscription is created in onResume and scoped by pause, so it is
 * active only while the screen is resumed.
 */
package ru.garratra.feature__transport_cards.ui.virtual_troika.instruction

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.dialog.MaterialAlertDialogBuilder

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import javax.annotation.CheckReturnValue

import org.kodein.di.instance

import ru.garratra.base.R
import ru.garratra.base.core.base.BaseFragment
import ru.garratra.base.databinding.ApplicationToolbarEmptyBinding
import ru.garratra.core.unreachable
import ru.garratra.core__android.inflateBy
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.core__android.onThrottledClick
import ru.garratra.core__android.di.getFactoryInstance
import ru.garratra.core__android.toolbar.HasCustomToolbar
import ru.garratra.core__android.toolbar.HasCustomToolbar.CustomToolbarStyle
import ru.garratra.core__android.toolbar.HasCustomToolbar.CustomToolbar
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.feature__transport_cards.R as TransportCardsR
import ru.garratra.feature__transport_cards.data.model.virtual_troika.create.VirtualTroikaCreateMode
import ru.garratra.feature__transport_cards.databinding.TransportCardsVirtualTroikaInstructionsSecondBinding
import ru.garratra.utils.bundler.Bundler

class VirtualTroikaInstructionsSecondFragment :
    BaseFragment(screenName = "virtual_troika_instructions_second"),
    HasCustomToolbar {

    /**
     * Assigned in onCreateView; onResume reads it, so the view must be created before any click
     * subscription is made.
     */
    private var binding: TransportCardsVirtualTroikaInstructionsSecondBinding by onDestroyNullable()

    private val _bundler: Bundler by instance()

    /**
     * The view model lives in this fragment's viewModelStore and is built by the factory from
     * getFactoryInstance, so this screen gets its own instance.
     */
    private val _viewModel by ViewModelLazy(
        VirtualTroikaInstructionViewModel::class,
        { viewModelStore },
        { getFactoryInstance() },
        { lifecycle }
    )

    /**
     * Uses the shared empty application toolbar in the transparent ShiftTransparent style.
     */
    @CheckReturnValue
    override fun onCreateCustomToolbar(): CustomToolbar = object : CustomToolbar.Layout(CustomToolbarStyle.ShiftTransparent) {
        @CheckReturnValue
        override fun onCreateView(container: ViewGroup): View =
            container.context.inflateBy(R.layout.application___toolbar__empty, container)

        @CheckReturnValue
        override fun getToolbar(view: View): Toolbar = ApplicationToolbarEmptyBinding.bind(view).applicationToolbar

        // Returns null because the toolbar is used without an AppBarLayout.
        @CheckReturnValue
        override fun getAppBarLayout(view: View): AppBarLayout? = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment machinery attaches the returned root to the
        // container itself.
        binding = TransportCardsVirtualTroikaInstructionsSecondBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both observers use viewLifecycleOwner, so they stop when the view is destroyed and are
        // registered again on the next onViewCreated.
        _viewModel.onEvent().observe(viewLifecycleOwner, eventsObserver())
        _viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                // Idle and MainState need no UI here. States from the first instruction screen are
                // not expected on this screen, so they hit unreachable().
                VirtualTroikaInstructionState.Idle,
                is VirtualTroikaInstructionState.MainState -> Unit
                is VirtualTroikaInstructionState.SkipFirstState,
                is VirtualTroikaInstructionState.NextFirstState -> unreachable()
                is VirtualTroikaInstructionState.NextSecondState -> when {
                    // Without wallets a virtual card can't be created: inform the user and close the screen
                    state.wallets.isEmpty() -> {
                        MaterialAlertDialogBuilder(requireContext())
                            .setMessage(TransportCardsR.string.transport_cards___virtual_troika__instructions__second__unavailable)
                            .setPositiveButton(getString(R.string.application___got_it)) { _, _ ->
                                activity?.finish()
                            }
                            .show()
                    }
                    else -> navigation.navigate(
                        TransportCardsR.id.virtual_troika__instructions__second___to___virtual_troika__create,
                        _bundler.intoBundle(
                            value = VirtualTroikaCreateMode.Create,
                            bundle = Bundle())
                    )
                }.also {
                    // Runs after the dialog or the navigation and returns the view model to the
                    // carried mainState. Without it, the LiveData would hand the stored
                    // NextSecondState to a new observer, for example after the view is recreated,
                    // and the dialog or navigation would repeat.
                    _viewModel.dispatchAction(VirtualTroikaInstructionAction.BackToMainState(state.mainState))
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Clicks are moved to the main thread before analytics and dispatch run. scopedByPause
        // disposes the subscription on pause, and because onResume subscribes again each time,
        // only one subscription is active at once.
        binding.transportCardsVirtualTroikaInstructionsSecondNext
            .onThrottledClick
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    analyticManager.reportEvent("virtual_troika_instructions_second_click_next")
                    _viewModel.dispatchAction(VirtualTroikaInstructionAction.NextSecond)
                }
            )
            .scopedByPause()
    }
}
