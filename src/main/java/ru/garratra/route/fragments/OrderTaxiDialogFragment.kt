/*
 * Shows a dialog that requests a taxi route between two points and displays the result as a card.
 * create stores the points in the fragment arguments through the bundler, and getTaxiData reads
 * them back in onViewCreated and enqueues the request. The card manager shows the response, and
 * the card's bottom-sheet callbacks control the dialog: sliding toward hidden fades the dim
 * background, and reaching the hidden state dismisses it. Back presses and background taps hide
 * the card first, so closing normally goes through onStateChanged, and onDestroyView cancels any
 * pending request.
 */
package ru.garratra.route.fragments

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.reflect.TypeToken
import com.mapbox.mapboxsdk.geometry.LatLng
import java.lang.reflect.Type
import javax.annotation.CheckReturnValue
import kotlin.math.abs
import org.kodein.di.instance
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.core.base.BaseDialogFragment
import ru.garratra.card.TaxiCardManager
import ru.garratra.card.view.DefaultBaseCardView
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.data.routes.taxi.TaxiResult
import ru.garratra.databinding.FragmentDialogOrderTaxiBinding
import ru.garratra.main.data.CardType
import ru.garratra.utils.bundler.Bundler

/**
 * Acts as the card manager's state listener and route listener, so card movement arrives here
 * through onStateChanged and onSlide.
 */
class OrderTaxiDialogFragment: BaseDialogFragment(screenName = "order_taxi_dialog_fragment"), DefaultBaseCardView.CardStateListener, DefaultBaseCardView.BuildRouteToCardListener {

    init {
        setStyle(STYLE_NORMAL, R.style.OrderTaxiDialogStyle)
    }

    /**
     * Both points travel as one object so the bundler can store and restore them with a single
     * type token.
     */
    data class OrderTaxiStartEndPointData(val startPoint: String, val endPoint: String)

    private val _bundler: Bundler by instance()

    /**
     * Assigned in onViewCreated after the request is enqueued, so callbacks reach it through safe
     * calls and it may still be null when back is pressed early.
     */
    private var cardManager: TaxiCardManager? = null
    /**
     * Kept only so onDestroyView can cancel a request that is still in flight.
     */
    private var taxiCall: Call<TaxiResult>? = null
    private var binding: FragmentDialogOrderTaxiBinding by onDestroyNullable()

    companion object {
        @CheckReturnValue
        fun create(startPoint: String, endPoint: String, bundler: Bundler): OrderTaxiDialogFragment {
            val fragment = OrderTaxiDialogFragment()
            val data = OrderTaxiStartEndPointData(startPoint, endPoint)
            val bundle = Bundle()
            // The token keeps the full generic type for the bundler, and getTaxiData must read the
            // arguments with this same type.
            val type: Type = object: TypeToken<OrderTaxiStartEndPointData>() { }.type
            fragment.arguments = bundler.intoBundle(type, data, bundle)
            return fragment
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The anonymous subclass exists only to override back handling, and it keeps the theme set
        // in init.
        val dialog = object: Dialog(requireContext(), theme) {

            // Back never calls super, so it hides the card instead of closing the dialog. The
            // dialog closes later in onStateChanged. With no current card, back closes the dialog directly.
            override fun onBackPressed() {
                val card = cardManager?.currentCard
                if (card != null) card.hide() else this@OrderTaxiDialogFragment.dismiss()
            }
        }
        dialog.window?.statusBarColor = ContextCompat.getColor(requireContext(), R.color.color_complete_transparent)
        dialog.window?.attributes?.windowAnimations = R.style.OrderTaxiDialogAppearanceAnimation
        dialog.window?.setBackgroundDrawable(
            ColorDrawable(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.color_transparent_40)))
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentDialogOrderTaxiBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getTaxiData()
        cardManager = TaxiCardManager(
            binding.orderTaxiContainer,
            this,
            viewLifecycleOwner)

        // A tap on the dimmed area behaves like back and hides the card before the dialog closes.
        binding.alphaBg.setOnClickListener {
            val card = cardManager?.currentCard
            if (card != null) card.hide() else dismiss()
        }
    }

    override fun onDestroyView() {
        // A cancelled call reports onFailure with isCanceled true, and the check there stops the
        // callback from touching the binding after the view is gone.
        taxiCall?.cancel()
        taxiCall = null
        super.onDestroyView()
    }

    private fun getTaxiData() {
        // If there are no arguments, data is null, and null start and end values go to getTaxi.
        val data: OrderTaxiStartEndPointData? = arguments?.let { bundle ->
            val type: Type = object: TypeToken<OrderTaxiStartEndPointData>() { }.type
            _bundler.fromBundle<OrderTaxiStartEndPointData>(type, bundle)
        }
        val start = data?.startPoint
        val end = data?.endPoint
        val mockEnd = "1"

        val call = (requireContext().applicationContext as MGPApplication).defaultRequestService.getTaxi(start, end, mockEnd)
        taxiCall = call
        call?.enqueue(object: Callback<TaxiResult> {
            override fun onResponse(call: Call<TaxiResult>, response: Response<TaxiResult>) {
                binding.progressBar.isVisible = false
                // An empty body returns early, so the progress bar disappears and no card is
                // shown.
                cardManager?.showTaxiRouteCard(response.body()?:return, this@OrderTaxiDialogFragment, true)
            }

            override fun onFailure(call: Call<TaxiResult>, t: Throwable) {
                if (call.isCanceled) return
                binding.progressBar.isVisible = false
                t.printStackTrace()
            }
        })
    }
    override fun onStateChanged(card: DefaultBaseCardView?, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            dismiss()
        }
    }

    override fun onSlide(slideOffset: Float) {
        // Negative offsets run from 0 to -1 as the sheet moves toward hidden. The alpha is 0.5
        // times (1 - |offset|), so -0.4 gives 0.3 and -1 gives 0. Positive offsets and NaN leave
        // the alpha unchanged.
        if (!slideOffset.isNaN() && slideOffset < 0) {
            val aBg = 0.5 * (1 - abs(slideOffset))
            binding.alphaBg.alpha = aBg.toFloat()
        }
    }

    /**
     * Route requests from the card have no effect in this dialog.
     */
    override fun buildRoute(position: LatLng?, name: String?, event: String?, fromCardType: CardType?) { }
}
