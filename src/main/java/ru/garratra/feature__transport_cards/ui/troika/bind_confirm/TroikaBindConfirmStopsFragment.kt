/*
 * Shows a screen that confirms a Troika card binding by picking two stops, with a view model
 * holding the state that the fragment renders. The arguments are read as a BindConfirmRequest. The
 * Idle state starts the initial loading, MainState fills the two stop fields and the Next button,
 * and the one-shot states open a stop-search dialog or a bind result dialog. After opening a
 * dialog, the fragment dispatches BackToMainState. Clicks and search results are subscribed in
 * onResume, and each becomes a view model action.
 */
package ru.garratra.feature__transport_cards.ui.troika.bind_confirm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar

import com.google.android.material.appbar.AppBarLayout
import com.google.gson.reflect.TypeToken

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy

import java.lang.reflect.Type

import javax.annotation.CheckReturnValue

import org.kodein.di.instance

import ru.garratra.base.R
import ru.garratra.base.core.base.BaseFragment
import ru.garratra.base.databinding.ApplicationToolbarWhiteBinding
import ru.garratra.core__android.inflateBy
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.core__android.onThrottledClick
import ru.garratra.core__android.toolbar.HasCustomToolbar
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.core__android.di.getFactoryInstance
import ru.garratra.feature__transport_cards.data.model.troika.bind_confirm.BindConfirmRequest
import ru.garratra.feature__transport_cards.data.model.troika.bind_confirm.BindConfirmResult.Fail
import ru.garratra.feature__transport_cards.data.model.troika.bind_confirm.BindConfirmResult.Success
import ru.garratra.feature__transport_cards.data.model.troika.bind_confirm.BindConfirmStationsMode
import ru.garratra.feature__transport_cards.databinding.TransportCardsTroikaBindConfirmStopsBinding
import ru.garratra.feature__transport_cards.ui.troika.bind_confirm.TroikaBindConfirmStopsAction.BackToMainState
import ru.garratra.feature__transport_cards.ui.troika.bind_confirm.TroikaBindConfirmStopsAction.ClickFirstStop
import ru.garratra.feature__transport_cards.ui.troika.bind_confirm.TroikaBindConfirmStopsAction.ClickNext
import ru.garratra.feature__transport_cards.ui.troika.bind_confirm.TroikaBindConfirmStopsAction.ClickSecondStop
import ru.garratra.feature__transport_cards.ui.troika.bind_confirm.TroikaBindConfirmStopsAction.InitialLoading
import ru.garratra.feature__transport_cards.ui.troika.bind_confirm.TroikaBindConfirmStopsAction.SelectStop
import ru.garratra.feature__transport_cards.ui.troika.bind_confirm.TroikaBindConfirmStopsState.Idle
import ru.garratra.feature__transport_cards.ui.troika.bind_confirm.TroikaBindConfirmStopsState.MainState
import ru.garratra.feature__transport_cards.ui.troika.bind_confirm.TroikaBindConfirmStopsState.ProcessBind
import ru.garratra.feature__transport_cards.ui.troika.bind_confirm.TroikaBindConfirmStopsState.SelectFirstStop
import ru.garratra.feature__transport_cards.ui.troika.bind_confirm.TroikaBindConfirmStopsState.SelectSecondStop
import ru.garratra.feature__transport_cards.ui.troika.bind_result.TroikaBindFailFragment
import ru.garratra.feature__transport_cards.ui.troika.bind_result.TroikaBindSuccessFragment
import ru.garratra.feature__transport_cards.ui.troika.stops_search.TroikaStopsSearchFragment
import ru.garratra.utils.bundler.Bundler

internal class TroikaBindConfirmStopsFragment : BaseFragment(screenName = "troika_bind_confirm_by_stations"), HasCustomToolbar {

    /**
     * Assigned in onCreateView and read in onViewCreated and onResume, so those reads rely on the
     * view being inflated first.
     */
    private var binding by onDestroyNullable<TransportCardsTroikaBindConfirmStopsBinding>()

    /**
     * The lambdas defer the lookup, so the view model is created on first access from this
     * fragment's own store, with a factory taken from DI.
     */
    private val _viewModel by ViewModelLazy(
        TroikaBindConfirmStopsViewModel::class,
        { viewModelStore },
        { getFactoryInstance() },
        { lifecycle }
    )

    private val _bundler by instance<Bundler>()

    /**
     * The same key is passed to every search dialog and to onResult, which ties results back to
     * this screen, e.g. "<qualified class name>:search".
     */
    private val _requestCodeSearch = "${TroikaBindConfirmStopsFragment::class.qualifiedName}:search"

