/*
 * Shows the ride card for the stage when the vehicle is waiting at the boarding point, filling it
 * from the shared current ride in MicrotransitObject and drawing that ride on the host activity's
 * map. onViewCreated turns route mode on, subscribes to microtransitItem, wires the buttons and
 * posts a height measurement into shared LiveData. Each ride update either refreshes the card
 * through setItem or, for a final status, clears the map lines, sets the shared mode or shows a
 * status dialog, and removes this fragment. The host must be a MicrotransitActivity, since
 * requireActivity() is cast to it throughout.
 */
package ru.garratra.microtransit.fragments

import android.Manifest.permission.CAMERA
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.utils.PermissionsUtils
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.databinding.FragmentMicroArrivedBinding
import ru.garratra.microtransit.MicrotransitActivity
import ru.garratra.microtransit.MicrotransitObject
import ru.garratra.microtransit.MicrotransitQRCodeActivity
import ru.garratra.microtransit.alert.MicrotransitCancelRouteAlertDialog
import ru.garratra.microtransit.alert.MicrotransitCanceledStatusAlertDialog
import ru.garratra.microtransit.data.MicrotransitVariantsItem
import ru.garratra.microtransit.micro_interface.CancelRoute
import ru.garratra.microtransit.profile.support.MicrotransitSupportActivity
import ru.garratra.utils.Analytics
import java.text.SimpleDateFormat

class MicroArrivedFragment : Fragment(), CancelRoute {

    /**
     * Dereferenced with !! everywhere, so it is only read while the view exists, between
     * onCreateView and the view's teardown.
     */
    private var binding: FragmentMicroArrivedBinding? by onDestroyNullable()
    /**
     * Passed to setCardItem as its third argument; it stays true until the first posted map update
     * in setItem completes, so only that first placement gets true.
     */
    private var zoom = true

    /**
     * Bound to the main looper, so posted blocks run on the UI thread after the current layout
     * pass; onDestroy clears everything queued here.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = FragmentMicroArrivedBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        MicrotransitObject.routeMode = true

        setSubscriptions()
        setClickListeners()

        // Posted so the heights are read after the first layout pass; read directly here they
        // would still be 0. Posted on the field handler, so onDestroy drops it with the rest.
        handler.post {
            // The whole root height and the inner shortView height are published separately.
            MicrotransitObject.middleViewHeight.value = view.height
            MicrotransitObject.shortViewHeight.value = binding!!.shortView.height
        }

    }

    private fun setSubscriptions() {
        MicrotransitObject.microtransitItem.observe(this) {
            // Statuses are matched as exact strings; a null item, a null status or any other value
            // goes to else, which only calls setItem when the item itself is non-null.
            when (it?.status) {
                "FINISHED" -> {
                    (requireActivity() as MicrotransitActivity).mapHelper?.clearMapLines()
                    // A rated ride sets mode 8, an unrated one 7.
                    MicrotransitObject.mode.value = if (it.isRated)
                        8
                    else
                        7
                    requireActivity().supportFragmentManager
                        .beginTransaction()
                        .remove(this)
                        .commit()
                }

                "CANCELED" -> {
                    (requireActivity() as MicrotransitActivity).mapHelper?.clearMapLines()
                    // Only a non-null initiator other than "Rider" shows the cancellation dialog;
                    // a null initiator or "Rider" takes the else branch instead.
                    if (it.cancellationInitiator != null && it.cancellationInitiator != "Rider") {
                        requireActivity()
                            .supportFragmentManager
                            .beginTransaction().apply {
                                add(
                                    R.id.containerMicrotransit, MicrotransitCanceledStatusAlertDialog.newInstance(
                                        it.cancellationText
                                    )
                                )
                            }
                            .commitAllowingStateLoss()
                    } else {
                        (requireActivity().application as MGPApplication)
                            .defaultRequestService
                            .viewMicrotransit()
                            .enqueue(object : Callback<MicrotransitVariantsItem> {
                                override fun onResponse(
                                    call: Call<MicrotransitVariantsItem>,
                                    response: Response<MicrotransitVariantsItem>
                                ) {

                                }

                                override fun onFailure(
                                    call: Call<MicrotransitVariantsItem>,
                                    t: Throwable
                                ) {
                                    t.printStackTrace()
                                }

                            })
                        // Set right away, without waiting for the viewMicrotransit request to
                        // return.
                        MicrotransitObject.mode.value = 0
                    }
                    // Removal uses commit(), unlike the dialog transactions, which use
                    // commitAllowingStateLoss().
                    requireActivity().supportFragmentManager
                        .beginTransaction()
                        .remove(this)
                        .commit()
                }
                "BOARDED" -> {
                    (requireActivity() as MicrotransitActivity).mapHelper?.clearMapLines()
                    MicrotransitObject.mode.value = 6
                    requireActivity().supportFragmentManager
                        .beginTransaction()
                        .remove(this)
                        .commit()
                }
                "NO_SHOW" -> {
                    (requireActivity() as MicrotransitActivity).mapHelper?.clearMapLines()
                    // Unlike CANCELED, a no-show always shows the dialog, whoever the initiator
                    // is.
                    requireActivity()
                        .supportFragmentManager
                        .beginTransaction().apply {
                            add(
                                R.id.containerMicrotransit, MicrotransitCanceledStatusAlertDialog.newInstance(
                                    it.cancellationText
                                )
                            )
                        }
                        .commitAllowingStateLoss()
                    requireActivity().supportFragmentManager
                        .beginTransaction()
                        .remove(this)
                        .commit()
                }
                else -> it?.let {
                    setItem(it)
                }
            }
        }
    }

    private fun setClickListeners() {
        binding!!.scanQR.setOnClickListener {
            openQRCodeActivity()
            Analytics.reportEvent("microtransit_scan_QR_button")
        }
        // When the ride has no id, an empty transaction is still committed and the cancel event is
        // still reported.
        binding!!.navCancel.setOnClickListener {
            requireActivity()
                .supportFragmentManager
                .beginTransaction().apply {
                    // The dialog is only added when the current ride has an id
                    MicrotransitObject.microtransitItem.value?.id?.let { id ->
                        add(
                            R.id.containerMicrotransit, MicrotransitCancelRouteAlertDialog.newInstance(
                                this@MicroArrivedFragment,
                                MicrotransitObject.microtransitItem.value?.cancellationText,
                                id
                            )
                        )
                    }
                }
                .commitAllowingStateLoss()
            Analytics.reportEvent("microtransit_cancel_button", "arrived")
        }
        binding!!.navHelp.setOnClickListener {
            // Support is opened for MicrotransitObject.routeId, not for the id of the current
            // item.
            MicrotransitSupportActivity.newInstance(requireActivity(), MicrotransitObject.routeId)
            Analytics.reportEvent("microtransit_waiting_boarding_help_button", "arrived")
        }
    }

    /**
     * The checker's listener branches here: first ask and an earlier denial both request the
     * permission, a disabled permission shows the custom settings dialog, and only the granted
     * case starts the QR scanner.
     */
    private fun openQRCodeActivity() {
        PermissionsUtils.checkPermission(
            requireActivity(),
            CAMERA,
            object : PermissionsUtils.PermissionAskListener {
                override fun onPermissionAsk() {
                    requestCameraPermission()
                }

                override fun onPermissionPreviouslyDenied() {
                    requestCameraPermission()
                }

                override fun onPermissionDisabled() {
                    PermissionsUtils.showCustomPermissionDialog(requireActivity())
                }

                override fun onPermissionGranted() {
                    startActivity(
                        Intent(requireActivity(), MicrotransitQRCodeActivity::class.java)
                    )
                }
            })
    }

