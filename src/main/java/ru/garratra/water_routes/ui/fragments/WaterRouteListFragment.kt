/*
 * Shows a list of water routes: a screen of shimmer rows first, then the view model's routes
 * mapped into adapter items, and tapping a route asks the view model for that route's full card.
 * Three LiveData streams drive the screen: the list replaces the shimmer, an error empties the
 * list and shows a toast, and a loaded route goes to the map card manager before the host closes
 * with RESULT_OK.
 */
package ru.garratra.water_routes.ui.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.launch
import ru.garratra.R
import ru.garratra.base.common.SpacingItemDecoration
import ru.garratra.base.core.base.BaseFragment
import ru.garratra.core.create
import ru.garratra.core.formatDoubleEscaping
import ru.garratra.core.lazyGet
import ru.garratra.core.rx.throttleUserInput
import ru.garratra.core__android.di.getFactoryInstance
import ru.garratra.core__android.dimentions.Dimension
import ru.garratra.core__android.navigation.NavigateBackHandler
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.databinding.FragmentWaterRouteListBinding
import ru.garratra.main.MainActivity
import ru.garratra.map.card.water_route.data.model.WaterRoute
import ru.garratra.utils.MapHelpersKit
import ru.garratra.water_routes.ui.WaterRouteListActivity
import ru.garratra.water_routes.ui.adapters.WaterRouteListAdapter

class WaterRouteListFragment : BaseFragment(screenName = ""), NavigateBackHandler {


    private lateinit var binding: FragmentWaterRouteListBinding

    private val viewModel: WaterRouteListViewModel by ViewModelLazy(
        WaterRouteListViewModel::class,
        { viewModelStore },
        { getFactoryInstance() },
        { lifecycle }
    )

    private val adapter: WaterRouteListAdapter by lazyGet { WaterRouteListAdapter() }

    // INIT ------------------------------------------------------------------
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentWaterRouteListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are registered here, but LiveData delivers a held value only once the view
        // lifecycle is started, after onViewCreated returns, so a cached route list still replaces
        // the shimmer submitted just below.
        setupListeners()
        setupList()

        showShimmer()
    }

    private fun showShimmer() = adapter.submitList(persistentListOf<WaterRouteListAdapter.Item>().builder().apply { repeat(12) { add(WaterRouteListAdapter.Item.Shimmer) } }.build())

    private fun setupList() {
        binding.waterRouteList.adapter = adapter
        binding.waterRouteList.addItemDecoration(SpacingItemDecoration.verticalSpace(Dimension.dp(24f)))
    }

    private fun setupListeners() {
        // Divider alpha rises linearly as the bar collapses: with an app bar of 300 and a toolbar
        // of 100, offset 0 gives −5 and offset −200 gives −5 + 1200/200 = 1, while alpha only
        // reaches 0 near −167, so the divider shows during the last sixth of the collapse.
        binding.appBar.addOnOffsetChangedListener { _, verticalOffset ->
            binding.divider.alpha = -5f + (-6 * verticalOffset).toFloat() / (binding.appBar.height.toFloat() - binding.toolbar.height)
        }

        binding.arrowBack.setOnClickListener {
            requireActivity().onBackPressed()
        }

        viewModel.waterRoutes.observe(viewLifecycleOwner) { routes ->
            var items = routes.create<WaterRouteListAdapter.Item>()
            // Routes are appended in repository order. The subtitle is the description, a space,
            // then the formatted trip info; a missing part is left out.
            routes.forEach {
                // PersistentList.add returns a new list and leaves this one unchanged, so the
                // result must be reassigned; the electro flag is true only when the subtype alias
                // equals ElectroRoute, and a null subtype gives false.
                items = items.add(
                    WaterRouteListAdapter.Item.Route(
                        it.id,
                        it.number.value,
                        it.number.backgroundColor.valueInt,
                        it.number.fontColor.valueInt,
                        it.name,
                        listOfNotNull(it.description, it.tripInfo?.let(::formatDoubleEscaping)).joinToString(" "),
                        it.subtype?.alias == "ElectroRoute"
                    )
                )
            }
            this@WaterRouteListFragment.adapter.submitList(items)
        }

        // fetchError is set by both the list load and the single-route load, so a failed card
        // request also empties the list; a null message falls back to the generic error string.
        viewModel.fetchError.observe(viewLifecycleOwner) {
            adapter.submitList(null)
            it?.let {
                Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
            } ?: Toast.makeText(context, R.string.error_occurred, Toast.LENGTH_SHORT).show()
        }

        viewModel.route.observe(viewLifecycleOwner) {
            // showWaterRoute runs in a coroutine on the fragment's lifecycle scope; the OK result
            // is set on any host activity, but the activity is finished only when it is a
            // WaterRouteListActivity.
            this@WaterRouteListFragment.lifecycleScope.launch {
                MapHelpersKit.cardManager.showWaterRoute(it!!)
                requireActivity().setResult(Activity.RESULT_OK)
                (requireActivity() as? WaterRouteListActivity)?.finish()
            }
        }
    }

    private fun navigateToMainScreen(route: WaterRoute) {
        val intent = Intent(requireContext(), MainActivity::class.java)
        intent.putExtra(EXTRA_SHOW_WATER_ROUTE, true)
        intent.putExtra(EXTRA_WATER_ROUTE_ID, route.id)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

        startActivity(intent)
        requireActivity().finish()
    }

    override fun onResume() {
        super.onResume()

        // Clicks are throttled, and each emitted route id goes to loadWaterRouteById on the main
        // thread; the subscription is made in onResume and passed to scopedByPause, so it is set
        // up again on every resume.
        adapter.onRouteClicked.subscribeOn(Schedulers.computation())
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                viewModel.loadWaterRouteById(it)
            }
            .scopedByPause()
    }

    override fun onNavigateBack(): NavigateBackHandler.Result = NavigateBackHandler.Result.Exit

    // CONST -----------------------------------------------------------------
    companion object {
        const val EXTRA_SHOW_WATER_ROUTE = "SHOW_WATER_ROUTE"
        const val EXTRA_WATER_ROUTE_ID = "WATER_ROUTE_ID"
    }
}