    /**
     * Supplies a white application toolbar layout in place of the default one.
     */
    @CheckReturnValue
    override fun onCreateCustomToolbar(): HasCustomToolbar.CustomToolbar = object : HasCustomToolbar.CustomToolbar.Layout() {

        @CheckReturnValue
        override fun onCreateView(container: ViewGroup): View =
            container.context.inflateBy(R.layout.application___toolbar__white, container)

        @CheckReturnValue
        override fun getAppBarLayout(view: View): AppBarLayout = ApplicationToolbarWhiteBinding.bind(view).applicationAppBar

        @CheckReturnValue
        override fun getToolbar(view: View): Toolbar = ApplicationToolbarWhiteBinding.bind(view).applicationToolbar
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = TransportCardsTroikaBindConfirmStopsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bundler needs a reflective Type, so a TypeToken captures the generic BindConfirmRequest
        // type for deserialization.
        val bindRequest: BindConfirmRequest? = arguments?.let {
            val type: Type = object : TypeToken<BindConfirmRequest>() {}.type
            _bundler.fromBundle(type, it)
        }
        // Without a request there is nothing to confirm, so the screen leaves before any observer
        // is registered and no state is ever rendered.
        if (bindRequest == null) {
            navigation.navigateUp()
            return
        }
        // Events from the view model are shown through the shared observer, which is given the
        // progress view to toggle.
        _viewModel.onEvent().observe(viewLifecycleOwner, eventsObserver(binding.transportCardsTroikaBindConfirmStopsProgress))
        // Observing with viewLifecycleOwner means a recreated view subscribes again and LiveData
        // hands it the latest state straight away.
        _viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                is MainState -> {
                    binding.transportCardsTroikaBindConfirmStopsContainer.visibility = View.VISIBLE
                    binding.transportCardsTroikaBindConfirmStopsSkeleton.root.visibility = View.GONE
                    // A stop that has not been chosen yet is null, and setText(null) leaves the
                    // field empty.
                    binding.transportCardsTroikaBindConfirmStopsFirst.setText(state.firstStop?.name)
                    binding.transportCardsTroikaBindConfirmStopsSecond.setText(state.secondStop?.name)
                    binding.transportCardsTroikaBindConfirmStopsNext.isEnabled = state.isNextEnabled
                }
                Idle -> {
                    binding.transportCardsTroikaBindConfirmStopsContainer.visibility = View.GONE
                    binding.transportCardsTroikaBindConfirmStopsSkeleton.root.visibility = View.VISIBLE
                    // Idle shows the skeleton and asks for the initial data; the container appears
                    // only once a MainState arrives.
                    _viewModel.dispatchAction(InitialLoading(bindRequest))
                }
                is ProcessBind -> {
                    when (state.result) {
                        // Fail is a single object, while Success carries the card number for the
                        // success dialog.
                        Fail -> TroikaBindFailFragment().show(parentFragmentManager, null)
                        is Success ->
                            TroikaBindSuccessFragment.create(state.result.cardNumber, _bundler)
                                .show(parentFragmentManager, null)
                    }
                    // Returning to the stored main state consumes the one-shot state. Otherwise,
                    // replaying the latest value to a new observer would open the dialog a second
                    // time.
                    _viewModel.dispatchAction(BackToMainState(state.mainState))
                }
                is SelectFirstStop -> {
                    // The mode tells the search dialog which field the chosen stop belongs to; the
                    // choice comes back through onResult in onResume.
                    TroikaStopsSearchFragment.create(_requestCodeSearch, state.stops, BindConfirmStationsMode.First, _bundler)
                        .show(parentFragmentManager, null)
                    // The same reset as for the bind result, so the search dialog opens only once
                    // per click.
                    _viewModel.dispatchAction(BackToMainState(state.mainState))
                }
                is SelectSecondStop -> {
                    TroikaStopsSearchFragment.create(_requestCodeSearch, state.stops, BindConfirmStationsMode.Second, _bundler)
                        .show(parentFragmentManager, null)
                    _viewModel.dispatchAction(BackToMainState(state.mainState))
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Click streams are subscribed on each resume and tied to scopedByPause. This way each
        // foreground period has its own subscription, and clicks are throttled before they reach
        // the view model.
        binding.transportCardsTroikaBindConfirmStopsNext.onThrottledClick
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                // The analytics event is reported before the action is dispatched, so a click is
                // recorded even if the action leads nowhere.
                analyticManager.reportEvent("troika_bind_confirm_by_stations_click_next")
                _viewModel.dispatchAction(ClickNext)
            }
            .scopedByPause()
        binding.transportCardsTroikaBindConfirmStopsFirst.onThrottledClick
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                analyticManager.reportEvent("troika_bind_confirm_by_stations_click_first")
                _viewModel.dispatchAction(ClickFirstStop)
            }
            .scopedByPause()
        binding.transportCardsTroikaBindConfirmStopsSecond.onThrottledClick
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                analyticManager.reportEvent("troika_bind_confirm_by_stations_click_second")
                _viewModel.dispatchAction(ClickSecondStop)
            }
            .scopedByPause()
        // Results from either search mode arrive on the shared key. SelectStop expects a non-null
        // result, and a null would throw at the !! assertion.
        TroikaStopsSearchFragment.onResult(this, _requestCodeSearch, _bundler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { result -> _viewModel.dispatchAction(SelectStop(result!!)) }
            .scopedByPause()
    }
}
