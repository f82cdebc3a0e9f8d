/*
 * Shows a camera QR scanner inside a navigation bottom sheet. The camera is configured when the
 * view is created, started in onResume and stopped in onPause. Every read moves the overlay
 * points. Only the first decoded text is handed to the enclosing
 * QrScannerBottomSheetDialogFragment, which then dismisses. The deny button closes the sheet
 * without a result. The bottom padding reserves room for an on-screen navigation bar.
 */
package ru.garratra.feature__tickets.ui.fragments

import android.content.Context
import android.os.Bundle
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import by.kirich1409.viewbindingdelegate.viewBinding

import ru.garratra.base.core.base.BaseFragment
import ru.garratra.base.core.base.doWithNavigationBottomSheet
import ru.garratra.core__android.inflateBy
import ru.garratra.feature__tickets.R
import ru.garratra.feature__tickets.ui.bottomsheets.QrScannerBottomSheetDialogFragment

class TicketsQrScanFragment : BaseFragment(
    screenName = "cppk_tickets_scan_qr"
) {

    /**
     * Set on the first successful read and cleared nowhere in this class, so each instance
     * delivers at most one result.
     */
    private var checkProgress: Boolean = false

    /**
     * The binding is created lazily from the root view, so it is valid only between onCreateView
     * and view destruction.
     */
    private val bindingTicketsQrScanFragment by viewBinding(
        TicketsQrScanFragmentBindingFactory(),
        emptyVbCallback()
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base class view is discarded; this fragment's own layout is the one returned.
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflateBy(R.layout.fragment__ticket_qr_scan, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindingTicketsQrScanFragment.ticketsCppkTicketQrCameraView.setQRDecodingEnabled(true)
        // Autofocus is retriggered every 500 milliseconds.
        bindingTicketsQrScanFragment.ticketsCppkTicketQrCameraView.setAutofocusInterval(500L)
        bindingTicketsQrScanFragment.ticketsCppkTicketQrCameraView.setBackCamera()
        bindingTicketsQrScanFragment.ticketsCppkTicketQrCameraView.setOnQRCodeReadListener { data, points ->
            bindingTicketsQrScanFragment.ticketsCppkTicketQrOverlayView.setPoints(points)
            // Later reads still update the overlay points above but are no longer forwarded.
            if (!checkProgress) {
                checkProgress = true
                doWithNavigationBottomSheet {
                    (this as? QrScannerBottomSheetDialogFragment)?.setQrResultAndDismiss(data)
                }
            }
        }
        bindingTicketsQrScanFragment.ticketsCppkTicketQrDenyBtn.setOnClickListener {
            // Closes the sheet without sending a result.
            doWithNavigationBottomSheet {
                (this as? QrScannerBottomSheetDialogFragment)?.closeBottomSheet()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Started here and stopped in onPause, so the camera runs only while the fragment is
        // resumed.
        bindingTicketsQrScanFragment.ticketsCppkTicketQrCameraView.startCamera()
    }

    override fun onPause() {
        super.onPause()
        bindingTicketsQrScanFragment.ticketsCppkTicketQrCameraView.stopCamera()
    }

    override fun onStart() {
        // The padding is applied on every start. On a device with a hardware back key, for
        // example, the bottom padding becomes 0.
        bindingTicketsQrScanFragment.ticketsCppkTicketQrContainer.setPadding(
            0, 0, 0, getNavigationBarHeight(requireContext())
        )
        super.onStart()
    }

    /**
     * Returns 0 for a null context, when the device has a back or a home key, or when the
     * system dimen is missing.
     */
    private fun getNavigationBarHeight(context: Context?): Int {
        val result = 0
        if (context == null) {
            return result
        }

        val hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK)
        val hasHomeKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME)
        val resources = context.resources
        // getIdentifier returns 0 when the platform has no such dimen, which the check below
        // treats as absent.
        val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (!hasBackKey && !hasHomeKey && resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else result

    }

    companion object {
        /**
         * Takes no arguments, so every instance starts with the same state.
         */
        @JvmStatic
        fun newInstance(): TicketsQrScanFragment {
            return TicketsQrScanFragment()
        }
    }

}
