/*
 * Shows a bottom sheet where the user picks how a charging session on one connector should end: a
 * charge mode plus a target value, with a hint and an optional approximate price. newInstance
 * packs a Params into the fragment arguments through Bundler. The view model is created from the
 * station and connector decoded from those arguments. Each state passed to the collectOnUi
 * callback rebuilds the scrollable and bottom Compose content. Mode buttons and the slider send
 * actions back to the view model. The Select button publishes a Result under the caller's
 * requestCode and closes the sheet, and callers read it through onResult using the same key.
 */
package ru.garratra.feature__main.ui.electric_station.completion_conditions

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.reactivex.Observable
import javax.annotation.CheckReturnValue
import org.kodein.di.instance
import ru.garratra.base.core.base.BaseBottomSheetDialogFragment
import ru.garratra.base.data.model.electric_station.ChargeMode
import ru.garratra.base.ui.compose.button.ButtonRegular
import ru.garratra.base.ui.compose.loader.Shimmer
import ru.garratra.base.ui.compose.selector.ValuePickerSlider
import ru.garratra.base.ui.compose.selector.rememberValuePickerSliderState
import ru.garratra.base.ui.compose.theme.MGPTheme
import ru.garratra.base.ui.compose.theme.Black as black
import ru.garratra.base.ui.compose.theme.extendedShadow
import ru.garratra.base.ui.compose.theme.GreyBright as greyBright
import ru.garratra.base.ui.compose.theme.GreyDark as greyDark
import ru.garratra.base.ui.compose.theme.GreyRegular as greyRegular
import ru.garratra.base.ui.compose.theme.InterMedium14 as interMedium14
import ru.garratra.base.ui.compose.theme.InterMedium18 as interMedium18
import ru.garratra.base.ui.compose.theme.InterSemiBold28 as interSemiBold28
import ru.garratra.base.ui.compose.theme.White as white
import ru.garratra.base.utils.format.NumberFormatter
import ru.garratra.core.analytic.AnalyticManager
import ru.garratra.core.NewLine
import ru.garratra.core.ShortDash
import ru.garratra.core.Space
import ru.garratra.core__android.di.parametersOf
import ru.garratra.core__android.di.viewModels
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.core__android.onFragmentResult
import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.model.electric_station.ChargingCompletionCondition
import ru.garratra.feature__main.data.model.electric_station.Connector
import ru.garratra.feature__main.data.model.electric_station.ConnectorChargeMode
import ru.garratra.feature__main.data.model.electric_station.ElectricStation
import ru.garratra.feature__main.data.model.electric_station.getColors
import ru.garratra.feature__main.databinding.MainCardViewComposeScrollableBinding
import ru.garratra.utils.bundler.Bundler

class ChargingCompletionConditionsFragment : BaseBottomSheetDialogFragment() {

    /**
     * Applies the shared bottom sheet style from the base module instead of this module's
     * resources.
     */
    override fun getTheme(): Int = ru.garratra.base.R.style.Application_BottomSheet_NewDesign

    /**
     * Both dependencies come from the Kodein container through instance(), so they resolve only
     * after the fragment can reach its DI context.
     */
    private val _analyticsManager: AnalyticManager by instance()

    private val _bundler: Bundler by instance()

    /**
     * Decoded lazily, so it is first read when the view model is created; it throws
     * IllegalArgumentException if arguments are missing or the Bundler returns null.
     */
    private val _params by lazy {
        val bundle = requireNotNull(arguments)
        requireNotNull(_bundler.fromBundle(Params::class.java, bundle) as Params?)
    }

    /**
     * The view model receives the station and connector as construction parameters, so their order
     * here must match what the view model expects.
     */
    private val _viewModel: ChargingCompletionConditionsViewModel by viewModels {
        parametersOf(_params.electricStation, _params.selectedConnector)
    }

