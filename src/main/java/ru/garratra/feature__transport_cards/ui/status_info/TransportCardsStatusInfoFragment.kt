/*
 * Shows the statuses of one transport card type under a white custom toolbar. The card type is
 * read from the fragment arguments through the injected bundler, and if there is none the screen
 * navigates up. Otherwise the type goes to the view model. Its statuses LiveData fills the adapter
 * and swaps the skeleton placeholder for the list, and its events go to eventsObserver together
 * with that skeleton view. The binding is set in onCreateView and read with !! afterwards, so
 * every later use depends on that call having run first.
 */
package ru.garratra.feature__transport_cards.ui.status_info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar

import com.google.android.material.appbar.AppBarLayout
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import javax.annotation.CheckReturnValue

import org.kodein.di.instance

import ru.garratra.base.R
import ru.garratra.base.core.base.BaseFragment
import ru.garratra.base.databinding.ApplicationToolbarWhiteBinding
import ru.garratra.core.lazyGet
import ru.garratra.core__android.gone
import ru.garratra.core__android.inflateBy
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.core__android.visible
import ru.garratra.core__android.di.getFactoryInstance
import ru.garratra.core__android.toolbar.HasCustomToolbar
import ru.garratra.core__android.toolbar.HasCustomToolbar.CustomToolbar
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.feature__transport_cards.data.model.TransportCardType
import ru.garratra.feature__transport_cards.databinding.TransportCardsStatusInfoBinding
import ru.garratra.utils.bundler.Bundler

import timber.log.Timber

class TransportCardsStatusInfoFragment : BaseFragment(screenName = "status_info"),
    HasCustomToolbar {

    private val _adapter: TransportCardsStatusInfoAdapter by lazyGet { TransportCardsStatusInfoAdapter() }
    private var binding: TransportCardsStatusInfoBinding? by onDestroyNullable()
    /**
     * Resolved lazily from this fragment's viewModelStore, with the factory from
     * getFactoryInstance, so it is not created until onViewCreated first touches it.
     */
    private val _viewModel: TransportCardsStatusInfoViewModel by ViewModelLazy(
        TransportCardsStatusInfoViewModel::class,
        { viewModelStore },
        { getFactoryInstance() },
        { lifecycle }
    )
    private val _bundler: Bundler by instance()

    @CheckReturnValue
    override fun onCreateCustomToolbar(): CustomToolbar {
        return object : CustomToolbar.Layout() {

            override fun onCreateView(container: ViewGroup): View {
                // Inflates the shared white toolbar layout into the container; both getters below
                // bind the same inflated view again to reach its toolbar and app bar.
                return container.context.inflateBy(R.layout.application___toolbar__white, container)
            }

            override fun getToolbar(view: View): Toolbar {
                return ApplicationToolbarWhiteBinding.bind(view).applicationToolbar
            }

            override fun getAppBarLayout(view: View): AppBarLayout {
                return ApplicationToolbarWhiteBinding.bind(view).applicationAppBar
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = TransportCardsStatusInfoBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The card type is passed in the arguments and restored through the bundler
        val cardType = arguments?.let {
            // An anonymous TypeToken subclass keeps the full TransportCardType type at runtime so
            // the bundler can read the argument by that type.
            val type: Type = object : TypeToken<TransportCardType>() {}.type
            _bundler.fromBundle<TransportCardType>(type, it)
        }

        // Missing arguments and a null read from the bundler both end here, so the screen closes
        // rather than showing an empty list.
        if (cardType == null) {
            navigation.navigateUp()
            Timber.e("Invalid request")
            return
        }

        // The adapter is set before observing, so the first submitted list already has a
        // RecyclerView to render into.
        binding!!.transportCardsStatusInfoList.adapter = _adapter
        _viewModel.init(cardType)
        _viewModel.onEvent().observe(viewLifecycleOwner, eventsObserver(
            binding!!.transportCardsStatusInfoSkeletonContainer.root))
        _viewModel.statuses.observe(viewLifecycleOwner) { statuses ->
            val binding = binding!!
            binding.transportCardsStatusInfoList.visible()
            binding.transportCardsStatusInfoSkeletonContainer.root.gone()
            _adapter.submitList(statuses)
        }
    }
}
