/*
 * Shows a paged list of ride-history debts for one service and loads more pages as the user
 * scrolls to the end. The service name is bundled as a String argument by newInstance and read
 * back in loadNextPage, which passes it to the view model. The view model's debts list and error
 * LiveData then drive the adapter, the loader and the empty alert. onResume requests a page only
 * while the list is null or empty, so pages already fetched are kept. Bill taps from the adapter
 * open a bottom sheet through a subscription made on each resume.
 */
package ru.garratra.profile.carsharing.redesign.profile.ui.ride_history.debt

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import by.kirich1409.viewbindingdelegate.viewBinding

import com.google.gson.reflect.TypeToken

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy

import javax.annotation.CheckReturnValue

import org.kodein.di.instance

import ru.garratra.R
import ru.garratra.base.core.base.BaseFragment
import ru.garratra.core.format.DisplayFormat
import ru.garratra.core.lazyGet
import ru.garratra.core.rx.throttleUserInput
import ru.garratra.core.Empty
import ru.garratra.core__android.inflateBy
import ru.garratra.core__android.view_model.fragmentViewModel
import ru.garratra.databinding.FragmentCarsharingRideHistoryDebtsTabLayoutBinding
import ru.garratra.profile.carsharing.redesign.profile.ui.bills.CarsharingBillsListBottomSheetFragment
import ru.garratra.profile.carsharing.redesign.profile.ui.ride_history.adapter.CarsharingRideHistoryDebtsPageAdapter
import ru.garratra.utils.bundler.Bundler

class CarsharingRedesignRideHistoryDebtsPageFragment : BaseFragment(screenName = "") {

    companion object {
        @CheckReturnValue
        fun newInstance(serviceName: String, bundler: Bundler): CarsharingRedesignRideHistoryDebtsPageFragment {
            // The name is written with the Bundler under a String type token into a fresh Bundle,
            // and loadNextPage must read it back with that same token.
            return CarsharingRedesignRideHistoryDebtsPageFragment().also {
                val type = object : TypeToken<String>() {}.type
                it.arguments = bundler.intoBundle(type, serviceName, Bundle())
            }
        }
    }

    /**
     * The binding is looked up from the container view, so it can only be used after onCreateView
     * has inflated the layout.
     */
    private val binding: FragmentCarsharingRideHistoryDebtsTabLayoutBinding by viewBinding(
        FragmentCarsharingRideHistoryDebtsTabLayoutBinding::bind,
        R.id.fragmentCarsharingRideHistoryDebtsTabLayoutContainer
    )
    private val _displayFormat: DisplayFormat by instance()
    private val _adapter by lazyGet { CarsharingRideHistoryDebtsPageAdapter(_displayFormat) }
    private val _viewModel by fragmentViewModel<CarsharingHistoryDebtsViewModel>()
    private val _bundler: Bundler by instance()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The parent's onCreateView result is ignored and this layout is returned instead.
        return inflater.inflateBy(R.layout.fragment__carsharing__ride_history__debts_tab__layout, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.fragmentCarsharingRideHistoryDebtsTabLayoutRv.adapter = _adapter

        listenListScroll()
        observeRideHistoryData()
    }

    override fun onResume() {
        super.onResume()

        // A null list (nothing fetched yet) and an empty list both lead to a request, so an empty
        // first result is asked for again on each resume.
        if (_viewModel.carsharingDebtsList.value.isNullOrEmpty()) {
            loadNextPage()
        }

        // Each tap passes its value to the bills sheet, which is shown with the parent fragment
        // manager and no tag. The stream is throttled and then observed on the main thread,
        // because showing a fragment needs the UI thread.
        _adapter
            .onOpenBillsClick
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                CarsharingBillsListBottomSheetFragment.create(
                    it,
                    _bundler
                ).show(parentFragmentManager, null)
            }
            .scopedByPause()
    }

    override fun onPause() {
        super.onPause()
        // The scroll listener counts a visible loader as a page in flight, so hiding it here also
        // lifts that guard after a pause.
        showLoader(false)
    }

    /**
     * If the arguments are missing or hold no name, the screen navigates up instead of loading.
     * Otherwise the loader is shown and the empty alert hidden before the view model is asked for
     * the next page.
     */
    private fun loadNextPage() {
        arguments
            ?.let { _bundler.fromBundle(object : TypeToken<String>() {}.type, it) as String? }
            ?.let {
                showLoader(true)
                showEmptyResult(false)
                _viewModel.getDebtHistoryByPage(it)
            } ?: run {
            navigation.navigateUp()
            return
        }
    }

    private fun listenListScroll() {
        binding
            .fragmentCarsharingRideHistoryDebtsTabLayoutRv
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // When canScrollVertically(1) is false, nothing is left below the last visible
                // item.
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Reached the bottom while scrolling down: request the next page if any
                    if (!binding
                        .fragmentCarsharingRideHistoryDebtsTabLayoutRv
                            .canScrollVertically(1)
                    ) {
                        // dy > 0 limits loading to downward scrolls, so reaching the bottom by an
                        // upward layout change does not fetch again. While the loader shows, a page
                        // is still on its way and none is asked again.
                        if (dy > 0 && _viewModel.isNextPageExist() &&
                            binding.fragmentCarsharingRideHistoryDebtsTabLayoutGeneraLoader.visibility != View.VISIBLE) {
                            loadNextPage()
                        }
                    }
                }
            })
    }

    private fun showLoader(isNeedToShow: Boolean) {
        binding
            .fragmentCarsharingRideHistoryDebtsTabLayoutGeneraLoader
            .visibility = if (isNeedToShow) View.VISIBLE else View.GONE
    }

    private fun showEmptyResult(isNeedToShow: Boolean) {
        binding
            .fragmentCarsharingRideHistoryDebtsTabLayoutNoItemsAlert
            .visibility = if (isNeedToShow) View.VISIBLE else View.GONE
    }

    private fun observeRideHistoryData() {
        // A RESOURCE_ERROR shows a generic localized message, and any other non-empty text is
        // shown as it is. Each of these, like the empty string, then leaves the screen, while a
        // null value leaves the screen in place.
        _viewModel
            .requestError
            .observe(viewLifecycleOwner) {
                when (it) {
                    // An empty error closes the screen silently
                    String.Empty -> {
                        navigation.navigateUp()
                    }
                    "RESOURCE_ERROR" -> {
                        Toast
                            .makeText(
                                requireContext(),
                                getString(R.string.MIR_400_common_errorText),
                                Toast.LENGTH_SHORT
                            )
                            .show()
                        navigation.navigateUp()
                    }
                    null -> {

                    }
                    else -> {
                        Toast
                            .makeText(
                                requireContext(),
                                it,
                                Toast.LENGTH_SHORT
                            )
                            .show()
                        navigation.navigateUp()
                    }
                }
            }
        _viewModel
            .carsharingDebtsList
            .observe(viewLifecycleOwner) {
                // The callback runs once the new list is applied, so the loader stays visible
                // until the items are displayed. The alert is only ever shown here and is never
                // hidden for a non-empty list, because loadNextPage hides it before each request.
                _adapter.submitList(it) {
                    showLoader(false)
                    if (it.isEmpty()) {
                        showEmptyResult(true)
                    }
                }
            }
    }

}
