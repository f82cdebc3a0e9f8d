/*
 * Shows a metro stop's transfers and stations in a list whose groups can be expanded. The fragment
 * gets a StopDetails from its arguments, which create writes through Bundler. When the view is
 * created, the fragment restores that StopDetails and passes it, along with two localized titles,
 * to the view model to build the items. It then submits every item list the view model publishes
 * to the adapter. Expand clicks come back from the adapter through onItemClick and go to the view
 * model, which publishes the updated list.
 */
package ru.garratra.feature__metro.ui.stop_details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.gson.reflect.TypeToken
import javax.annotation.CheckReturnValue
import org.kodein.di.instance
import ru.garratra.base.core.base.BaseFragment
import ru.garratra.core.format.DisplayFormat
import ru.garratra.core.lazyGet
import ru.garratra.core__android.di.getFactoryInstance
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.feature__metro.R
import ru.garratra.feature__metro.data.model.stop.StopDetails
import ru.garratra.feature__metro.databinding.MetroStopDetailsTransfersBinding
import ru.garratra.feature__metro.utils.OnItemClickListener
import ru.garratra.utils.bundler.Bundler

class MetroStopDetailsTransfersFragment :
    BaseFragment(screenName = "stop_details_transfers_and_stops"),
    OnItemClickListener<MetroStopDetailsTransfersAdapter.Item.ExpandItem> {

    /**
     * Assigned in onCreateView and first read in onViewCreated, so it depends on that order of
     * calls.
     */
    private var binding: MetroStopDetailsTransfersBinding by onDestroyNullable()

    private val _bundler: Bundler by instance()
    private val _displayFormat: DisplayFormat by instance()

    // View model scoped to this fragment's store and lifecycle
    private val _stopDetailsTransfersViewModel: MetroStopDetailsTransfersViewModel by ViewModelLazy(
        MetroStopDetailsTransfersViewModel::class,
        { viewModelStore },
        { getFactoryInstance() },
        { lifecycle },
    )

    /**
     * Passes this fragment as the click listener, which routes the adapter's expand clicks to
     * onItemClick.
     */
    private val adapter by lazyGet {
        MetroStopDetailsTransfersAdapter(
            _onItemClickListener = this,
            _displayFormat = _displayFormat,
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The parent is passed only for layout parameters, since the fragment framework attaches
        // the returned root itself.
        binding = MetroStopDetailsTransfersBinding.inflate(
            /* inflater = */ inflater,
            /* parent = */ container,
            /* attachToParent = */ false,
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.metroStopDetailsTransfersList.adapter = adapter
        // With no arguments, or nothing restored from them, this returns before the view model is
        // set up and before any observer is added, so the list stays empty.
        val stopDetails = arguments?.let {
            _bundler.fromBundle<StopDetails>(object : TypeToken<StopDetails>() {}.type, it)
        } ?: return
        _stopDetailsTransfersViewModel.initAdapterItems(
            request = stopDetails,
            transfersTitle = getString(R.string.metro__stop_details__transfers___transfers),
            stopsTitle = getString(R.string.metro__stop_details__transfers___stations),
        )
        // Observing with viewLifecycleOwner ties list updates to the current view rather than to
        // the whole fragment.
        _stopDetailsTransfersViewModel.adapterItems.observe(viewLifecycleOwner) { items ->
            adapter.submitList(items)
        }
    }

    override fun onItemClick(item: MetroStopDetailsTransfersAdapter.Item.ExpandItem) {
        // The event is reported before the view model changes the list.
        analyticManager.reportEvent("metro_scheme_stop_details_click_expand_stops")
        _stopDetailsTransfersViewModel.onExpandClick(item)
    }

    companion object {

        @CheckReturnValue
        fun create(
            request: StopDetails,
            bundler: Bundler,
        ): MetroStopDetailsTransfersFragment {
            val fragment = MetroStopDetailsTransfersFragment()
            // Uses the same StopDetails type token that onViewCreated reads with.
            val bundle = bundler.intoBundle(
                object : TypeToken<StopDetails>() {}.type,
                request,
                Bundle(),
            )
            fragment.arguments = bundle
            return fragment
        }
    }
}
