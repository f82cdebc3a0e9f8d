/*
 * A dialog lets the user search metro stops and returns the chosen stop or route to the fragment
 * that opened it. The caller builds it with create, which serializes a SearchRequest into the
 * arguments. Each click handler reads that request back to get the result key and mode. Typed text
 * goes to the view model as a stream, and the view model's live data drives the input error, the
 * list, the progress indicator and the not-found view. A choice is stored as a serialized
 * SearchResult under the request key, the dialog closes, and the opener receives it through
 * onResult.
 */
package ru.garratra.feature__metro.ui.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.clearFragmentResult
import androidx.fragment.app.setFragmentResult

import com.google.gson.reflect.TypeToken

import io.reactivex.Observable
import io.reactivex.exceptions.Exceptions

import javax.annotation.CheckReturnValue

import org.kodein.di.instance

import ru.garratra.base.core.base.BaseDialogFragment
import ru.garratra.core.lazyGet
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.core__android.onFragmentResult
import ru.garratra.core__android.onTextChanged
import ru.garratra.core__android.di.getFactoryInstance
import ru.garratra.core__android.soft_input.Ime
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.feature__metro.R
import ru.garratra.feature__metro.data.model.Mode
import ru.garratra.feature__metro.data.model.search.SearchRequest
import ru.garratra.feature__metro.data.model.search.SearchResult
import ru.garratra.feature__metro.data.model.stop.ShortStop
import ru.garratra.feature__metro.databinding.MetroSearchBinding
import ru.garratra.utils.bundler.Bundler

class MetroSearchFragment : BaseDialogFragment(screenName = "search"), MetroSearchClickListener {

    /**
     * Assigned in onCreateView and read only while the view exists, from onViewCreated and from
     * observers tied to viewLifecycleOwner.
     */
    private var binding by onDestroyNullable<MetroSearchBinding>()

    /**
     * The view model is kept in this fragment's own viewModelStore and built by the factory that
     * getFactoryInstance returns for this fragment.
     */
    private val _searchViewModel by ViewModelLazy(
        MetroSearchViewModel::class,
        { viewModelStore },
        { getFactoryInstance(this) },
        { lifecycle }
    )
    private val _bundler: Bundler by instance()
    private val _adapter by lazyGet { MetroStopsAdapter(this) }

    init {
        // The style is set in init because DialogFragment applies setStyle only if it is called
        // before the dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, ru.garratra.base.R.style.Application_BaseMaterialComponentsTheme_BaseDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = MetroSearchBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.initViewModel()
    }

    override fun onStopClick(stop: ShortStop) {
        analyticManager.reportEvent("metro_scheme_search_click_select_stop")
        // A closed stop only shows a toast: no result is set and the dialog stays open, so the
        // user can pick another stop.
        if (stop.isClosed) {
            Toast
                .makeText(
                    requireContext(),
                    getString(R.string.metro__search___closed_stop__message),
                    Toast.LENGTH_LONG
                )
                .show()
        } else {
            // If the arguments are missing or do not deserialize to a SearchRequest, the click
            // does nothing and the dialog stays open.
            arguments
                ?.let { _bundler.fromBundle(object : TypeToken<SearchRequest>() {}.type, it) as SearchRequest? }
                ?.let {
                    // The request's mode decides which end of the route the stop fills: FROM_STOP
                    // sends SelectFromStop and TO_STOP sends SelectToStop. Both results go under
                    // the request's key, and then the dialog closes.
                    when (it.mode) {
                        Mode.FROM_STOP -> {
                            analyticManager.reportEvent("metro_scheme_select_A_station")
                            setFragmentResult(
                                it.requestKey,
                                _bundler.intoBundle(
                                    object : TypeToken<SearchResult>() {}.type,
                                    SearchResult.SelectFromStop(stop),
                                    Bundle()
                                )
                            )
                            dismiss()
                        }

                        Mode.TO_STOP -> {
                            analyticManager.reportEvent("metro_scheme_select_B_station")
                            setFragmentResult(
                                it.requestKey,
                                _bundler.intoBundle(
                                    object : TypeToken<SearchResult>() {}.type,
                                    SearchResult.SelectToStop(stop),
                                    Bundle()
                                )
                            )
                            dismiss()
                        }
                    }
                }
        }
    }

    override fun onFavoritesExpand() {
        _searchViewModel.onExpandFavorites()
        analyticManager.reportEvent("metro_scheme_search_click_more_favorites")
    }

