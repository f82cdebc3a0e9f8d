/*
 * Shows one service's ride history as a paged list and opens a bills sheet when a ride's bills are
 * tapped. The service name travels in the fragment arguments from newInstance to loadNextPage,
 * which asks the view model for the next page with that name and an auth token. Results and errors
 * come back through two LiveData observers set up in onViewCreated. The loader's visibility
 * doubles as the in-flight flag: loadNextPage turns it on, and the list observer and onPause turn
 * it off.
 */
package ru.garratra.profile.carsharing.redesign.profile.ui.ride_history.ride

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import javax.annotation.CheckReturnValue
import org.kodein.di.instance
import ru.garratra.R
import ru.garratra.base.core.base.BaseFragment
import ru.garratra.base.data.model.active_rent.carsharing.CarsharingRideData
import ru.garratra.core.Empty
import ru.garratra.core.format.DisplayFormat
import ru.garratra.core.lazyGet
import ru.garratra.core.rx.throttleUserInput
import ru.garratra.core__android.di.getFactoryInstance
import ru.garratra.core__android.inflateBy
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.databinding.FragmentCarsharingRideHistoryRidesTabLayoutBinding
import ru.garratra.profile.carsharing.redesign.profile.ui.bills.CarsharingBillsListBottomSheetFragment
import ru.garratra.profile.carsharing.redesign.profile.ui.ride_history.adapter.CarsharingRideHistoryRidesPageAdapter
import ru.garratra.ui.auth.yandex.AuthYandexActivity
import ru.garratra.utils.bundler.Bundler

class CarsharingRedesignRideHistoryRidesPageFragment : BaseFragment() {

    companion object {
        @CheckReturnValue
        fun newInstance(serviceName: String, bundler: Bundler): CarsharingRedesignRideHistoryRidesPageFragment =
            CarsharingRedesignRideHistoryRidesPageFragment().apply {
                // The name is packed by the same Bundler that loadNextPage uses to unpack it; with
                // no arguments, loadNextPage leaves the screen instead of loading.
                arguments = bundler.intoBundle<String>(serviceName)
            }
    }

    private val _bundler: Bundler by instance()
    private val _displayFormat: DisplayFormat by instance()

    /**
     * Binds through the layout's root container id, so it can only be read once onCreateView has
     * returned a view, that is, from onViewCreated on.
     */
    private val binding: FragmentCarsharingRideHistoryRidesTabLayoutBinding by viewBinding(
        FragmentCarsharingRideHistoryRidesTabLayoutBinding::bind,
        R.id.fragmentCarsharingRideHistoryRidesTabLayoutContainer
    )

    private val _adapter: CarsharingRideHistoryRidesPageAdapter by lazyGet {
        CarsharingRideHistoryRidesPageAdapter(_displayFormat)
    }

    /**
     * Built from the factory supplied by getFactoryInstance and kept in this fragment's
     * viewModelStore.
     */
    private val _viewModel: CarsharingHistoryRidesViewModel by ViewModelLazy(
        CarsharingHistoryRidesViewModel::class,
        { viewModelStore },
        { getFactoryInstance() },
        { lifecycle }
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        return inflater.inflateBy(R.layout.fragment__carsharing__ride_history__rides_tab__layout, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.fragmentCarsharingRideHistoryRidesTabLayoutRv.adapter = _adapter
        listenListScroll()
        observeRideHistoryData()
    }

    override fun onResume() {
        super.onResume()

        // This is subscribed again on every resume and passed to scopedByPause, so each visible
        // period has its own subscription. Each click emits the ride's bills list, which is handed
        // to the bottom sheet.
        _adapter.onOpenBillsClick
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = { list ->
                    CarsharingBillsListBottomSheetFragment.create(list, _bundler)
                        .show(parentFragmentManager, null)
                }
            ).scopedByPause()

        // if list is empty (!exist)
        if (!(_viewModel.carsharingHistoryList.value?.isNotEmpty() ?: false)) {
            // A null value (nothing loaded yet) gives null ?: false = false, negated to true, so
            // the first page loads. A non-empty list skips this, so returning to the screen does
            // not fetch again.
            loadNextPage()
        } 
    }

    override fun onPause() {
        super.onPause()

        // Hiding the loader also clears the flag that listenListScroll checks, so scrolling can
        // request a page again after resume.
        showLoader(false)
    }

    private fun loadNextPage() {
        val serviceName = arguments?.let { serviceNameBundle ->
            _bundler.fromBundle<String>(serviceNameBundle)
        }

        serviceName?.let { carsharingName ->
            showLoader(true)
            // Hides any earlier "no items" alert. The list observer only ever shows that alert, so
            // it is cleared here before each request.
            showEmptyResult(false)

            // Returns nothing; the page arrives later through carsharingHistoryList, or a failure
            // through requestError.
            _viewModel.getRideHistoryByPage(carsharingName, AuthYandexActivity.getYandexToken(requireContext()))
        } ?: run {
            navigation.navigateUp()
        }
    }

    private fun listenListScroll() {
        binding.fragmentCarsharingRideHistoryRidesTabLayoutRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Pages load only at the bottom edge. dy > 0 skips onScrolled calls with no
                // movement and upward scrolls, and isNextPageExist stops requests past the last
                // page. While the loader shows, a page is still on its way and none is asked again.
                if (!binding.fragmentCarsharingRideHistoryRidesTabLayoutRv.canScrollVertically(1)) {
                    if (dy > 0 && _viewModel.isNextPageExist() &&
                        binding.fragmentCarsharingRideHistoryRidesTabLayoutGeneraLoader.visibility != View.VISIBLE) {
                        loadNextPage()
                    }
                }
            }
        })
    }

    private fun showLoader(isNeedToShow: Boolean) {
        binding.fragmentCarsharingRideHistoryRidesTabLayoutGeneraLoader.visibility =
            if (isNeedToShow) View.VISIBLE else View.GONE
    }

    private fun showEmptyResult(isNeedToShow: Boolean) {
        binding.fragmentCarsharingRideHistoryRidesTabLayoutNoItemsAlert.visibility =
            if (isNeedToShow) View.VISIBLE else View.GONE
    }

    private fun observeRideHistoryData() {
        // Any non-null error leaves the screen. A value equal to String.Empty leaves without a
        // toast. "RESOURCE_ERROR" shows a fixed string resource instead of the raw text. Other
        // messages are shown as they are, and null is ignored.
        _viewModel.requestError.observe(this.viewLifecycleOwner) { errorMessage ->
            if (errorMessage == String.Empty) {
                navigation.navigateUp()
            } else if (errorMessage == "RESOURCE_ERROR") {
                Toast.makeText(
                    requireContext(),
                    getString(2132017328),
                    Toast.LENGTH_SHORT
                ).show()
                navigation.navigateUp()
            } else if (errorMessage != null) {
                Toast.makeText(requireContext(), errorMessage, Toast.LENGTH_SHORT).show()
                navigation.navigateUp()
            }
        }

        _viewModel.carsharingHistoryList.observe(this.viewLifecycleOwner) { ridesHistoryList ->
            _adapter.submitList(ridesHistoryList) {
                showLoader(false)

                if (ridesHistoryList.isEmpty()) {
                    showEmptyResult(true)
                }
            }
        }
    }
}