    /**
     * Assigned in onCreateView and read in onViewCreated; its top, scrollable and bottom
     * containers each host separate Compose content.
     */
    private var _binding by onDestroyNullable<MainCardViewComposeScrollableBinding>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast is needed because applyDefaultExpanded is called on BottomSheetDialog; it
        // throws ClassCastException if the base class ever returns a different Dialog type.
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        bottomSheetDialog.applyDefaultExpanded()
        return bottomSheetDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root view
        // itself.
        _binding = MainCardViewComposeScrollableBinding.inflate(inflater, container, false)
        return _binding.root
    }

    /**
     * The analytics event is sent only for the TIME mode. The result is set before dismiss so the
     * listener registered under requestCode gets it as the sheet closes.
     */
    private fun onSelectClick(condition: ChargingCompletionCondition, approximatePrice: Double?, params: Params) {
        if (condition.type == ChargeMode.TIME) {
            _analyticsManager.reportEvent("ezs_time_selected")
        }
        setFragmentResult(
            params.requestCode,
            _bundler.intoBundle(Result::class.java, Result(condition, approximatePrice), Bundle())
        )
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Arguments are decoded again here; a missing or undecodable Params closes the sheet
        // quietly instead of throwing, and it returns before _viewModel is touched.
        val params = arguments?.let { _bundler.fromBundle(Params::class.java, it) as Params? }

        if (params == null) {
            dismiss()
            return
        }

        // The header does not depend on state, so it is set once outside the state callback.
        _binding.topContainer.setContent {
            MGPTheme {
                HeaderContent()
            }
        }

        // Each state delivered here replaces both containers' content, so the UI always renders
        // from the latest state object.
        _viewModel.state.collectOnUi { state ->
            _binding.scrollableContainer.setContent {
                ScrollableContent(state, params)
            }

            _binding.bottomContainer.setContent {
                BottomContent(state, params)
            }
        }
    }

    /**
     * The title takes the remaining row width through weight(1f), so the close icon stays at the
     * end; tapping the icon dismisses without setting any result.
     */
    @Composable
    fun HeaderContent() {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, top = 24.dp, bottom = 12.dp),
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                modifier = Modifier
                    .weight(1f),
                text = stringResource(
                    id = R.string.echarger_completion_conditions_title,
                ),
                color = greyDark,
                style = interSemiBold28,
            )

            // Clipping to a circle before clickable keeps the touch ripple round.
            Image(
                modifier = Modifier
                    .clip(CircleShape)
                    .clickable(onClick = ::dismiss),
                painter = painterResource(id = R.drawable.ic_close_header),
                contentDescription = null,
                colorFilter = ColorFilter.tint(color = greyDark)
            )
        }
    }

    /**
     * Lays out, from top to bottom: one equal-width button per available mode, the value slider,
     * mode-specific description and hint text, and, only for connectors with a price, the
     * approximate cost section.
     */
    @Composable
    fun ScrollableContent(state: ChargingCompletionConditionsState, params: Params) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, top = 12.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // The when over ChargeMode covers POWER, TIME and PERCENTAGE, so adding an enum
                // value will not compile until a title is added here and in the hint below.
                state.availableChargeModes.forEach { mode ->
                    val title = when (mode.conditionType) {
                        ChargeMode.POWER -> stringResource(id = R.string.echarger_condition_power)
                        ChargeMode.TIME -> stringResource(id = R.string.echarger_condition_time)
                        ChargeMode.PERCENTAGE -> stringResource(id = R.string.echarger_condition_percentage)
                    }

                    // Selection is matched by conditionType, not by object equality, so a mode
                    // counts as selected whenever its type matches the selected one.
                    val isSelected = mode.conditionType == state.selectedChargeMode.conditionType

                    SelectorButton(
                        modifier = Modifier.weight(1f),
                        text = title,
                        isSelected = isSelected,
                        onClick = { _viewModel.dispatchAction(ChargingCompletionConditionsAction.SelectChargeMode(mode)) }
                    )
                }
            }

            // The slider sits between the mode row and the hint; its own state is keyed by mode,
            // see Picker.
            Picker(state.selectedChargeMode, params)

            if (state.selectedChargeMode.conditionType == ChargeMode.PERCENTAGE) {
                Text(
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    text = stringResource(id = R.string.echarger_condition_power_description),
                    color = greyDark,
                    style = interMedium14
                )

                Spacer(modifier = Modifier.height(12.dp))
            }

            // POWER shows actualMin and actualMax as raw toString values, TIME shows only
            // actualMax formatted as hours and minutes, and PERCENTAGE shows a fixed string.
            val hintLabel = when (state.selectedChargeMode.conditionType) {
                ChargeMode.POWER -> stringResource(
                    id = R.string.echarger_condition_power_hint,
                    state.selectedChargeMode.actualMin.toString(),
                    state.selectedChargeMode.actualMax.toString()
                )

                ChargeMode.TIME -> stringResource(
                    id = R.string.echarger_condition_time_hint,
                    NumberFormatter.formatDurationHoursAndMinutesFull(
                        requireContext(),
                        state.selectedChargeMode.actualMax
                    )
                )

                ChargeMode.PERCENTAGE -> stringResource(id = R.string.echarger_condition_percentage_hint)
            }

            Text(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .background(color = greyBright, shape = RoundedCornerShape(10.dp))
                    .padding(vertical = 4.dp, horizontal = 8.dp),
                text = hintLabel,
                color = greyRegular,
                style = interMedium14
            )

            // hasPrice gates the whole cost block, including the spacer, so connectors without a
            // price show no cost area.
            if (params.selectedConnector.hasPrice) {
                Spacer(modifier = Modifier.height(24.dp))

                // For PERCENTAGE no number is shown; a fixed text takes its place, even if the
                // state holds a price.
                if (state.selectedChargeMode.conditionType == ChargeMode.PERCENTAGE) {
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(id = R.string.echarger_approximate_cost_later),
                        color = greyDark,
                        style = interMedium18
                    )
                } else {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Every space in the label becomes a line break, so a label like
                        // "Approximate cost" renders as two lines next to the price.
                        Text(
                            modifier = Modifier.weight(1f),
                            text = stringResource(id = R.string.echarger_approximate_cost).replace(
                                String.Space,
                                String.NewLine
                            ),
                            color = greyDark,
                            style = interMedium18
                        )

                        Spacer(modifier = Modifier.width(8.dp))

                        // A fixed 120 by 28 dp shimmer stands in for the price while the state
                        // reports loading.
                        if (state.approximatePriceLoading) {
                            Shimmer(
                                modifier = Modifier
                                    .height(28.dp)
                                    .width(120.dp),
                            )
                        } else {
                            // A short dash appears both when the state price is null and when the
                            // formatter returns null for it.
                            Text(
                                text = state.approximatePrice?.let { price ->
                                    NumberFormatter.formatPriceWithRouble(price) ?: String.ShortDash
                                } ?: String.ShortDash,
                                color = greyDark,
                                style = interSemiBold28
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads the mode type, selected value and approximate price from the state captured by this
     * composition, so a click sends the values from the last rendered state.
     */
    @Composable
    fun BottomContent(state: ChargingCompletionConditionsState, params: Params) {
        ButtonRegular(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
            text = stringResource(id = ru.garratra.base.R.string.application___select),
            true,
            onClick = {
                onSelectClick(
                    ChargingCompletionCondition(
                        type = state.selectedChargeMode.conditionType,
                        value = state.selectedConditionValue
                    ),
                    state.approximatePrice,
                    params
                )
            }
        )
    }

    /**
     * Both colors animate between black and white in opposite directions, so a selected button is
     * black with white text and an unselected one is the reverse.
     */
    @Composable
    private fun SelectorButton(
        modifier: Modifier = Modifier,
        text: String,
        isSelected: Boolean,
        onClick: () -> Unit
    ) {
        val backgroundColorAnimation by animateColorAsState(
            targetValue = if (isSelected) black else white,
            label = "Selector background"
        )

        val textColorAnimation by animateColorAsState(
            targetValue = if (isSelected) white else black,
            label = "Selector text"
        )

        // The shadow modifier comes before clip so the clip doesn't cut the shadow, and clickable
        // comes after clip so its ripple stays inside the rounded shape.
        Box(
            modifier = modifier
                .extendedShadow(black, 0.1f, shadowBlurRadius = 24.dp, offsetY = 8.dp)
                .clip(RoundedCornerShape(size = 24.dp))
                .background(color = backgroundColorAnimation, shape = RoundedCornerShape(size = 24.dp))
                .clickable { onClick() }
                .padding(vertical = 12.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                modifier = Modifier.fillMaxSize(),
                text = text,
                style = interMedium14,
                color = textColorAnimation,
                textAlign = TextAlign.Center
            )
        }
    }

    /**
     * Converts slider positions into condition values through the mode, both for the label above
     * the thumb and for the value sent to the view model.
     */
    @Composable
    private fun Picker(
        mode: ConnectorChargeMode,
        params: Params
    ) {
        val pickerRange = mode.pickerRange
        val pickerSegmentsCount = mode.pickerSegmentsCount
        val pickerInitialValue = mode.pickerInitialValue

        // The state is keyed by conditionType, so switching modes creates a fresh slider state
        // starting at that mode's pickerInitialValue. Moving between values within the same mode
        // keeps the current position.
        val state = rememberValuePickerSliderState(
            key = mode.conditionType,
            initialValue = pickerInitialValue,
            range = pickerRange
        )

        // Tick and indicator colors come from the station's amperage type, so the slider color
        // follows the station rather than the selected mode.
        ValuePickerSlider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 24.dp),
            state = state,
            range = pickerRange,
            numSegments = pickerSegmentsCount,
            tickColor = params.electricStation.amperageType.getColors().control,
            indicatorColor = params.electricStation.amperageType.getColors().accent,
            valueContent = { position ->
                Text(
                    text = mode.convertPickerPositionToValue(position.toFloat()).toString(),
                    color = greyDark,
                    style = interMedium14
                )
            },
        ) { position: Int ->
            val pickerValue = mode.convertPickerPositionToValue(position.toFloat())

            _viewModel.dispatchAction(ChargingCompletionConditionsAction.SelectConditionValue(pickerValue))
        }
    }

    /**
     * Stored in the fragment arguments through Bundler; requestCode becomes the key under which
     * the Result is published.
     */
    data class Params(
        val requestCode: String,
        val electricStation: ElectricStation,
        val selectedConnector: Connector
    )

    /**
     * approximatePrice is taken from the state unchanged and may be null when no price was
     * available.
     */
    data class Result(
        val condition: ChargingCompletionCondition,
        val approximatePrice: Double?
    )

    companion object {

        /**
         * Builds a fresh Bundle holding the Params and sets it as arguments before the fragment is
         * shown, which both _params and onViewCreated rely on.
         */
        fun newInstance(
            requestCode: String,
            electricStation: ElectricStation,
            selectedConnector: Connector,
            bundler: Bundler
        ): ChargingCompletionConditionsFragment = ChargingCompletionConditionsFragment().apply {
            arguments = bundler.intoBundle(
                Params::class.java,
                Params(requestCode, electricStation, selectedConnector),
                Bundle()
            )
        }

        /**
         * Maps each fragment result under requestKey to a Result; requestKey must equal the
         * requestCode given to newInstance. The cast throws if decoding yields null.
         * CheckReturnValue marks the Observable as something the caller must subscribe to.
         */
        @CheckReturnValue
        fun onResult(receiver: Fragment, requestKey: String, bundler: Bundler): Observable<Result> =
            receiver.onFragmentResult(requestKey).map { bundler.fromBundle<Result?>(Result::class.java, it) as Result }
    }
}
