/*
 * Shows a bottom sheet that cannot be dismissed by the user while a scooter rental is being ended.
 * It shows the scooter's details, styled in the card's own colors. The card data reaches the
 * fragment through arguments written by create. onViewCreated reads it back, colors and fills the
 * views, then sends the end-session request if a camera image and the current location are both
 * available. A response without endingRent finishes at once through the callback; otherwise the
 * sheet registers on the default EventBus and waits for a ScooterCardData event with rentEnd set.
 * onDestroy disposes the request and unregisters.
 */
package ru.garratra.ui.universal_scooter.scooter_card.ui

import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.reflect.TypeToken
import com.mapbox.mapboxsdk.geometry.LatLng
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.annotation.CheckReturnValue
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.kodein.di.Copy
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import org.kodein.di.android.subDI
import org.kodein.di.android.x.closestDI
import ru.garratra.MGPApplication
import ru.garratra.base.data.model.universal_scooter.ScooterCardData
import ru.garratra.base.data.model.universal_scooter.ScooterEndRequest
import ru.garratra.core__android.images
import ru.garratra.databinding.MainCardViewUniversalScooterEndRentLoadingBinding
import ru.garratra.ui.scooters.urent.ScooterUrentHelper
import ru.garratra.ui.universal_scooter.scooter_card.UniversalScooterMessageUtils
import ru.garratra.ui.universal_scooter.scooter_card.data.repository.UniversalScooterCardRepository
import ru.garratra.utils.bundler.Bundler

class UniversalScooterEndRentLoadingBottomSheet : BottomSheetDialogFragment(), DIAware {

    private lateinit var binding: MainCardViewUniversalScooterEndRentLoadingBinding

    /**
     * Child container of the nearest DI; bundler and the repository below resolve through it.
     */
    override val di: DI by subDI(closestDI(), copy = Copy.NonCached) {}

    private val bundler: Bundler by instance()
    private val universalScooterCardRepository: UniversalScooterCardRepository by instance()

    /**
     * Called once the rental has ended, with either the end response or the bus event data; stays
     * null unless the sheet was built through create.
     */
    private var endRentAction: ((ScooterCardData) -> Unit)? = null

