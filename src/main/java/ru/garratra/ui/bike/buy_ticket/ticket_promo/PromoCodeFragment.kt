/*
 * Reads a promo code, posts it, and reports the outcome to the listener given in newInstance. The
 * progress bar is visible only while a request is in flight. Each send replaces promoCall, and
 * onDestroyView cancels the current one, so an answer never reaches a destroyed view.
 */
package ru.garratra.ui.bike.buy_ticket.ticket_promo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.MGPApplication
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.data.bike.BikePromoBody
import ru.garratra.databinding.FragmentPromoCodeBinding
import ru.garratra.ui.bike.buy_ticket.ticket_list.BikeBuyTicketActivity

/**
 * Promo code entry shown in the bottom edit container of the ticket list. The code is sent to
 * velobike/promocode; a successful answer calls successAction, any other answer or a network
 * failure calls errorAction, and the close button calls closeAction.
 */
class PromoCodeFragment : Fragment() {

    private var binding by onDestroyNullable<FragmentPromoCodeBinding>()
    /**
     * Set only through newInstance; if the system recreates the fragment it is null, and each ?.
     * call below is skipped.
     */
    private var listener: BikeBuyTicketActivity.CustomFragmentInterface? = null
    /**
     * Kept so onDestroyView can cancel the request in flight.
     */
    private var promoCall: Call<ResponseBody>? = null

    companion object {
        @JvmStatic
        fun newInstance(listener: BikeBuyTicketActivity.CustomFragmentInterface): PromoCodeFragment =
            PromoCodeFragment().apply { this.listener = listener }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPromoCodeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hidden until a code is actually sent.
        binding.progressBar.visibility = View.GONE
        binding.customBottom.closeCustomBottomButton.setOnClickListener {
            listener?.closeAction()
        }
        binding.promoCodeClear.setOnClickListener {
            binding.promoCodeTextEdit.text.clear()
        }
        binding.customBottom.successCustomBottomButton.setOnClickListener {
            // Trimming makes a code of only spaces empty, so sendPromoCode drops it.
            sendPromoCode(binding.promoCodeTextEdit.text.toString().trim())
        }
    }

    private fun sendPromoCode(code: String) {
        // An empty code sends nothing and shows no progress.
        if (code.isEmpty()) return
        val app = requireActivity().application as MGPApplication
        binding.progressBar.visibility = View.VISIBLE
        promoCall = app.defaultRequestService.bikePromo(BikePromoBody(code))
        promoCall?.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // After the view is destroyed the binding is gone; a cancelled call still reports
                // to onFailure, and this return keeps either callback from touching it.
                if (view == null) return
                binding.progressBar.visibility = View.GONE
                // Any 2xx counts as success; the body is not read.
                if (response.isSuccessful) {
                    listener?.successAction(code)
                } else {
                    listener?.errorAction(code)
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                if (view == null) return
                binding.progressBar.visibility = View.GONE
                listener?.errorAction(code)
            }
        })
    }

    override fun onDestroyView() {
        // Cancelled before super so no answer arrives for a view that is being torn down.
        promoCall?.cancel()
        super.onDestroyView()
    }
}
