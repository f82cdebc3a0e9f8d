/*
 * Shows a horizontal row of dashboard banners, where each item is a string key mapped to an image,
 * a label and a click action. The adapter builds its ordered key list once, from feature switches,
 * and hands each key to the single view holder type. The holder looks up drawable and string
 * resources by key and sets a click handler that reports analytics and opens the matching screen.
 * The water banner click is the one asynchronous path: it shows a loader through a UI manager
 * taken from the hosting activity's DI container, runs a network request, and hides the loader in
 * either callback.
 */
package ru.garratra.card.view.dashboard

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import kotlinx.coroutines.launch

import org.kodein.di.DIAware
import org.kodein.di.LateInitDI
import org.kodein.di.android.closestDI
import org.kodein.di.DI
import org.kodein.di.instance
import org.kodein.di.on

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.core.base.BaseActivity
import ru.garratra.base.ui.manager.UiManager
import ru.garratra.databinding.ViewDashboardBannersItemBinding
import ru.garratra.feature__facepay.utils.FacePayManager
import ru.garratra.feature__transport_cards.ui.TransportCardsActivity
import ru.garratra.main.helpers.ActivityRequestHandler
import ru.garratra.main.onboarding.TutorialActivity
import ru.garratra.map.card.water_station.data.model.WaterNearItems
import ru.garratra.microtransit.MicrotransitActivity
import ru.garratra.ui.auth.AuthActivity
import ru.garratra.ui.parking.ParkingUtils
import ru.garratra.ui.quarantine.checkpass.QuarantineCheckPass
import ru.garratra.ui.scooters.urent.ScooterUrentHelper
import ru.garratra.utils.Analytics
import ru.garratra.utils.FunctionSwitcherHelper
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.MoscowTransportAlertDialog

class DashBoardHorizontalBannersListAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Ordered banner keys. Microtransit and troika are always present. Shuttle and pass keys are
     * handled by the holder but are never added to this list.
     */
    private val banners = mutableListOf(
        MICROTRANSIT,
        TROIKA_BANNER,
    )

    /**
     * Each optional banner is inserted at index 0, so the last one added ends up first. With every
     * switch on, the order is URENT, PARKING, WATER, FACE_PAY, MICROTRANSIT, TROIKA. The switches
     * are read only here, at construction, so later changes don't update the list.
     */
    init {
        if (FunctionSwitcherHelper.isFacePayAvailable()) {
            banners.add(0, FACE_PAY)
        }

        // Both conditions must hold. A null water transport config makes the safe call yield null,
        // which is not true, so the banner is skipped.
        if (FunctionSwitcherHelper.isWaterTransportVisible() &&
            FunctionSwitcherHelper.getWaterTransport()?.isBannerVisible == true
        ) {
            banners.add(0, WATER_BANNER)
        }

        if (FunctionSwitcherHelper.isParkingPaymentEnabled()) {
            banners.add(0, PARKING_BANNER)
        }

        // The urent banner needs rent availability and also a non-null scooter config whose urent
        // banner flag is true.
        if (FunctionSwitcherHelper.isUrentRentAvailable()) {
            val isBannerVisible =
                FunctionSwitcherHelper.getScooterFunctions()?.urent?.isBannerVisible == true
            if (isBannerVisible) banners.add(0, URENT_BANNER)

        }
    }

    /**
     * Every position uses the same layout, so viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = ViewDashboardBannersItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return DashBoardHorizontalListViewHolder(view)
    }

    override fun getItemCount() = banners.size

    /**
     * The cast holds because onCreateViewHolder only ever creates this holder type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as DashBoardHorizontalListViewHolder).bindItem(banners[position])
    }

    class DashBoardHorizontalListViewHolder(
        private val binding: ViewDashboardBannersItemBinding
    ) : RecyclerView.ViewHolder(binding.root), DIAware {

        /**
         * The DI container is found from the item view's context. The FacePayManager delegate is
         * lazy, so it is resolved only when a face pay click first uses it.
         */
        override val di: DI by binding.root.closestDI()
        private val _facePayManager by instance<FacePayManager>()

        /**
         * Rebinding replaces the image, text and listener together, so a recycled holder never
         * keeps the click action of its previous banner.
         */
        fun bindItem(banner: String) {
            binding.bannerImage.setImageResource(getImage(banner))
            binding.bannerText.setText(getText(banner))
            binding.bannerContainer.setOnClickListener { click(banner) }
        }

        @DrawableRes
        private fun getImage(banner: String): Int {
            // Unknown keys fall back to a generic drawable rather than failing.
            return when (banner) {
                TROIKA_BANNER -> R.drawable.group_2
                SHUTTLE_BANNER -> R.drawable.group
                MICROTRANSIT -> R.drawable.ic_banner_dashboard_microtransit_bg
                PASS_BANNER -> R.drawable.ic_banner_pass
                URENT_BANNER -> R.drawable.ic_urent_dashboard_banner
                FACE_PAY -> R.drawable.ic_face_pay_banner
                PARKING_BANNER -> R.drawable.ic_parking_dashboard_banner
                WATER_BANNER -> R.drawable.ic_water_transport_dashboard_banner
                else -> R.drawable.blue_cursor
            }
        }

        @StringRes
        private fun getText(banner: String): Int {
            // Requires the application object to be MGPApplication. Its nfcSupport flag picks
            // between the two troika labels.
            val application = itemView.context.applicationContext as MGPApplication
            return when (banner) {
                TROIKA_BANNER -> if (application.nfcSupport) R.string.banner_troika_nfc else R.string.banner_troika
                SHUTTLE_BANNER -> R.string.banner_shuttle
                MICROTRANSIT -> R.string.microtransit_dashboard_tittle
                PASS_BANNER -> R.string.checking_your_pass
                URENT_BANNER -> R.string.urent_profile_urent_scooters_dashboard
                FACE_PAY -> R.string.banner_facepay_use
                PARKING_BANNER -> R.string.parking_full_card_russian_parking_banner
                WATER_BANNER -> R.string.water_transport_main_title_banner
                else -> 0
            }
        }

        /**
         * Shows an alert with the given picture and title, plus a fixed message and style. The
         * item's context must be an AppCompatActivity so the dialog can use its fragment manager.
         */
        private fun winterPopUp(picture: Int?, title: Int) {
            MoscowTransportAlertDialog.newInstance(
                picture,
                title,
                R.string.see_you_next_year,
                R.style.Ok
            ).show(
                (itemView.context as AppCompatActivity).supportFragmentManager,
                "MT AlertDialog"
            )
        }

        /**
         * Dispatches on the banner key. This when is a statement, so a key with no branch does
         * nothing on click.
         */
        private fun click(banner: String) {
            when (banner) {
                TROIKA_BANNER -> {
                    Analytics.reportEvent("banner_open_troika")
                    TransportCardsActivity.goToUnboundTopUpTroika(itemView.context)
                }
                SHUTTLE_BANNER -> {
                    Analytics.reportEvent("banner_open_shuttle")
                    MapHelpersKit.drawerHelper
                        .goToShuttleScreen()
                }
                MICROTRANSIT -> {
                    Analytics.reportEvent("microtransit_dashboard_try_button")
                    // Casting assumes the item view's context is the hosting Activity itself, not
                    // a wrapper.
                    MicrotransitActivity.newInstance(itemView.context as Activity)
                }
                PASS_BANNER -> {
                    Analytics.reportEvent("tap_digital_pass_verify")
                    (itemView.context as Activity).startActivity(
                        Intent(
                            itemView.context,
                            QuarantineCheckPass::class.java
                        )
                    )
                }

                WATER_BANNER -> {
                    // Wraps the activity's DI in a LateInitDI so UiManager can be resolved in the
                    // activity's context. The loader is shown before the request is enqueued.
                    val di = LateInitDI()
                    di.baseDI = (itemView.context as BaseActivity).di
                    val _uiManager by di.baseDI.on(itemView.context as BaseActivity).instance<UiManager>()
                    _uiManager.setLoaderVisible(true)

                    (itemView.context.applicationContext as MGPApplication).defaultRequestService.getNearWaterStations(
                        (itemView.context.applicationContext as MGPApplication).currentLocationString,
                        null
                    ).enqueue(object : Callback<WaterNearItems> {
                        override fun onResponse(
                            call: Call<WaterNearItems>,
                            response: Response<WaterNearItems>
                        ) {
                            // The loader is hidden before either early return, so an empty body or
                            // an empty station list doesn't leave it spinning.
                            _uiManager.setLoaderVisible(false)
                            //если на сервере что-то не так. Пустой ответ, или без коллекции
                            val list = response.body() ?: return
                            //если станций рядом нет
                            val station = list.items.firstOrNull() ?: return
                            // Only the first returned station is used. It is passed to the map
                            // listener under the "dock" object type.
                            MapHelpersKit.mapListener.checkObjectType(
                                "dock",
                                station.id
                            )
                            _uiManager.setLoaderVisible(false)
                            // After the map is pointed at the station, the tutorial for the water
                            // banner key is opened.
                            TutorialActivity.getTutorial(
                                itemView.context,
                                "water_banner",
                                21
                            )
                        }

                        // On a network failure the loader is hidden and the stack trace is
                        // printed, with no other feedback to the user.
                        override fun onFailure(call: Call<WaterNearItems>, t: Throwable) {
                            _uiManager.setLoaderVisible(false)
                            t.printStackTrace()
                        }
                    })

                }

                PARKING_BANNER -> {
                    // The banner key is passed along as the source of the parking profile action.
                    ParkingUtils.handleGoToParkingProfileAction(
                        itemView.getContext(),
                        PARKING_BANNER
                    )
                }

                URENT_BANNER -> {
                    // A null scooter config or urent entry counts as not vacation, so the click
                    // goes to the urent profile.
                    val isVacation =
                        FunctionSwitcherHelper.getScooterFunctions()?.urent?.winterTime == true
                    if (isVacation) {
                        winterPopUp(
                            R.drawable.icon_scooter_vacation,
                            R.string.scooter_vacation
                        )
                    } else {
                        ScooterUrentHelper.handleGoToUrentProfileAction(itemView.context, URENT_BANNER)
                    }

                }

                FACE_PAY -> {
                    // Guests, or users that don't exist yet, are sent to authentication with the
                    // face pay request code, and no analytics event is sent.
                    val isGuest =
                        (itemView.context.applicationContext as MGPApplication).userIsGuestOrNotExist()
                    if (isGuest) {
                        AuthActivity.showAuth(itemView.context as Activity, ActivityRequestHandler.RC_FACE_PAY)
                    } else {
                        // The face pay flow runs in the view tree's lifecycle scope. If the view
                        // has no lifecycle owner, nothing starts, but the analytics event below is
                        // still reported.
                        itemView.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                            _facePayManager.start(itemView.context)
                        }

                        Analytics.reportEvent("facepay_banner_click", "dashboard")
                    }
                }
            }
        }

    }

    /**
     * Banner keys shared by the adapter's list and the holder's lookups. Only PARKING_BANNER is
     * public.
     */
    companion object {
        private const val TROIKA_BANNER = "troika_banner"
        private const val SHUTTLE_BANNER = "shuttle_banner"
        private const val MICROTRANSIT = "microtransit_banner"
        private const val PASS_BANNER ="pass_banner"
        private const val URENT_BANNER ="urent_banner"
        private const val FACE_PAY ="face_pay_banner"
        const val PARKING_BANNER ="parking_banner"
        private const val WATER_BANNER ="water_banner"

    }
}