    override fun onLastStopExpand() {
        _searchViewModel.onExpandLastStops()
        analyticManager.reportEvent("metro_scheme_search_click_more_last_stops")
    }

    /**
     * A past route fills both ends at once with SelectFromAndToStop, whatever the request's mode
     * is.
     */
    override fun onLastRouteClick(fromStop: ShortStop, toStop: ShortStop) {
        arguments
            ?.let { _bundler.fromBundle(object : TypeToken<SearchRequest>() {}.type, it) as SearchRequest? }
            ?.let {
                analyticManager.reportEvent("metro_scheme_search_click_last_route")
                setFragmentResult(
                    it.requestKey,
                    _bundler.intoBundle(
                        object : TypeToken<SearchResult>() {}.type,
                        SearchResult.SelectFromAndToStop(
                            fromStop = fromStop,
                            toStop = toStop
                        ),
                        Bundle()
                    )
                )
                dismiss()
            }
    }


    private fun MetroSearchBinding.initUi() {
        metroSearchBack.setOnClickListener {
            analyticManager.reportEvent("metro_scheme_search_click_back")
            dismiss()
        }

        // The input takes focus first, so the keyboard that Ime shows after its delay is attached
        // to this field.
        metroSearchInput.requestFocus()

        Ime
            .show()
            .withDelay()
            .to(metroSearchInput)
    }

    private fun MetroSearchBinding.initViewModel() {
        val request = arguments?.let { _bundler.fromBundle(object : TypeToken<SearchRequest>() {}.type, it) as SearchRequest? }

        // Without a request there is no key to answer on, so the dialog closes before any observer
        // or listener is bound.
        if (request == null) {
            dismiss()
            return
        }

        // Clears any result still stored under this key from an earlier search, so the listener
        // gets only a choice made in this dialog.
        clearFragmentResult(request.requestKey)

        metroSearchList.adapter = _adapter

        // Each text change is passed to the view model as an observable stream, and the view model
        // decides how queries are run.
        _searchViewModel.searchStopByQuery(metroSearchInput.onTextChanged())

        _searchViewModel
            .translateError
            .observe(viewLifecycleOwner) {
                // True shows the message about Latin letters under the input, and false clears it
                // by setting the error to null.
                metroSearchInputContainer.setError(
                    if (it) {
                        getString(R.string.metro__search___latins_error)
                    } else {
                        null
                    }
                )
            }

        _searchViewModel
            .adapterItems
            .observe(viewLifecycleOwner) {
                _adapter.submitList(it)
                // The progress indicator is hidden when the first list arrives and is never shown
                // again.
                metroSearchProgress.visibility = View.GONE
            }

        _searchViewModel
            .isEmpty
            .observe(viewLifecycleOwner) {
                // The not-found view and the list always have opposite visibility, so only one of
                // them is shown at a time.
                metroSearchNotFoundContainer.visibility = if (it) View.VISIBLE else View.GONE
                metroSearchList.visibility = if (it) View.GONE else View.VISIBLE
            }

        // Click handling and the keyboard are set up after the observers, once the list and its
        // data are in place.
        initUi()
    }


    companion object {

        @CheckReturnValue
        fun create(request: SearchRequest, bundler: Bundler): MetroSearchFragment =
            MetroSearchFragment().apply {
                // The request is stored as a serialized SearchRequest, the same type every handler
                // reads back with fromBundle.
                arguments = bundler.intoBundle(object : TypeToken<SearchRequest>() {}.type, request, Bundle())
            }

        /**
         * Each bundle posted under requestKey becomes a SearchResult. Exceptions.propagate
         * rethrows a deserialization failure, wrapping a checked one in RuntimeException, and a
         * null result raises its own RuntimeException. Either error ends the stream at the
         * subscriber through map.
         */
        @CheckReturnValue
        fun onResult(receiver: Fragment, requestKey: String, bundler: Bundler): Observable<SearchResult> =
            receiver.onFragmentResult(requestKey = requestKey)
                .map { bundle ->
                    val result = try {
                        bundler.fromBundle(object : TypeToken<SearchResult>() {}.type, bundle) as SearchResult?
                    } catch (e: Throwable) {
                        throw Exceptions.propagate(e)
                    }
                    result
                        ?: throw RuntimeException("Invalid fragment result (bundle: `$bundle`, expected type: `${SearchResult::class}`).")
                }
    }
}
