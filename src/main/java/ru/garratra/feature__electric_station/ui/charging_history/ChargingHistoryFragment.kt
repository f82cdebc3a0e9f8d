/*
 * Shows a paged list of past charging sessions as a Compose screen. The fragment collects the view
 * model's paging flow as lazy items and places the list in a Scaffold whose toolbar goes back or
 * closes the activity. A loading state covers the list while the first page refreshes, and a
 * shimmer row is added at the end while the next page loads. Each loaded item is mapped into the
 * kit row composable, and tapping a row opens the details screen with that item as its parameters.
 */
package ru.garratra.feature__electric_station.ui.charging_history

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems

import ru.garratra.base.core.base.BaseComposableFragment
import ru.garratra.base.ui.compose.state.StateHolder
import ru.garratra.base.ui.compose.theme.Cerise as cerise
import ru.garratra.base.ui.compose.theme.GreyBright as greyBright
import ru.garratra.base.ui.compose.theme.GreyDark as greyDark
import ru.garratra.base.ui.compose.theme.White as white
import ru.garratra.base.ui.compose.toolbar.ToolbarRegular
import ru.garratra.core__android.di.getFactoryInstance
import ru.garratra.core__android.navigation.popBackStackOrCloseActivity
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.feature__electric_station.R
import ru.garratra.feature__electric_station.data.model.charging_history.ChargingHistoryItem
import ru.garratra.feature__electric_station.ui.charging_history_details.ChargingHistoryDetailsFragment
import ru.garratra.feature__electric_station.ui.kit.ChargingHistoryItem

class ChargingHistoryFragment : BaseComposableFragment() {

    // View model bound to this fragment's store and lifecycle
    private val _viewModel: ChargingHistoryViewModel by ViewModelLazy(
        ChargingHistoryViewModel::class,
        { viewModelStore },
        { getFactoryInstance(this) },
        { lifecycle },
    )

    @Composable
    override fun ScreenContent() {
        // Collecting in composition means items load on demand: reading history[index] inside the
        // LazyColumn is what asks the paging flow for further pages as the user scrolls toward the
        // end.
        val history = _viewModel.chargingHistory.collectAsLazyPagingItems()

        Scaffold(
            modifier = Modifier
                .fillMaxSize()
                .background(white),
            topBar = {
                ToolbarRegular(
                    modifier = Modifier.background(greyBright),
                    title = stringResource(R.string.electric_station_history_title),
                    onNavigationClick = {
                        navigation.popBackStackOrCloseActivity(requireActivity())
                    },
                    textColor = greyDark,
                )
            },
            content = { scaffoldPadding ->
                StateHolder(
                    isLoading = history.loadState.refresh is LoadState.Loading,
                    color = cerise,
                ) {
                    LazyColumn(
                        modifier = Modifier
                            .padding(top = scaffoldPadding.calculateTopPadding())
                            .fillMaxSize(),
                        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 24.dp),
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                    ) {
                        // The count covers every slot the paging items report, and history[index]
                        // can be null for a slot not yet loaded, in which case that slot draws
                        // nothing.
                        items(history.itemCount) { index ->
                            history[index]?.let { item: ChargingHistoryItem ->
                                ChargingHistoryItem(
                                    stationNumber = item.stationSideNumber.toString(),
                                    address = item.stationAddress,
                                    amount = item.chargeVolumeKvth ?: 0.0,
                                    price = item.chargeCostAmount,
                                    durationSeconds = item.sessionDuration,
                                    calendar = item.sessionCreatedAt,
                                    showArrow = true,
                                    onClick = {
                                        openChargingHistoryDetails(item)
                                    },
                                )
                            }
                        }
                        // While the next page is being fetched, one shimmer item is placed after
                        // the loaded rows; it leaves once the append state is no longer Loading.
                        if (history.loadState.append is LoadState.Loading) {
                            item {
                                ChargingHistoryItemShimmer()
                            }
                        }
                    }
                }
            },
        )
    }

    /**
     * Navigates through the action to the details screen, handing over the clicked session via
     * ChargingHistoryDetailsFragment.createParams so the details screen receives the data already
     * loaded for this row.
     */
    private fun openChargingHistoryDetails(historyItem: ChargingHistoryItem) {
        navigation.navigate(
            R.id.electric_station___charging_history___to___electric_station___charging_history_details,
            ChargingHistoryDetailsFragment.createParams(historyItem),
        )
    }
}
