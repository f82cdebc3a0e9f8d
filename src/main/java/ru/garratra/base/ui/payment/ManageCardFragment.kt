/*
 * Shows a bottom sheet for one saved payment card and lets the user either mark it as the selected
 * card or delete it. The card travels in the fragment arguments: newInstance writes it into a
 * Bundle through the Bundler with a PaymentItem TypeToken, and _paymentItem reads it back lazily
 * with the same type. Each menu action first opens a confirmation dialog, and only a confirm
 * dispatches an action to the view model. The view model's event flow closes the sheet through
 * ManageCardEvent.Close, and its state shows a loader over the content while a delete is running.
 */
package ru.garratra.base.ui.payment

import android.os.Bundle
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import org.kodein.di.instance
import ru.garratra.base.R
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
import ru.garratra.utils.bundler.Bundler

class ManageCardFragment : BaseComposableBottomSheetDialogFragment() {
    /**
     * The view model lives in this fragment's viewModelStore, is built by the factory from
     * getFactoryInstance and is tied to the fragment lifecycle.
     */
    private val _viewModel: ManageCardViewModel by ViewModelLazy(
        ManageCardViewModel::class,
        { viewModelStore },
        { getFactoryInstance() },
        { lifecycle }
    )

    private val _bundler by instance<Bundler>()
    private val _paymentManager: PaymentManager by instance<PaymentManager>()
    
    /**
     * Decoded on first use, from the composable or a confirm callback, so the arguments must
     * already be set by newInstance. A missing arguments Bundle, or a decode that yields null,
     * makes requireNotNull throw IllegalArgumentException.
     */
    private val _paymentItem: PaymentItem by lazy {
        val args = arguments
        val bundler = _bundler
        requireNotNull(args)
        // The anonymous TypeToken subclass keeps the generic type at runtime. It must match the
        // type used in newInstance, or the Bundler reads the wrong shape.
        val type = object : TypeToken<PaymentItem>() {}.type
        requireNotNull(bundler.fromBundle(type, args) as PaymentItem?)
    }

    override val eventFlow: Flow<BaseEvent>
        get() = _viewModel.event

    /**
     * Close from the view model dismisses the sheet. Any other event falls through to the base
     * class handling.
     */
    override fun onEvent(event: BaseEvent) {
        when (event) {
            is ManageCardEvent.Close -> dismiss()
            else -> super.onEvent(event)
        }
    }

    /**
     * Selecting happens only after the user confirms. Cancel leaves everything unchanged, because
     * no action is dispatched.
     */
    private fun onSelectCardClick() {
        DialogBuilder(requireContext()).showDialog(
            getString(R.string.application___select_card_confirm),
            confirmButtonText = getString(R.string.application___select),
            cancelButtonText = getString(R.string.application___cancel_action),
            buttonDialogClickListener = object : DialogBuilder.ButtonDialogClickListener {
                override fun onConfirmClick() {
                    _viewModel.dispatchAction(ManageCardAction.SelectPaymentItem(_paymentItem))
                }
            })
    }

    /**
     * Delete is also gated by a confirm. While the view model runs it, deletePaymentItemInProgress
     * drives the loader overlay in ScreenContent.
     */
    private fun onRemoveCardClick() {
        DialogBuilder(requireContext()).showDialog(
            getString(R.string.application___delete_card_confirm),
            confirmButtonText = getString(R.string.application___delete),
            cancelButtonText = getString(R.string.application___cancel_action),
            buttonDialogClickListener = object : DialogBuilder.ButtonDialogClickListener {
                override fun onConfirmClick() {
                    _viewModel.dispatchAction(ManageCardAction.DeletePaymentItem(_paymentItem))
                }
            })
    }

    @Composable
    override fun ScreenContent() {
        val state = _viewModel.state.collectAsState()
        // Only the B2P entry of the selectedCard map is read. If that entry is absent,
        // selectedCard is null and the card is drawn as not selected.
        val selectedCard = _paymentManager.selectedCard[PaymentManager.PaymentProcessing.B2P]?.observeAsState()
        // Measured height of the content column, used to size the loader overlay
        val progressHeight = remember {
            mutableStateOf(0)
        }
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(32.dp, 32.dp, 0.dp, 0.dp))
                .fillMaxWidth()
                .wrapContentHeight(),
            contentAlignment = Alignment.Center
        ) {
            // onGloballyPositioned stores the column's pixel height after each layout. That write
            // recomposes the loader, which has zero height until the first layout has happened.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .onGloballyPositioned { coordinates ->
                        progressHeight.value = coordinates.size.height
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Tenon()
                Image(
                    painter = painterResource(id = R.drawable.application___close_rounded),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .size(40.dp)
                        .align(Alignment.End)
                        .clip(CircleShape)
                        .clickable { dismiss() }
                )
                Spacer(Modifier.height(12.dp))
                // Selection is decided by PaymentItem equality against the observed selected card.
                // The number shown is String.Asterisk followed by the item's pan.
                PaymentCardData(
                    modifier = Modifier.padding(horizontal = 36.dp),
                    isSelected = if (_paymentItem == selectedCard?.value) true else false,
                    maskedCardNumber = String.Asterisk + _paymentItem.pan
                )
                Spacer(Modifier.height(24.dp))
                MenuItem(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    title = stringResource(id = R.string.application___select),
                    leading = {},
                    trailing = {},
                    onClick = { onSelectCardClick() },
                )
                Separator(modifier = Modifier.padding(horizontal = 16.dp))
                MenuItem(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    textColor = controlRed,
                    title = stringResource(id = R.string.application___delete),
                    leading = {},
                    trailing = {},
                    onClick = { onRemoveCardClick() },
                )
                Spacer(Modifier.height(32.dp))
            }
            // It is declared after the column inside the Box, so it draws on top, centred. Its
            // height is the measured pixel height converted with pxToDp, so it covers exactly the
            // content area.
            FullSizeLoader(
                modifier = Modifier.height(Dp(progressHeight.value.pxToDp().toFloat())),
                visible = state.value.deletePaymentItemInProgress
            )
        }
    }

    companion object {
        /**
         * Use this instead of the constructor. It stores the card in the arguments that
         * _paymentItem later decodes, and those arguments are also what the fragment keeps when it
         * is recreated.
         */
        fun newInstance(paymentItem: PaymentItem, bundler: Bundler): ManageCardFragment =
            ManageCardFragment().apply {
                val bundle = Bundle()
                // This is the same TypeToken type the lazy _paymentItem reader passes to
                // fromBundle, so writing and reading agree.
                val type = object : TypeToken<PaymentItem>() {}.type
                arguments = bundler.intoBundle(type, paymentItem, bundle)
            }
    }
}
