/*
 * Shows a bottom sheet for one saved payment card, where the user can mark the card as selected or
 * delete it after confirming in a dialog. newInstance serializes the card into the fragment
 * arguments through the Bundler, and the fragment reads it back lazily the first time it is
 * needed. Confirmed choices go to the view model as actions. The view model's event flow can close
 * the sheet, and its state shows a loader over the content while a deletion runs. The selected
 * mark comes from the payment manager's B2P selected card, which is observed as Compose state.
 */
package ru.garratra.feature__electric_station.ui.manage_card

import android.os.Bundle
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import org.kodein.di.instance
import ru.garratra.base.core.base.BaseComposableBottomSheetDialogFragment
import ru.garratra.base.core.base.BaseEvent
import ru.garratra.base.payment.PaymentItem
import ru.garratra.base.payment.PaymentManager
import ru.garratra.base.ui.compose.common.Separator
import ru.garratra.base.ui.compose.loader.FullSizeLoader
import ru.garratra.base.ui.compose.menu.MenuItem
import ru.garratra.base.ui.compose.payment.PaymentCardData
import ru.garratra.base.ui.compose.theme.ControlRed as controlRed
import ru.garratra.base.utils.DialogBuilder
import ru.garratra.core.Asterisk
import ru.garratra.core__android.di.getFactoryInstance
import ru.garratra.core__android.resources.pxToDp
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.feature__electric_station.R
import ru.garratra.utils.bundler.Bundler
import ru.garratra.base.R as BaseR

class ElectricStationManageCardFragment : BaseComposableBottomSheetDialogFragment() {

    /**
     * The view model is scoped to this fragment's viewModelStore and lifecycle, and its factory
     * comes from DI.
     */
    private val _viewModel by ViewModelLazy(
        ElectricStationManageCardViewModel::class,
        { viewModelStore },
        { getFactoryInstance() },
        { lifecycle }
    )

    private val _bundler by instance<Bundler>()

    private val _paymentManager by instance<PaymentManager>()

    /**
     * The card is read lazily, so it is decoded only on first access, after newInstance has set
     * the arguments. requireNotNull throws if the fragment has no arguments or the bundler returns
     * null, which would crash the first recomposition or the first confirmation.
     */
    private val _paymentItem by lazy {
        val args = requireNotNull(arguments)

        // The anonymous TypeToken subclass keeps the generic type PaymentItem. It must describe
        // the same type that newInstance passes to intoBundle, or decoding will not match what was
        // stored.
        val localPaymentItemType = object : TypeToken<PaymentItem>() {}.type

        requireNotNull(
            _bundler.fromBundle<PaymentItem>(
                type = localPaymentItemType,
                bundle = args
            )
        )
    }

    /**
     * The base class collects this flow and hands each event to onEvent.
     */
    override val eventFlow: Flow<BaseEvent> get() = _viewModel.event

    override fun onEvent(event: BaseEvent) {
        // Only Close is handled here, by dismissing the sheet. Every other event falls through to
        // the base handling.
        when (event) {
            is ElectricStationManageCardEvent.Close -> {
                dismiss()
            }
            else -> super.onEvent(event)
        }
    }

    /**
     * The select action is dispatched only from onConfirmClick, so pressing cancel sends nothing
     * to the view model.
     */
    private fun onSelectCardClick() {
        DialogBuilder(requireContext()).showDialog(
            description = getString(R.string.electric_session_select_card_confirm),
            confirmButtonText = getString(BaseR.string.application___select),
            cancelButtonText = getString(BaseR.string.application___cancel_action),
            buttonDialogClickListener = object : DialogBuilder.ButtonDialogClickListener {
                override fun onConfirmClick() {
                    _viewModel.dispatchAction(
                        action = ElectricStationManageCardAction.SelectPaymentItem(_paymentItem)
                    )
                }
            }
        )
    }

