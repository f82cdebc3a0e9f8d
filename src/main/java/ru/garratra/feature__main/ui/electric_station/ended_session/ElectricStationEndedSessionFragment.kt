/*
 * Shows a bottom sheet that sums up a finished electric charging session. The session is packed
 * into the fragment arguments by newInstance through the Bundler and read back lazily as Params.
 * When the view is created, it marks the session as viewed through the view model and reports an
 * analytics event with the stop reason. It then fills the header, scrollable and bottom Compose
 * containers of one shared binding. Closing the sheet, whether by hiding it or dismissing it,
 * publishes a close event to the card event processor, and a flag that is reset on each show keeps
 * that event from being sent twice.
 */
package ru.garratra.feature__main.ui.electric_station.ended_session

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.reflect.TypeToken
import io.reactivex.processors.PublishProcessor
import org.kodein.di.instance
import ru.garratra.base.core.base.BaseBottomSheetDialogFragment
import ru.garratra.base.data.model.electric_station.ElectricStationSession
import ru.garratra.base.data.model.electric_station.ElectricStationSessionStopReason
import ru.garratra.base.router.Router
import ru.garratra.base.ui.compose.banner.NotificationBanner
import ru.garratra.base.ui.compose.button.ButtonRegular
import ru.garratra.base.ui.compose.common.Separator
import ru.garratra.base.ui.compose.theme.MGPTheme
import ru.garratra.base.ui.compose.theme.GreyDark as greyDark
import ru.garratra.base.ui.compose.theme.GreyRegular as greyRegular
import ru.garratra.base.ui.compose.theme.InterMedium18 as interMedium18
import ru.garratra.base.ui.compose.theme.InterMedium24 as interMedium24
import ru.garratra.base.ui.compose.theme.InterSemiBold28 as interSemiBold28
import ru.garratra.base.utils.format.NumberFormatter
import ru.garratra.core.analytic.AnalyticManager
import ru.garratra.core.format.DisplayFormat
import ru.garratra.core.Percentage
import ru.garratra.core.Space
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.core__android.di.parametersOf
import ru.garratra.core__android.di.ViewModelParams
import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.model.MainCardsToMapEvents
import ru.garratra.feature__main.data.model.electric_station.getColors
import ru.garratra.feature__main.databinding.MainCardViewComposeScrollableBinding
import ru.garratra.feature__main.uikit.ElectricStationLargeHeader
import ru.garratra.utils.bundler.Bundler
import java.util.Calendar

internal class ElectricStationEndedSessionFragment : BaseBottomSheetDialogFragment() {

    /**
     * Params wraps the session so the Bundler can serialize it with a TypeToken. newInstance and
     * _params build the same generic type, so the two sides must stay in step.
     */
    data class Params(val electricSession: ElectricStationSession)

    /**
     * onCreateView sets this, and onViewCreated reads it with !!, so the containers can only be
     * filled after inflation.
     */
    private var _binding: MainCardViewComposeScrollableBinding? by onDestroyNullable()

    private val _analyticsManager: AnalyticManager by instance()
    private val _displayFormat: DisplayFormat by instance()
    private val _bundler: Bundler by instance()
    private val _router: Router by instance()
    /**
     * Deserializes the arguments on first access. requireNotNull throws IllegalArgumentException
     * when the arguments are missing or the Bundler yields null, so the fragment has to be created
     * through newInstance.
     */
    private val _params: Params by lazy {
        val args = arguments
        val bundler = _bundler
        requireNotNull(args)
        val type = object : TypeToken<Params>() {}.type
        requireNotNull(bundler.fromBundle(type, args) as Params?)
    }
    /**
     * The view model receives the session as a parameter, so resolving it also forces _params to
     * be read from the arguments.
     */
    private val _viewModel: ElectricStationEndedSessionViewModel by instance(fArg = {
        ViewModelParams(this, parametersOf(_params.electricSession))
    })
    private val _cardEvents: PublishProcessor<MainCardsToMapEvents> by instance()
    /**
     * Set once the close event has gone out for the current showing. onShow resets it, so a dialog
     * shown again can report its next close.
     */
    private var _closeEventSent = false

