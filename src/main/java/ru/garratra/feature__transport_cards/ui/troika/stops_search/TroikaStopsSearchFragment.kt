/*
 * Shows a full-screen dialog where the user filters a list of stops by typed text and picks one,
 * then returns the choice through the fragment result API. A caller builds it with create, which
 * serializes a BindConfirmStopsRequest into the arguments through Bundler. onViewCreated reads
 * that request back, seeds the view model with its stops, feeds text changes into the search and
 * sends the results to the adapter. A tapped stop is wrapped with the request's mode into a
 * BindConfirmStopsResult, stored under the request's key, and the dialog closes. Callers listen
 * through onResult with the same key and a Bundler, which decodes each result bundle.
 */
package ru.garratra.feature__transport_cards.ui.troika.stops_search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.clearFragmentResult
import androidx.fragment.app.setFragmentResult
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.Exceptions
import io.reactivex.rxkotlin.subscribeBy
import javax.annotation.CheckReturnValue
import kotlinx.collections.immutable.PersistentList
import org.kodein.di.instance
import ru.garratra.base.core.base.BaseActivity
import ru.garratra.base.core.base.BaseDialogFragment
import ru.garratra.core.lazyGet
import ru.garratra.core__android.di.getFactoryInstance
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.core__android.onFragmentResult
import ru.garratra.core__android.onTextChanged
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.feature__transport_cards.R
import ru.garratra.feature__transport_cards.data.model.troika.bind_confirm.BindConfirmStationsMode
import ru.garratra.feature__transport_cards.data.model.troika.bind_confirm.BindConfirmStopsRequest
import ru.garratra.feature__transport_cards.data.model.troika.bind_confirm.BindConfirmStopsResult
import ru.garratra.feature__transport_cards.data.model.troika.bind_confirm.Stop
import ru.garratra.feature__transport_cards.databinding.TransportCardsTroikaStopsSearchBinding
import ru.garratra.utils.bundler.Bundler

internal class TroikaStopsSearchFragment : BaseDialogFragment(
    screenName = "troika_bind_confirm_by_stations_search",
) {
    private var binding: TransportCardsTroikaStopsSearchBinding by onDestroyNullable()

    private val _viewModel: TroikaStopsSearchViewModel by ViewModelLazy(
        TroikaStopsSearchViewModel::class,
        { viewModelStore },
        { getFactoryInstance() },
        { lifecycle },
    )

    private val _bundler: Bundler by instance()

    private val _adapter by lazyGet { TroikaStopsSearchAdapter() }

    init {
        // Called in init so the style is already set when the dialog is built later in the
        // DialogFragment lifecycle.
        setStyle(STYLE_NORMAL, ru.garratra.base.R.style.Application_BaseMaterialComponentsTheme_BaseDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = TransportCardsTroikaStopsSearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    @Suppress("LongMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Null arguments or a bundle that decodes to null both leave request null, and the dialog
        // then closes without building any UI.
        val request: BindConfirmStopsRequest? = arguments?.let {
            _bundler.fromBundle(object : TypeToken<BindConfirmStopsRequest>() {}.type, it) as BindConfirmStopsRequest?
        }

        if (request == null) {
            dismiss()
            return
        }

        // Drops any result still stored under this key from an earlier pick, so a listener
        // registered later does not receive a stale stop.
        clearFragmentResult(request.requestKey)

        // Runs on every view creation, including after recreation, so the view model always
        // searches the stops from the current request.
        _viewModel.initStops(request.stops)

        binding.transportCardsTroikaStopsSearchList.adapter = _adapter

        // The hint follows the mode: First picks the first-station string and Second picks the
        // second-station string.
        binding.transportCardsTroikaStopsSearchInput.hint = getString(
            when (request.mode) {
                BindConfirmStationsMode.First -> R.string.transport_cards___troika__bind_confirm__stations__first
                BindConfirmStationsMode.Second -> R.string.transport_cards___troika__bind_confirm__stations__second
            },
        )

        _viewModel.searchStopByQuery(binding.transportCardsTroikaStopsSearchInput.onTextChanged())
        _viewModel.searchResults.observe(viewLifecycleOwner) {
            // The callback runs once the new list has been applied, so the list jumps back to its
            // first match after each query instead of keeping an old scroll offset.
            _adapter.submitList(it) {
                binding.transportCardsTroikaStopsSearchList.scrollToPosition(0)
            }
        }
        // Shows exactly one of the list and the not-found container for each emitted value.
        _viewModel.isEmpty.observe(viewLifecycleOwner) { isEmpty ->
            binding.transportCardsTroikaStopsSearchNotFoundContainer.isVisible = isEmpty
            binding.transportCardsTroikaStopsSearchList.isVisible = !isEmpty
        }

        binding.transportCardsTroikaStopsSearchBack.setOnClickListener {
            analyticManager.reportEvent("troika_stops_search_click_back")
            dismiss()
        }

        // The keyboard opens only when the host activity is a BaseActivity; otherwise the input
        // just takes focus.
        binding.transportCardsTroikaStopsSearchInput.requestFocus()
        (activity as? BaseActivity)?.showKeyboard(binding.transportCardsTroikaStopsSearchInput)

        // Clicks are handled on the main thread because setFragmentResult and dismiss use the
        // fragment manager. The subscription is disposed with the fragment. The mode is copied
        // from the request so the listener can tell which kind of request the picked stop answers.
        _adapter.onItemClick
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = { selectedStop ->
                    analyticManager.reportEvent("troika_stops_search_click_station")
                    val result = BindConfirmStopsResult(
                        selectedStop = selectedStop,
                        mode = request.mode,
                    )

                    setFragmentResult(
                        request.requestKey,
                        _bundler.intoBundle(object : TypeToken<BindConfirmStopsResult>() {}.type, result, Bundle()),
                    )
                    dismiss()
                },
            )
            .scopedByDestroy()
    }

    companion object {
        @CheckReturnValue
        fun create(
            requestKey: String,
            stops: PersistentList<Stop>,
            mode: BindConfirmStationsMode,
            bundler: Bundler,
        ): TroikaStopsSearchFragment = TroikaStopsSearchFragment().apply {
            val request = BindConfirmStopsRequest(
                requestKey = requestKey,
                stops = stops,
                mode = mode,
            )
            // Stores the whole request, including key, stops and mode, in the arguments so it
            // survives recreation and is decoded again in onViewCreated.
            arguments = bundler.intoBundle(object : TypeToken<BindConfirmStopsRequest>() {}.type, request, Bundle())
        }

        @CheckReturnValue
        fun onResult(receiver: Fragment, requestKey: String, bundler: Bundler): Observable<BindConfirmStopsResult> =
            receiver.onFragmentResult(requestKey).map { bundle ->
                val result = try {
                    // Any decoding failure goes through Exceptions.propagate, which rethrows
                    // unchecked errors as they are and wraps checked ones. Because it is thrown
                    // inside map, it reaches subscribers as onError, the same as the
                    // RuntimeException raised below when decoding yields null.
                    bundler.fromBundle(object : TypeToken<BindConfirmStopsResult>() {}.type, bundle) as BindConfirmStopsResult?
                } catch (e: Throwable) {
                    throw Exceptions.propagate(e)
                }
                result
                    ?: throw RuntimeException("Invalid fragment result (bundle: `$bundle`, expected type: `${BindConfirmStopsResult::class}`).")
            }
    }
}