    /**
     * Deletion also waits for confirmation. While it runs, the view model's
     * deletePaymentItemInProgress flag drives the loader drawn below.
     */
    private fun onRemoveCardClick() {
        DialogBuilder(requireContext()).showDialog(
            description = getString(R.string.electric_session_delete_card_confirm),
            confirmButtonText = getString(BaseR.string.application___delete),
            cancelButtonText = getString(BaseR.string.application___cancel_action),
            buttonDialogClickListener = object : DialogBuilder.ButtonDialogClickListener {
                override fun onConfirmClick() {
                    _viewModel.dispatchAction(
                        action = ElectricStationManageCardAction.DeletePaymentItem(_paymentItem)
                    )
                }
            }
        )
    }

    @Composable
    override fun ScreenContent() {
        // collectAsState recomposes this content on every view model state change.
        val viewModelState = _viewModel.state.collectAsState()

        // The selected card is looked up per processing kind. If there is no B2P entry, this is
        // null, so isSelected compares the non-null card with null and the card shows as
        // unselected.
        val selectedCardState = _paymentManager.selectedCard[
            PaymentManager.PaymentProcessing.B2P
        ]?.observeAsState()

        // This holds the measured column height in pixels. It is 0 until the first layout pass.
        var contentHeight by remember { mutableStateOf(0) }

        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp))
                .fillMaxWidth()
                .wrapContentHeight(),
            contentAlignment = Alignment.Center
        ) {
            // onGloballyPositioned updates contentHeight after each layout, so the loader can
            // match the real height of the content.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .onGloballyPositioned { coordinates ->
                        contentHeight = coordinates.size.height
                    },
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Tenon()

                Image(
                    painter = painterResource(id = BaseR.drawable.application___close_rounded),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .size(size = 40.dp)
                        .align(alignment = Alignment.End)
                        .clip(shape = CircleShape)
                        .clickable { dismiss() }
                )

                Spacer(modifier = Modifier.height(height = 12.dp))

                // The selection test uses PaymentItem equality against the observed card. The
                // number is shown as String.Asterisk followed by the stored pan.
                PaymentCardData(
                    modifier = Modifier.padding(horizontal = 36.dp),
                    isSelected = _paymentItem == selectedCardState?.value,
                    maskedCardNumber = "${String.Asterisk}${_paymentItem.pan}"
                )

                Spacer(modifier = Modifier.height(height = 24.dp))

                MenuItem(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    title = stringResource(BaseR.string.application___select),
                    leading = {},
                    trailing = {},
                    onClick = ::onSelectCardClick
                )

                Separator(Modifier.padding(horizontal = 16.dp))

                MenuItem(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    textColor = controlRed,
                    title = stringResource(BaseR.string.application___delete),
                    leading = {},
                    trailing = {},
                    onClick = ::onRemoveCardClick
                )

                Spacer(modifier = Modifier.height(height = 32.dp))
            }

            // The loader is the Box's last child, so it draws over the column. Its height is the
            // measured pixel height converted to dp, so it covers exactly the content. Before the
            // first layout it has zero height.
            FullSizeLoader(
                modifier = Modifier.height(
                    height = contentHeight.pxToDp().dp
                ),
                visible = viewModelState.value.deletePaymentItemInProgress
            )
        }
    }

    companion object {

        /**
         * Build the fragment through this function rather than the constructor, because
         * _paymentItem requires these arguments to exist.
         */
        fun newInstance(
            paymentItem: PaymentItem,
            bundler: Bundler,
        ): ElectricStationManageCardFragment {
            val fragment = ElectricStationManageCardFragment()

            val localPaymentItemType = object : TypeToken<PaymentItem>() {}.type
            // The card is written into a new empty Bundle with the same TypeToken type that
            // _paymentItem later reads with fromBundle.
            val args = bundler.intoBundle(localPaymentItemType, paymentItem, Bundle())

            fragment.arguments = args

            return fragment
        }
    }
}
