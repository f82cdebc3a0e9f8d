/*
 * Runs the parking-service sign-up step of the auth flow: it loads the parking offer, shows the
 * stored user's phone and asks the server for an SMS code. The send button is enabled only when
 * the offer has loaded and the agree checkbox is ticked, and showProgress never turns it back on
 * by itself. sendParkingCode sends the loaded offer version and passes a response carrying a phone
 * to the activity's SMS code step. Every async callback first checks that the view still exists,
 * so late results are dropped.
 */
package ru.garratra.ui.auth.fragments.parking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.text.HtmlCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.data.auth.AuthPhoneResponse
import ru.garratra.data.auth.AuthType
import ru.garratra.data.auth.AuthVersionBody
import ru.garratra.data.scooters.OffersData
import ru.garratra.databinding.FragmentAuthParkingBinding
import ru.garratra.ui.auth.AuthActivity
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.OfferDialogHelper

class AuthParkingFragment : Fragment() {

    private var binding: FragmentAuthParkingBinding by onDestroyNullable()

    // Offer data loaded in getOfferData()
    private var offerData: OffersData? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = FragmentAuthParkingBinding.inflate(inflater, container, false).run {
        binding = this
        root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pads the top by the status bar height and keeps the other paddings; the insets are
        // returned unconsumed so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            v.setPadding(
                v.paddingLeft,
                insets.getInsets(WindowInsetsCompat.Type.statusBars()).top,
                v.paddingRight,
                v.paddingBottom
            )
            insets
        }
        updateUI()
    }

    override fun onStart() {
        super.onStart()
        (requireActivity() as AuthActivity).apply {
            setVisibleReportButton(false)
            setCloseAction()
            setRedStatusBar(false)
        }
    }

    private fun updateUI() {
        // Starts the offer load first, so the progress state is set before the listeners below are
        // attached.
        getOfferData()

        val phone = (requireContext().applicationContext as MGPApplication).userDao.getUser()?.phone

        binding.parkingAuthPhone.setText(CommonUtils.formatByMask(phone.toString(), "+# ### ###-##-##", "#"))
        binding.parkingOffer.text = HtmlCompat.fromHtml(getString(R.string.parking_auth_offer), HtmlCompat.FROM_HTML_MODE_COMPACT)
        binding.parkingAuthSendCode.setOnClickListener { sendParkingCode() }
        binding.parkingOffer.setOnClickListener {
            showProgress(true)
            OfferDialogHelper(requireActivity()).showOfferWebView(OfferDialogHelper.Companion.Offers.PARKING_OFFER) {
                showProgress(false)
            }
        }
        // Both conditions are needed: ticking the box before the offer arrives keeps the button
        // disabled, and the offer callback re-checks the box.
        binding.checkAgree.setOnCheckedChangeListener { buttonView, isChecked ->
            binding.parkingAuthSendCode.isEnabled = isChecked && offerData != null
        }
    }

    override fun onStop() {
        super.onStop()
        (requireActivity() as AuthActivity).setRedStatusBar(true)
    }

    private fun getOfferData() {
        showProgress(true)
        OfferDialogHelper(requireActivity()).getOffersData(OfferDialogHelper.Companion.Offers.PARKING_OFFER) { resOffer ->
            if (view == null) return@getOffersData
            if (resOffer != null) {
                offerData = resOffer
                showProgress(false)
                // showProgress(false) cannot enable the button, so it is set here from the
                // checkbox state.
                binding.parkingAuthSendCode.isEnabled = binding.checkAgree.isChecked
            } else {
                // Without an offer the flow cannot go on, so the whole activity is closed.
                requireActivity().finish()
            }
        }
    }

    private fun sendParkingCode() {
        // Disabled at once to block repeated taps; the request is built only when an offer version
        // is known.
        binding.parkingAuthSendCode.isEnabled = false
        ((context as AuthActivity).application as MGPApplication)
            .defaultRequestService
            .parkingRequestCode(AuthVersionBody(offerData?.version ?: return))
            .enqueue(object : Callback<AuthPhoneResponse> {
                override fun onResponse(call: Call<AuthPhoneResponse>, response: Response<AuthPhoneResponse>) {
                    if (view == null) return
                    binding.parkingAuthSendCode.isEnabled = true
                    if (response.isSuccessful) {
                        val data = response.body()
                        if (data?.phone != null) {
                            // Copies the offer version onto the response so the SMS step receives
                            // it with the phone.
                            data.version = offerData?.version
                            (context as AuthActivity).navigationHelper.showSmsCode(data, AuthType.PARKING)
                        } else {
                            requireActivity().finish()
                        }
                    } else {
                        // Shows the server's error message when the error body yields one,
                        // otherwise a generic error text.
                        Toast.makeText(context, CommonUtils.checkError(response.errorBody()?.string())?.message
                                ?: requireContext().getString(R.string.error_occurred), Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onFailure(call: Call<AuthPhoneResponse>, t: Throwable) {
                    if (view == null) return
                    binding.parkingAuthSendCode.isEnabled = true
                    Toast.makeText(context, R.string.error_occurred, Toast.LENGTH_SHORT).show()
                }
            })
    }

    private fun showProgress(isShow: Boolean) {
        // Showing progress always disables the button, while hiding it only keeps the current
        // state: enabled true gives true, enabled false stays false.
        binding.parkingAuthSendCode.isEnabled = !isShow && binding.parkingAuthSendCode.isEnabled
        binding.parkingOffer.isEnabled = !isShow
        binding.parkingOfferProgress.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    companion object {
        @JvmStatic
        fun newInstance() = AuthParkingFragment().apply {
            arguments = Bundle()
        }
    }
}