    /**
     * Kept so onDestroy can cancel a request still in flight.
     */
    private var endSessionDisposable: Disposable? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MainCardViewUniversalScooterEndRentLoadingBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun getTheme(): Int = 2132082745

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast holds because BottomSheetDialogFragment builds a BottomSheetDialog.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // Opens fully expanded, with dragging, back-press cancel and outside taps all disabled, so
        // only the dismiss calls in this class close it.
        dialog.behavior.skipCollapsed = true
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        dialog.behavior.isDraggable = false
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)

        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reads the arguments written by create; missing data closes the sheet before anything is
        // drawn.
        val scooterCardData = arguments?.let {
            bundler.fromBundle(object : TypeToken<ScooterCardData>() {}.type, it) as ScooterCardData?
        }

        if (scooterCardData == null) {
            dismiss()
            return
        }

        // Colors may come without a leading '#'
        val headerColor = scooterCardData.style?.rentHeaderColor?.run {
            this.first().toString().let {
                if (it != "#") "#${this}" else this
            }
        } ?: "#ffffff"

        // Same normalisation; this color becomes the progress indicator's track color.
        val headerTextColor = scooterCardData.style?.headerColor?.run {
            this.first().toString().let {
                if (it != "#") "#${this}" else this
            }
        } ?: "#ffffff"

        binding.infoDetails.infoContainer.run {
            ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(Color.parseColor(headerColor)))
        }
        ViewCompat.setBackgroundTintList(
            binding.progressIndicator,
            ColorStateList.valueOf(Color.parseColor(headerColor))
        )
        binding.progressIndicator.setIndicatorColor(Color.parseColor(headerColor))
        binding.progressIndicator.trackColor = Color.parseColor(headerTextColor)

        images.load(scooterCardData.charge.colorIcon)
            .centerCrop()
            .into(binding.infoDetails.scooterChargeIcon)

        images.load(scooterCardData.logo)
            .centerCrop()
            .into(binding.infoDetails.scooterIcon)

        with(binding) {
            infoDetails.scooterOrg.text = scooterCardData.name
            infoDetails.scooterNumber.text = scooterCardData.code
            // For example percent 80 and remainKm 12 show "80% ~ 12км".
            infoDetails.scooterChargeText.text = "${scooterCardData.charge.percent}% ~ ${scooterCardData.remainKm}км"
            infoDetails.scooterCost.text = scooterCardData.minutePrice
        }

        // Both inputs are read from shared holders at this moment; if either is null no request is
        // sent and the sheet just closes.
        val currentLocation: LatLng? = (context?.applicationContext as MGPApplication).currentLocation
        val cameraBase64 = ScooterUrentHelper.cameraBase64

        val scooterEndRequest = if (cameraBase64 != null && currentLocation != null) {
            ScooterEndRequest(
                currentLocation.latitude,
                currentLocation.longitude,
                true,
                cameraBase64
            )
        } else {
            null
        }

        if (scooterEndRequest != null) {
            // Runs the request on Rx's single-thread scheduler and delivers results on the main
            // thread, where views and dismiss can be used.
            endSessionDisposable = universalScooterCardRepository
                .endSessionScooter(
                    scooterCardData.id,
                    scooterEndRequest
                )
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onSuccess = { scooterEndData ->
                        if (scooterEndData.endingRent == null) {
                            // A response with no endingRent is handled as final and goes straight
                            // to the callback.
                            endRentAction?.invoke(scooterEndData)
                            dismiss()
                        } else {
                            // Otherwise the sheet stays open until observeEndRending sees an event
                            // with rentEnd set.
                            EventBus.getDefault().register(this)
                        }
                    },
                    onError = { throwable ->
                        handleDataLoadError(throwable)
                    }
                )
        } else {
            dismiss()
        }
    }

    /**
     * Receives every ScooterCardData posted on the default bus while registered. Events with null
     * rentEnd are ignored and the sheet keeps waiting. It unregisters before dismissing so a later
     * event cannot call the callback again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun observeEndRending(scooterData: ScooterCardData) {
        if (scooterData.rentEnd != null) {
            endRentAction?.invoke(scooterData)
            EventBus.getDefault().unregister(this)
            dismiss()
        }
    }

    /**
     * Reads the arguments again only for the organisation alias; null data gives an empty alias.
     * Closing the error dialog also closes this sheet, and the booking error action does nothing.
     */
    private fun handleDataLoadError(throwable: Throwable) {
        val scooterCardData = arguments?.let {
            bundler.fromBundle(object : TypeToken<ScooterCardData>() {}.type, it) as ScooterCardData?
        }
        UniversalScooterMessageUtils.handleDataLoadError(
            context = requireActivity(),
            throwable = throwable,
            alias = scooterCardData?.organisation?.alias ?: "",
            bookingErrorAction = {},
            onDismissDialog = { dismiss() }
        )
    }

    /**
     * Disposing stops a pending request from calling back into a destroyed fragment. Unregistering
     * covers a sheet destroyed while still waiting for the bus event.
     */
    override fun onDestroy() {
        super.onDestroy()

        endSessionDisposable?.dispose()

        EventBus.getDefault().unregister(this)
    }

    companion object {

        /**
         * Stores the card data in the arguments through the given bundler, using the same
         * TypeToken type that onViewCreated reads back. The callback is held only in the instance
         * field.
         */
        @CheckReturnValue
        fun create(scooterData: ScooterCardData, endRentAction: (ScooterCardData) -> Unit, bundler: Bundler): UniversalScooterEndRentLoadingBottomSheet {
            return UniversalScooterEndRentLoadingBottomSheet().also {
                it.endRentAction = endRentAction

                it.arguments = bundler.intoBundle(object : TypeToken<ScooterCardData>() {}.type, scooterData, Bundle())
            }
        }
    }
}