    private fun requestCameraPermission() {
        // Requested through the activity, so the result is delivered to the activity's
        // onRequestPermissionsResult, not to this fragment.
        ActivityCompat.requestPermissions(
            requireActivity(),
            arrayOf(
                CAMERA,
            ),
            34
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // A null token removes every pending post, so neither the height read nor a queued map
        // update runs after the fragment is gone.
        handler.removeCallbacksAndMessages(null)
        (requireActivity() as MicrotransitActivity).mapListener.clearPoint()
        // Drops the observer registered in setSubscriptions, so status changes no longer reach
        // this fragment.
        MicrotransitObject.microtransitItem.removeObservers(this)
        (requireActivity() as MicrotransitActivity).mapHelper?.clearMapLines()
    }

    /**
     * The QR caption falls back to MicrotransitObject.scanQrCodeText when the item's text is null
     * or empty; for example, "" gives the shared text.
     */
    private fun setItem(contract: MicrotransitVariantsItem) {
        binding!!.title.text =
            getString(
                R.string.microtransit_waiting_for_you,
                contract.vehicle?.vfhId,
            )
        binding!!.qrCodeText.text = contract.scanQrCodeText?.takeIf { it.isNotEmpty() }
            ?: MicrotransitObject.scanQrCodeText
        if (contract.boardingEndsAt != null) {
            // boardingEndsAt is read as seconds: toInt() then times 1000L gives milliseconds, so
            // 3600 becomes 3,600,000 ms, formatted as hours and minutes in the device's default
            // time zone.
            val simple = SimpleDateFormat("HH:mm")
            // When boardingEndsAt is null, the subtitle keeps whatever text it had before.
            binding!!.subtitle.text =
                getString(
                    R.string.microtransit_bus_will_wait_untill,
                    simple.format(
                        contract.boardingEndsAt?.toInt()?.times(
                            1000L
                        ) ?: return
                    )
                )
        }
        // Deferred to the handler so the map is updated after the current frame; the fragment may
        // already be detached by then unless onDestroy has cleared the queue.
        handler.post {
            (requireActivity() as MicrotransitActivity).let {
                it.mapHelper?.setCardItem(contract, 5, zoom)
                // The visible route is requested only when both points exist; any null coordinate
                // returns from the post before zoom is reset, so the next update passes true
                // again.
                if (contract.boardingPoint != null && contract.dropoffPoint != null)
                    it.mapListener.getRouteVisiblePoint(
                        contract.boardingPoint?.lat ?: return@post,
                        contract.boardingPoint?.lon ?: return@post,
                        contract.dropoffPoint?.lat ?: return@post,
                        contract.dropoffPoint?.lon ?: return@post
                    )
            }

            // Reached only when the block runs to the end; from here on, later updates pass false.
            zoom = false
        }
    }

    /**
     * Called back by MicrotransitCancelRouteAlertDialog, which receives this fragment as its
     * CancelRoute; it leaves the same state as a rider-initiated cancellation, with map lines
     * cleared and mode 0.
     */
    override fun setCancelRoute() {
        (requireActivity() as MicrotransitActivity).mapHelper?.clearMapLines()
        MicrotransitObject.mode.value = 0
    }
}
