/*
 * Shows an information popup in a full-height bottom sheet, with the base sheet's title, close
 * button, decor and progress hidden. The close icon dismisses it. The agreements title opens the
 * offer agreement screen with content taken from the injected view model. The contacts title shows
 * HTML-formatted text and, when tapped, asks for the call permission and dials the number once it
 * is granted. All views are found through the dialog stored in onCreateDialog.
 */
package ru.garratra.ui.social_taxi

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import javax.annotation.CheckReturnValue
import org.kodein.di.instance
import ru.garratra.R
import ru.garratra.base.common.new_design.CommonBottomSheetDialogFragment
import ru.garratra.base.databinding.CommonBottomSheetNewBinding
import ru.garratra.base.utils.PermissionsUtils
import ru.garratra.core__android.inflateInto
import ru.garratra.ui.settings.OffersAgreementActivity

class SocialTaxiInfoFragment : CommonBottomSheetDialogFragment("", _dismissEventName = "") {
    var dialog: BottomSheetDialog? = null
    /**
     * Resolved through Kodein with the tag "instance" the first time it is read, which here is on
     * an agreements tap.
     */
    val _viewModel by instance<OrderSocialTaxiViewModel>("instance")

    override fun getTheme() = R.style.CommonBottomSheetFullSize

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog?.behavior?.apply {
            skipCollapsed = true
            state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hides all of the base sheet's own parts and zeroes the padding, so only the inflated
        // popup is visible.
        val binding = CommonBottomSheetNewBinding.bind(view).apply {
            inflateInto(R.layout.base_layout_information_popup, commonBottomSheetNewContainer)
            containerBasePopup.setPadding(0, 0, 0, 0)
            commonBottomSheetNewDecor.visibility = View.GONE
            commonBottomSheetNewClose.visibility = View.GONE
            commonBottomSheetNewTitle.visibility = View.GONE
            commonBottomSheetNewProgress.visibility = View.GONE
            commonBottomSheetNewContainer.setPadding(0, 0, 0, 0)
        }
        setClickListeners()
    }

    private fun setClickListeners() {
        // The lookups use ?., so if a view is missing its listener is simply not set.
        dialog?.findViewById<View>(R.id.close_icon)?.setOnClickListener { dismiss() }

        dialog?.findViewById<TextView>(R.id.contacts_tittle)?.apply {
            text = HtmlCompat.fromHtml(
                getString(R.string.phone_for_contacts),
                HtmlCompat.FROM_HTML_MODE_COMPACT
            )
        }

        dialog?.findViewById<View>(R.id.agreements_tittle)?.setOnClickListener {
            // The offer content is null when offerData has no value yet; it is passed on as is.
            OffersAgreementActivity.newInstance(
                requireContext(),
                _viewModel.offerData.value?.content,
                getString(R.string.social_taxi)
            )
        }

        setCallPhoneListener()
    }

    private fun setCallPhoneListener() {
        // Granting places the call directly with ACTION_CALL, with no dialer step; denying does
        // nothing.
        val permissionsCallback: PermissionsUtils.PermissionsCallback = object : PermissionsUtils.PermissionsCallback {
            override fun isPermissionsGranted() {
                val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "+70000000000"))
                startActivity(intent)
            }

            override fun isPermissionsDenied() {
                //  Отказано
            }
        }

        dialog?.findViewById<View>(R.id.contacts_tittle)?.setOnClickListener {
            // Request code 2 is what PermissionsUtils receives together with the callback.
            PermissionsUtils.requestPermissions(
                requireActivity(),
                arrayOf(Manifest.permission.CALL_PHONE),
                2,
                permissionsCallback
            )
        }
    }

    companion object {
        @CheckReturnValue
        fun create(): SocialTaxiInfoFragment {
            return SocialTaxiInfoFragment()
        }
    }
}
