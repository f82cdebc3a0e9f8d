/*
 * Shows the details of one past charging session from a ChargingHistoryItem that createParams puts
 * into the fragment's arguments. The item is read lazily from the arguments bundle the first time
 * ScreenContent uses it. ScreenContent then builds a scrolling column of label–value rows with
 * DetailsInfoRow and shows a total price. When the item carries a receipt URL, a button pinned
 * under the scrolling area calls openReceipt, which hands that URL to the injected Router to open
 * in a web view.
 */
package ru.garratra.feature__electric_station.ui.charging_history_details

import android.os.Build
import android.os.Parcelable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import org.kodein.di.instance
import ru.garratra.base.core.base.BaseComposableFragment
import ru.garratra.base.router.Router
import ru.garratra.base.ui.compose.button.ButtonRegular
import ru.garratra.base.ui.compose.button.ButtonRegularColorsGrey as buttonRegularColorsGrey
import ru.garratra.base.ui.compose.common.Separator
import ru.garratra.base.ui.compose.theme.GreyBright
import ru.garratra.base.ui.compose.theme.GreyDark
import ru.garratra.base.ui.compose.theme.GreyRegular
import ru.garratra.base.ui.compose.theme.InterMedium14
import ru.garratra.base.ui.compose.theme.InterMedium18
import ru.garratra.base.ui.compose.theme.InterMedium24
import ru.garratra.base.ui.compose.theme.InterSemiBold28
import ru.garratra.base.ui.compose.theme.White
import ru.garratra.base.ui.compose.toolbar.ToolbarRegular
import ru.garratra.base.utils.format.NumberFormatter
import ru.garratra.core.format.DisplayFormat
import ru.garratra.core.isNullOrEmpty
import ru.garratra.core.Percentage
import ru.garratra.core.Space
import ru.garratra.feature__electric_station.R
import ru.garratra.feature__electric_station.data.model.charging_history.ChargingHistoryItem

class ChargingHistoryDetailsFragment : BaseComposableFragment() {

    /**
     * Kodein resolves both dependencies through the instance() delegate, not in a constructor, so
     * they are only available once the fragment's DI context can serve them.
     */
    private val _displayFormat: DisplayFormat by instance()
    private val _router: Router by instance()

