/*
 * Shows the Troika card bind confirmation screen and lets the user pick a bind method. The
 * BindConfirmRequest is read from the fragment arguments through Bundler, and if it is missing the
 * screen navigates up. When the view model's state is Idle, the fragment dispatches Initial with
 * the card uid. A later MainState then decides which of the stations and payment options are
 * visible. Click handlers are subscribed in onResume and scoped by pause: stations navigates
 * onward with the request bundled again, and payment opens TroikaBindConfirmPaymentFragment as a
 * dialog.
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
import org.kodein.di.instance
import ru.garratra.base.R
import ru.garratra.base.core.base.BaseFragment
import ru.garratra.base.databinding.ApplicationToolbarWhiteBinding
import ru.garratra.core__android.gone
import ru.garratra.core__android.inflateBy
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.core__android.onThrottledClick
import ru.garratra.core__android.toolbar.HasCustomToolbar
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.core__android.visible
import ru.garratra.core__android.di.getFactoryInstance
import ru.garratra.feature__transport_cards.data.model.troika.bind.TroikaBindType
import ru.garratra.feature__transport_cards.data.model.troika.bind_confirm.BindConfirmRequest
import ru.garratra.feature__transport_cards.databinding.TransportCardsTroikaBindConfirmBinding
import ru.garratra.utils.bundler.Bundler

class TroikaBindConfirmFragment :
    BaseFragment(screenName = "troika_bind_confirm"),
    HasCustomToolbar {

    private val _bundler by instance<Bundler>()
    /**
     * The view model is taken from this fragment's viewModelStore, uses a factory obtained from DI
     * for this fragment, and is given the fragment's lifecycle.
     */
    private val _viewModel: TroikaBindConfirmViewModel by ViewModelLazy(
        TroikaBindConfirmViewModel::class,
        { viewModelStore },
        { getFactoryInstance(this) },
        { lifecycle },
    )
    /**
     * Assigned in onCreateView and read in every later callback, so those callbacks rely on the
     * view having been created first.
     */
    private var binding by onDestroyNullable<TransportCardsTroikaBindConfirmBinding>()

    override fun onCreateCustomToolbar(): HasCustomToolbar.CustomToolbar {
        return object : HasCustomToolbar.CustomToolbar.Layout() {
            override fun onCreateView(container: ViewGroup): View {
                // Inflates the white application toolbar into the container; the two getters below
                // bind that same view to pull out the app bar and the toolbar.
                return container.context.inflateBy(R.layout.application___toolbar__white, container)
            }

            override fun getAppBarLayout(view: View): AppBarLayout {
                return ApplicationToolbarWhiteBinding.bind(view).applicationAppBar
            }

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
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToParent is false, so inflate does not attach the root; the fragment attaches the
        // returned view itself.
        binding = TransportCardsTroikaBindConfirmBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Decoded with the same TypeToken that is used when bundling the request for the stations
        // screen, so both sides must agree on the type.
        val request = arguments?.let {
            _bundler.fromBundle(object : TypeToken<BindConfirmRequest>() {}.type, it) as BindConfirmRequest?
        }
        // With no arguments or a null decode result there is nothing to confirm, so the screen is
        // left before any observers are attached.
        if (request == null) {
            navigation.navigateUp()
            return
        }

        // Events are observed on the view lifecycle and drive the progress bar passed here.
        _viewModel.onEvent().observe(viewLifecycleOwner, eventsObserver(binding.transportCardsTroikaBindConfirmProgressBar))

        _viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                is TroikaBindConfirmState.Idle -> {
                    // Idle triggers loading: the request's card uid, which may be null, is passed
                    // to the view model.
                    _viewModel.dispatchAction(TroikaBindConfirmAction.Initial(request.cardUid))
                }
                is TroikaBindConfirmState.MainState -> {
                    // Each option is shown only if its TroikaBindType is in availableBinds; for
                    // example, a list holding only Payment shows the title and the payment option
                    // and hides stations.
                    state.availableBinds.run {
                        if (isNotEmpty()) binding.transportCardsTroikaBindConfirmMainTitle.visible()
                        if (contains(TroikaBindType.Stations)) binding.transportCardsTroikaBindConfirmStations.visible()
                        else binding.transportCardsTroikaBindConfirmStations.gone()
                        if (contains(TroikaBindType.Payment)) binding.transportCardsTroikaBindConfirmPayment.visible()
                        else binding.transportCardsTroikaBindConfirmPayment.gone()
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // The request is decoded again here instead of being kept from onViewCreated, with the
        // same navigate-up fallback.
        val request = arguments?.let {
            _bundler.fromBundle(object : TypeToken<BindConfirmRequest>() {}.type, it) as BindConfirmRequest?
        }
        if (request == null) {
            navigation.navigateUp()
            return
        }

        // Both click streams are subscribed on every resume and handed to scopedByPause; they
        // observe on the main thread because their handlers navigate and show UI.
        binding.transportCardsTroikaBindConfirmStations.onThrottledClick
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { _ ->
                analyticManager.reportEvent("troika_bind_click_confirm_by_stations")
                navigation.navigate(
                    ru.garratra.feature__transport_cards.R.id.troika__bind_confirm___to___troika__bind_confirm__stations,
                    _bundler.intoBundle(
                        object : TypeToken<BindConfirmRequest>() {}.type,
                        request,
                        Bundle(),
                    )
                )
            })
            .scopedByPause()

        // Opens the payment dialog on the parent fragment manager with no tag, passing the same
        // request and Bundler.
        binding.transportCardsTroikaBindConfirmPayment.onThrottledClick
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { _ ->
                analyticManager.reportEvent("troika_bind_click_confirm_by_payment")
                TroikaBindConfirmPaymentFragment.create(
                    request,
                    _bundler,
                ).show(parentFragmentManager, null)
            })
            .scopedByPause()
    }
}