    /**
     * Both the STATE_HIDDEN callback and onDismiss call this. Hiding the sheet is usually followed
     * by a dismiss, and the flag turns those two calls into a single emission.
     */
    private fun sendCloseOnce() {
        if (_closeEventSent) return
        _closeEventSent = true
        _cardEvents.onNext(MainCardsToMapEvents.CloseCurrentCardWithDashboard)
    }

    override fun getTheme() = ru.garratra.base.R.style.Application_BottomSheet_NewDesign

    /**
     * The event is sent before the base dismissal runs. If the hide callback already sent it, this
     * call returns at once.
     */
    override fun onDismiss(dialog: DialogInterface) {
        sendCloseOnce()
        super.onDismiss(dialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.applyDefaultExpanded()
        dialog.setOnShowListener { dialogInterface ->
            _closeEventSent = false
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            val bottomSheetInternal =
                bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                    ?: return@setOnShowListener
            val bottomSheetBehaviour = BottomSheetBehavior.from(bottomSheetInternal)
            bottomSheetBehaviour.addBottomSheetCallback(object :
                BottomSheetBehavior.BottomSheetCallback() {

                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    when (newState) {
                        BottomSheetBehavior.STATE_HIDDEN -> {
                            // Hiding the sheet sends this event; the dismiss that follows
                            // does not send it again, so one close reaches subscribers once.
                            sendCloseOnce()
                        }
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            })
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = MainCardViewComposeScrollableBinding.inflate(inflater, container, false)
        return _binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs on every view creation, including recreation after a configuration change.
        _viewModel.markElectricSessionAsViewed()

        // A session with no stop reason is reported with the AUTO code, so the event always
        // carries a parameter.
        _analyticsManager.reportEventWithParam(
            "ezs_end_screen",
            _params.electricSession.stopReason?.code ?: ElectricStationSessionStopReason.AUTO.code
        )

        _binding!!.topContainer.setContent {
            MGPTheme {
                // Sessions stopped with an error get the interrupted title. Every other session
                // gets the farewell title.
                val titleResId =
                    if (_params.electricSession.isStoppedWithError) R.string.echarger_charging_interrupted
                    else R.string.echarger_have_a_nice_trip

                // The header accent follows the session's amperage type, using the colors from
                // getColors.
                val accentColor = _params.electricSession.amperageType.getColors().accent

                ElectricStationLargeHeader(
                    title = stringResource(id = titleResId),
                    accentColor = accentColor,
                    onDismiss = { dismiss() }
                )
            }
        }

        _binding!!.scrollableContainer.setContent {
            MGPTheme {
                ScrollableContent(params = _params)
            }
        }

        _binding!!.bottomContainer.setContent {
            MGPTheme {
                BottomContent()
            }
        }
    }

    /**
     * Opens the charging history through the router. requireActivity throws if the click arrives
     * after the fragment has been detached.
     */
    @Composable
    private fun BottomContent() = ButtonRegular(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 16.dp,
                end = 16.dp,
                bottom = 16.dp
            ),
        text = stringResource(id = R.string.echarger_history),
        onClick = {
            _router.showElectricStationChargingHistory(requireActivity())
        }
    )

    @Composable
    private fun ScrollableContent(params: Params) = Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The banner, with spacing above and below it, appears only for sessions stopped with an
        // error.
        if (params.electricSession.isStoppedWithError) {
            Spacer(modifier = Modifier.height(16.dp))
            NotificationBanner(message = stringResource(id = R.string.echarger_charging_interrupted_message))
            Spacer(modifier = Modifier.height(8.dp))
        }

        // Each details row is drawn only when its field is non-null. A session with no data shows
        // only the total row.
        params.electricSession.energy?.let { energy ->
            DetailsInfoRow(
                title = stringResource(id = R.string.echarger_charged_amount),
                value = NumberFormatter.formatAmount(energy) +
                        String.Space +
                        stringResource(id = ru.garratra.base.R.string.application___kw_hour)
            )
        }

        // Duration is treated as seconds. For example, 5400 becomes 5 400 000 ms before
        // formatting, and toLong comes first so the product is computed in Long.
        params.electricSession.duration?.let { duration ->
            DetailsInfoRow(
                title = stringResource(id = R.string.echarger_duration),
                value = NumberFormatter.formatDurationHoursAndMinutes(
                    context = LocalContext.current,
                    millis = duration.toLong() * 1000
                )
            )
        }

        // A value of exactly 0.0 is treated like a missing one and hides the row. A value of 80.0
        // is shown as the formatted amount followed by the percent sign.
        params.electricSession.stopChargeStatePercent?.let { stopChargeStatePercent: Double ->
            if (stopChargeStatePercent != 0.0) {
                DetailsInfoRow(
                    title = stringResource(id = R.string.echarger_state_of_battery),
                    value = NumberFormatter.formatAmount(stopChargeStatePercent) +
                            String.Percentage
                )
            }
        }

        // startedAt holds epoch seconds and is scaled to milliseconds. A fresh Calendar from
        // getInstance uses the device's default time zone and locale.
        params.electricSession.startedAt?.let { startedAt: Long ->
            DetailsInfoRow(
                title = stringResource(id = R.string.echarger_start),
                value = _displayFormat
                    .calendarDateTimeFormatter()
                    .format(Calendar.getInstance().also {
                        it.timeInMillis = startedAt * 1000
                    })
            )
        }

        // Same conversion as the start time: epoch seconds times 1000 are placed into a new
        // default-zone Calendar.
        params.electricSession.stoppedAt?.let { stoppedAt: Long  ->
            DetailsInfoRow(
                title = stringResource(id = R.string.echarger_end),
                value = _displayFormat
                    .calendarDateTimeFormatter()
                    .format(Calendar.getInstance().also {
                        it.timeInMillis = stoppedAt * 1000
                    })
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        // The total row is always shown. When cost is null, it displays the formatted price of 0.0
        // rather than being hidden.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                modifier = Modifier.weight(1F),
                text = stringResource(id = R.string.echarger_total),
                color = greyDark,
                style = interMedium24
            )

            Spacer(modifier = Modifier.width(8.dp))

            Text(
                text = NumberFormatter.formatPriceWithRouble(
                    value = params.electricSession.cost?.rubles ?: 0.0
                ),
                color = greyDark,
                style = interSemiBold28
            )
        }
    }

    /**
     * The title's weight of 1 makes it take up the width the value leaves free. This keeps the
     * value at its natural width on the right. Each row ends with a separator, so consecutive rows
     * are visually divided.
     */
    @Composable
    private fun DetailsInfoRow(
        modifier: Modifier = Modifier,
        title: String,
        value: String
    ) = Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                modifier = Modifier.weight(1F),
                text = title,
                color = greyDark,
                style = interMedium18
            )

            Spacer(modifier = Modifier.width(8.dp))

            Text(
                text = value,
                color = greyRegular,
                style = interMedium18
            )
        }

        Separator()
    }

    companion object {
        /**
         * This is the construction path that _params expects. It serializes the session into a
         * fresh Bundle, using the same Params TypeToken that is used when reading it back.
         */
        fun newInstance(
            electricSession: ElectricStationSession,
            bundler: Bundler
        ) = ElectricStationEndedSessionFragment().apply {
            val params = Params(electricSession)
            val type = object : TypeToken<Params>() {}.type
            arguments = bundler.intoBundle(type, params, Bundle())
        }
    }
}