    /**
     * The suppression covers the untyped getParcelable call in the pre-Tiramisu branch.
     */
    @Suppress("DEPRECATION")
    private val historyItem: ChargingHistoryItem by lazy {
        val bundle = requireNotNull(arguments) { "arguments bundle is null" }
        // API 33 added the class-checked overload; older devices have only the untyped one.
        val parcelable: Parcelable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireNotNull(bundle.getParcelable(ARG_HISTORY_ITEM, ChargingHistoryItem::class.java)) {
                "argument for $ARG_HISTORY_ITEM is null"
            }
        } else {
            requireNotNull(bundle.getParcelable<Parcelable>(ARG_HISTORY_ITEM)) {
                "argument for $ARG_HISTORY_ITEM is null"
            }
        }
        // On API 33+ this cast always succeeds because the value is already typed. On older
        // devices, a parcelable of another type under the key throws ClassCastException here.
        parcelable as ChargingHistoryItem
    }

    /**
     * A nullable field that is null leaves out its whole row. The state of battery row is also
     * left out when its value is exactly 0.0.
     */
    @Composable
    override fun ScreenContent() {
        // Only the top Scaffold padding is applied below, so the content sits under the toolbar.
        Scaffold(
            modifier = Modifier
                .fillMaxSize()
                .background(White),
            topBar = {
                ToolbarRegular(
                    modifier = Modifier.background(GreyBright),
                    title = stringResource(id = R.string.electric_station_history_title),
                    textColor = GreyDark,
                    onNavigationClick = remember(this) { { navigation.popBackStack() } }
                )
            }
        ) { scaffoldPadding ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = scaffoldPadding.calculateTopPadding())
            ) {
                // weight(1f) gives this column all the height left after the receipt button, so
                // the button stays at the bottom while only this column scrolls. verticalScroll
                // comes before padding, so the padding scrolls along with the content.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .verticalScroll(rememberScrollState())
                        .padding(horizontal = 16.dp, vertical = 24.dp),
                ) {
                    // The side number is appended directly to the localized label with no
                    // separator added.
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(
                            id = R.string.electric_station_number
                        ) + historyItem.stationSideNumber,
                        color = GreyDark,
                        style = InterMedium24
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = historyItem.stationAddress,
                        color = GreyRegular,
                        style = InterMedium14
                    )
                    Spacer(modifier = Modifier.height(24.dp))

                    // The amount is formatted by NumberFormatter, then a space and the kW·h unit
                    // string are appended.
                    historyItem.chargeVolumeKvth?.let { chargeVolumeKvth ->
                        DetailsInfoRow(
                            title = stringResource(
                                id = R.string.electric_session_history_charged_amount
                            ),
                            description = NumberFormatter.formatAmount(chargeVolumeKvth) +
                                    String.Space +
                                    stringResource(id = ru.garratra.base.R.string.application___kw_hour)
                        )
                    }

                    // The stored duration is multiplied by 1000L before formatting. For example,
                    // 5400 is passed as 5400000, and the Long literal keeps the product in Long
                    // arithmetic.
                    DetailsInfoRow(
                        title = stringResource(
                            id = R.string.electric_session_history_duration
                        ),
                        description = NumberFormatter.formatDurationHoursAndMinutes(
                            LocalContext.current,
                            historyItem.sessionDuration * 1000L
                        )
                    )

                    // Both null and exactly 0.0 hide this row; any other value, including a
                    // negative one, is shown with a percent sign appended.
                    historyItem.stateOfBatteryCharge
                        ?.takeIf { it != 0.0 }
                        ?.let { stateOfBatteryCharge ->
                            DetailsInfoRow(
                                title = stringResource(
                                    id = R.string.electric_session_history_state_of_battery
                                ),
                                description = NumberFormatter.formatAmount(stateOfBatteryCharge) +
                                        String.Percentage
                            )
                        }

                    // Start and end use the same calendar date-time formatter from the injected
                    // DisplayFormat, and each is shown only when present.
                    historyItem.sessionStartedAt?.let { sessionStartedAt ->
                        DetailsInfoRow(
                            title = stringResource(
                                id = R.string.electric_session_history_start
                            ),
                            description = _displayFormat.calendarDateTimeFormatter()
                                .format(sessionStartedAt)
                        )
                    }

                    historyItem.sessionFinishedAt?.let { sessionFinishedAt ->
                        DetailsInfoRow(
                            title = stringResource(
                                id = R.string.electric_session_history_end
                            ),
                            description = _displayFormat.calendarDateTimeFormatter()
                                .format(sessionFinishedAt)
                        )
                    }

                    Spacer(modifier = Modifier.height(16.dp))

                    // A null cost is not hidden like the rows above. The total line is always
                    // drawn and falls back to 0.0 rubles.
                    val priceAmount = historyItem.chargeCostAmount

                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 16.dp)
                    ) {
                        Text(
                            modifier = Modifier.weight(1f),
                            text = stringResource(
                                id = R.string.electric_session_history_total
                            ),
                            color = GreyDark,
                            style = InterMedium24
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        Text(
                            text = NumberFormatter.formatPriceWithRouble(priceAmount?.rubles ?: 0.0),
                            color = GreyDark,
                            style = InterSemiBold28
                        )
                    }
                }

                // The button appears only when the core isNullOrEmpty check on the receipt URL
                // returns false, so openReceipt is only reachable with a URL that passed that
                // check.
                if (!historyItem.fiscalChequeUrl.isNullOrEmpty()) {
                    ButtonRegular(
                        modifier = Modifier.padding(16.dp),
                        text = stringResource(
                            id = R.string.electric_session_history_open_cheque
                        ),
                        colors = buttonRegularColorsGrey,
                        onClick = ::openReceipt
                    )
                }
            }
        }
    }

    /**
     * Lays out one label on the left, taking the remaining width, and its value on the right,
     * separated by 8 dp, with a Separator under each row.
     */
    @Composable
    private fun DetailsInfoRow(
        modifier: Modifier = Modifier,
        title: String,
        description: String,
    ) {
        Column(
            modifier = modifier.fillMaxWidth()
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 16.dp)
            ) {
                Text(
                    modifier = Modifier.weight(1f),
                    text = title,
                    color = GreyDark,
                    style = InterMedium18
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = description,
                    color = GreyRegular,
                    style = InterMedium18
                )
            }

            Separator()
        }
    }

    /**
     * The empty-string fallback only satisfies the non-null link parameter, since the button that
     * calls this is hidden when the URL fails the check above. downloadUrl always receives the
     * fixed DOWNLOAD_URL_PLACEHOLDER constant.
     */
    private fun openReceipt() = _router.showWebViewActivity(
        activity = requireActivity(),
        link = historyItem.fiscalChequeUrl ?: "",
        downloadUrl = DOWNLOAD_URL_PLACEHOLDER
    )

    companion object {
        // The same key is written by createParams and read by historyItem; changing it in one
        // place alone breaks the lazy read.
        private const val ARG_HISTORY_ITEM = "arg-history-item"

        // Callers pass the returned bundle as the fragment's arguments. The item must be a
        // ChargingHistoryItem parcelable for historyItem to read it back.
        fun createParams(historyItem: ChargingHistoryItem) = bundleOf(
            ARG_HISTORY_ITEM to historyItem
        )

        private const val DOWNLOAD_URL_PLACEHOLDER = "Download"
    }
}
