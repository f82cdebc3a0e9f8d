/*
 * Shows the profile's row of service banners (bike, scooter, Face Pay, parking, carsharing, taxi,
 * Yandex taxi, microtransit) and sends each tap into that service's flow. At construction,
 * feature-switch flags decide which banners are shown. A tap first calls the banner's loader
 * method, which shows its spinner and makes the banner unclickable. Later code turns the loader
 * off again: the Face Pay coroutine's finally, the parking callbacks, the carsharing network
 * callbacks and the Yandex taxi dialog's dismiss listener. The urent and taxi flows pass through a
 * phone-verification check and an offer-acceptance dialog before their screens open.
 */
package ru.garratra.new_profile

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.launch

import org.kodein.di.Copy
import org.kodein.di.DI
import org.kodein.di.LazyDI
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.data.carsharing.CarsharingOrganisation
import ru.garratra.base.router.YaTaxiRouter
import ru.garratra.databinding.ViewProfileServicesBinding
import ru.garratra.feature__facepay.utils.FacePayManager
import ru.garratra.main.helpers.ActivityRequestHandler
import ru.garratra.microtransit.helpers.MicrotransitHelper
import ru.garratra.profile.carsharing.ui.organisations.CarsharingServiceListBottomSheetDialogFragment
import ru.garratra.ui.auth.AuthActivity
import ru.garratra.ui.auth.yandex.AuthYandexActivity
import ru.garratra.ui.bike.BikeUtils
import ru.garratra.ui.parking.ParkingUtils
import ru.garratra.ui.scooters.urent.profile.ScooterUrentProfileActivity
import ru.garratra.ui.taxi.ui.profile.TaxiProfileActivity
import ru.garratra.ui.yandex_taxi.ui.activity.YandexTaxiProfileActivity
import ru.garratra.ui.yandex_taxi.utils.YaTaxiAlertDialogHelper
import ru.garratra.ui.yandex_taxi.utils.YaTaxiHelper
import ru.garratra.utils.Analytics
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.FunctionSwitcherHelper
import ru.garratra.utils.OfferDialogHelper

class ServicesView(
	context: Context,
	attrs: AttributeSet?,
	defStyleAttr: Int
) : ConstraintLayout(context, attrs, defStyleAttr), DIAware {
	// Sub-DI extending the closest parent DI
	override val di by closestDI().provideDelegate(this, null).let<Lazy<DI>, LazyDI> { parentDI ->
		DI.lazy(false) { extend(parentDI.value, copy = Copy.NonCached) }
	}

	// region DI

	private val _facePayManager: FacePayManager by instance()

	// endregion DI

	// region Fields

	val binding = ViewProfileServicesBinding.inflate(LayoutInflater.from(context), this, true)

	// endregion Fields

	// region Ctor
	constructor(context: Context) : this(context, null, 0)

	constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

	/**
	 * binding is declared above this block, so it is already inflated when the listeners and
	 * visibilities are set here; moving the block above that declaration would touch an
	 * uninitialised binding. The Face Pay manager is resolved lazily from DI on first use, not
	 * here.
	 */
	init {
		setListeners()

		setBannerVisible()
	}
	// endregion Ctor

	// region Methods
	private fun setBannerVisible() {
		// Visibility is computed only once, at construction, so later changes to the switches are
		// not reflected until the view is rebuilt. The microtransit, taxi and Yandex taxi banners
		// are not touched here and keep their layout visibility.
		with(binding) {
			urentProfileBanner.visibility =
				if (FunctionSwitcherHelper.isUrentRentAvailable()) View.VISIBLE else View.GONE
			facepayProfileBanner.visibility =
				if (FunctionSwitcherHelper.isFacePayAvailable()) View.VISIBLE else View.GONE
			parkingProfileBannerContainer.visibility =
				if (FunctionSwitcherHelper.isParkingPaymentEnabled()) View.VISIBLE else View.GONE
			// Both bike banners read the same winterTime flag, so exactly one of them is visible.
			// A null velobike config counts as summer: the summer banner is shown and the winter
			// one is hidden.
			bikeProfileBanner.visibility =
				if (FunctionSwitcherHelper.getVelobikeFunctions()?.winterTime != true) View.VISIBLE else View.GONE
			bikeProfileBannerWinter.visibility =
				if (FunctionSwitcherHelper.getVelobikeFunctions()?.winterTime == true) View.VISIBLE else View.GONE

			// Summer and winter urent banners are chosen from the same winterTime flag, and the
			// summer one also needs urent rent to be available; a null scooterFunctions or urent counts as summer. This
			// assignment is the last one made to urentProfileBanner, so it decides that banner's
			// visibility.
			urentProfileBanner.visibility =
				if (FunctionSwitcherHelper.isUrentRentAvailable() &&
					FunctionSwitcherHelper.getScooterFunctions()?.urent?.winterTime != true) View.VISIBLE else View.GONE

			// The winter banner checks only winterTime, not isUrentRentAvailable. So with rent
			// unavailable and winterTime true, the summer banner is GONE and the winter one is
			// VISIBLE.
			urentProfileBannerWinter.visibility =
				if (FunctionSwitcherHelper.getScooterFunctions()?.urent?.winterTime == true) View.VISIBLE else View.GONE

			carsharingProfileBanner.visibility =
				if (FunctionSwitcherHelper.isCarsharingEnabled()) View.VISIBLE else View.GONE
		}
	}

	private fun setListeners() {
		with(binding) {
			bikeProfileBanner.setOnClickListener {
				Analytics.reportEvent("velobike_profile_screen_from_profile")
				bikeLoaderVisibility(true)
				BikeUtils.showProfileActivity(context as Activity)
			}
			microtransitProfileBanner.setOnClickListener {
				microtransitLoaderVisibility(true)
				MicrotransitHelper.showMicrotransitProfile(context as Activity)
			}
			// Unverified users are sent to the add-phone screen with the urent request code
			// instead of the profile. The verified branch goes through the offer check, which may
			// show a dialog first.
			urentProfileBanner.setOnClickListener {
				if (!(context.applicationContext as MGPApplication).userPhoneIsVerified()) {
					AuthActivity.showAuthPhoneAdd(
						context as AppCompatActivity,
						ActivityRequestHandler.RC_URENT_PROFILE_ADD_PHONE_FROM_PROFILE,
						R.string.add_phone_number,
						R.string.auth_metro_lk_description
					)
				} else {
					startUrentProfileActivityWithOfferCheck()
				}
			}
			facepayProfileBanner.setOnClickListener {
				facePayLoaderVisibility(true)
				Analytics.reportEvent(
					"facepay_banner_click",
					"main_profile"
				)
				// findViewTreeLifecycleOwner returns null when the view is not attached to a
				// lifecycle owner. In that case nothing is launched, and the elvis branch hides
				// the spinner that was just shown. When a coroutine does launch, the finally hides
				// the spinner whether start returns, throws or is cancelled with the scope.
				this@ServicesView.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
					try {
						_facePayManager.start(context)
					} finally {
						facePayLoaderVisibility(false)
					}
				} ?: facePayLoaderVisibility(false)
			}
			taxiProfileBanner.setOnClickListener {
				if (!(context.applicationContext as MGPApplication).userPhoneIsVerified()) {
					AuthActivity.showAuthPhoneAdd(
						context as AppCompatActivity,
						ActivityRequestHandler.RC_TAXI_PROFILE_ADD_PHONE_FROM_PROFILE,
						R.string.add_phone_number,
						R.string.auth_metro_lk_description
					)
				} else {
					startTaxiProfileActivityWithOfferCheck()
				}
			}
			// The same reset is passed as both callbacks to goToParkingProfile, so the loader is
			// hidden on either outcome that helper reports.
			parkingProfileBanner.setOnClickListener {
				Analytics.reportEvent("profile_parking_banner")
				parkingLoaderVisibility(true)
				ParkingUtils.goToParkingProfile(
					context as Activity,
					{ parkingLoaderVisibility(false) },
					{ parkingLoaderVisibility(false) })
			}
			// Same flow and request code as the summer urent banner, so both banners lead to the
			// same profile.
			urentProfileBannerWinter.setOnClickListener {
				if (!(context.applicationContext as MGPApplication).userPhoneIsVerified()) {
					AuthActivity.showAuthPhoneAdd(
						context as AppCompatActivity,
						ActivityRequestHandler.RC_URENT_PROFILE_ADD_PHONE_FROM_PROFILE,
						R.string.add_phone_number,
						R.string.auth_metro_lk_description
					)
				} else {
					startUrentProfileActivityWithOfferCheck()
				}
			}
			bikeProfileBannerWinter.setOnClickListener {
				Analytics.reportEvent("velobike_profile_screen_from_profile")
				bikeLoaderVisibility(true)
				BikeUtils.showProfileActivity(context as Activity)
			}
			// The loader stays on until getCarSharingOrganisations gets a response or a failure.
			carsharingProfileBanner.setOnClickListener {
				Analytics.reportEvent("carsharing_profile_button")
				carsharingLoaderVisibility(true)
				getCarSharingOrganisations()
			}
			yandexTaxiProfileBanner.setOnClickListener {
				yandexTaxiLoaderVisibility(true)
				checkYandexTaxiInfo()
			}
		}
	}

	/**
	 * If the taxi offer is already assigned, the profile opens directly. Otherwise the offer
	 * dialog is shown, and only its confirm button opens the profile. Cancel does nothing, and
	 * since the loader is shown only on confirm, no spinner is left running.
	 */
	fun startTaxiProfileActivityWithOfferCheck() {
		if (!OfferDialogHelper(context).isOfferAssign(OfferDialogHelper.Companion.Offers.TAXI_OFFER)
		) {
			OfferDialogHelper(
				context
			).checkUserOffer(
				OfferDialogHelper.Companion.Offers.TAXI_OFFER,
				object : OfferDialogHelper.Companion.ConfirmOffersButtonClickListener {
					override fun onConfirmClick() {
						taxiLoaderVisibility(true)
						TaxiProfileActivity.startActivity(context)
					}

					override fun onCancelClick() {
					}
				}
			)
		} else {
			taxiLoaderVisibility(true)
			TaxiProfileActivity.startActivity(context)
		}
	}

	/**
	 * Same gate as the taxi flow but for the scooter offer. On confirm, or when the offer is
	 * already assigned, startUrentProfileActivity runs.
	 */
	fun startUrentProfileActivityWithOfferCheck() {
		if (!OfferDialogHelper(context).isOfferAssign(OfferDialogHelper.Companion.Offers.SCOOTERS_URENT_OFFER)
		) {
			OfferDialogHelper(
				context
			).checkUserOffer(
				OfferDialogHelper.Companion.Offers.SCOOTERS_URENT_OFFER,
				object : OfferDialogHelper.Companion.ConfirmOffersButtonClickListener {
					override fun onConfirmClick() {
						startUrentProfileActivity()
					}

					override fun onCancelClick() {
					}
				}
			)
		} else {
			startUrentProfileActivity()
		}
	}

	/**
	 * Both urent banners are disabled through urentLoaderVisibility before the profile activity is
	 * started from the hosting Activity.
	 */
	private fun startUrentProfileActivity(){
		Analytics.reportEvent("urent_profile_screen_from_profile")
		urentLoaderVisibility(true)
		ScooterUrentProfileActivity.newInstance(
			context as Activity,
			2009
		)
	}

	/**
	 * The helper is given a callback that opens the Yandex taxi profile, and openTurboApp is
	 * called with the PROFILE entry point. The observer is tied to the activity's lifecycle. It
	 * ignores null values and dialogs without an AlertDialog. Otherwise it attaches a dismiss
	 * listener, which hides the loader and unregisters the observer.
	 */
	fun checkYandexTaxiInfo() {
		val yaTaxiHelper = YaTaxiHelper(context as AppCompatActivity, true) {
			YandexTaxiProfileActivity.startActivity(context, false)
		}
		yaTaxiHelper.openTurboApp(entryPointType = YaTaxiRouter.ENTRY_POINT_TYPE.PROFILE)
		yaTaxiHelper.currentAlertDialog.observe(
			context as AppCompatActivity,
			object : Observer<YaTaxiAlertDialogHelper.YandexTaxiAlertDialogInfo?> {
				override fun onChanged(value: YaTaxiAlertDialogHelper.YandexTaxiAlertDialogInfo?) {
					value?.let { dialogInfo ->
						dialogInfo.alertDialog?.setOnDismissListener {
							yandexTaxiLoaderVisibility(false)
							// Inside the lambda, this is the anonymous Observer, not the view.
							// Removing it after the first dismissal means later dialog values are
							// not observed by it.
							yaTaxiHelper.currentAlertDialog.removeObserver(this)
						} ?: return
					}
				}
			}
		)
	}

	/**
	 * The Yandex token may be null and is passed through unchanged. Retrofit's enqueue runs the
	 * callbacks on the Android main thread, which is why they can touch views and show toasts
	 * directly.
	 */
	private fun getCarSharingOrganisations() {
		val yandexToken: String? = AuthYandexActivity.getYandexToken(context.applicationContext)
		(context.applicationContext as MGPApplication).defaultRequestService.getCarsharingOrganisation(
			yandexToken
		).enqueue(object : Callback<List<CarsharingOrganisation>> {
			override fun onResponse(
				call: Call<List<CarsharingOrganisation>>,
				response: Response<List<CarsharingOrganisation>>
			) {
				carsharingLoaderVisibility(false)

				val body = response.body()
				// A successful response with a non-null body opens the bottom sheet even when the
				// list is empty. Any other response falls through to the error toast.
				if (response.isSuccessful && body != null) {
					CarsharingServiceListBottomSheetDialogFragment
						.newInstance(body).show(
							(context as AppCompatActivity).supportFragmentManager,
							"CarsharingServiceListBottomSheetDialogFragment"
						)
				} else {
					// The raw error body is read once and handed to checkError. If that yields
					// null, or a model without a message, the toast uses the generic
					// error_occurred string.
					val error: CommonUtils.ErrorModel? = CommonUtils.checkError(
						response.errorBody()?.string()
					)
					Toast.makeText(
						context,
						error?.message ?: context.getString(R.string.error_occurred),
						Toast.LENGTH_SHORT
					).show()
				}
			}

			// Network or conversion failures show only the generic error, without inspecting the
			// throwable.
			override fun onFailure(call: Call<List<CarsharingOrganisation>>, t: Throwable) {
				carsharingLoaderVisibility(false)

				Toast.makeText(
					context,
					context.getString(R.string.error_occurred),
					Toast.LENGTH_SHORT
				).show()
			}
		})
	}

	/**
	 * Both bike banners are toggled together because either one starts the same profile flow.
	 * Disabling both stops a second tap while the first is loading.
	 */
	fun bikeLoaderVisibility(isVisible: Boolean) = with(binding) {
		bikeProfileBanner.isClickable = !isVisible
		bikeProfileBannerLoader.visibility = if (isVisible) View.VISIBLE else View.GONE
		bikeProfileBannerWinter.isClickable = !isVisible
		bikeProfileBannerLoaderWinter.visibility = if (isVisible) View.VISIBLE else View.GONE
	}

	fun taxiLoaderVisibility(isVisible: Boolean) = with(binding) {
		taxiProfileBanner.isClickable = !isVisible
		taxiProfileBannerLoader.visibility = if (isVisible) View.VISIBLE else View.GONE
	}

	fun microtransitLoaderVisibility(isVisible: Boolean) = with(binding) {
		microtransitProfileBanner.isClickable = !isVisible
		microtransitProfileBannerLoader.visibility = if (isVisible) View.VISIBLE else View.GONE
	}

	/**
	 * As with the bike banners, summer and winter urent banners share one loading state.
	 */
	fun urentLoaderVisibility(isVisible: Boolean) = with(binding) {
		urentProfileBanner.isClickable = !isVisible
		urentProfileBannerLoader.visibility = if (isVisible) View.VISIBLE else View.GONE
		urentProfileBannerWinter.isClickable = !isVisible
		urentProfileBannerLoaderWinter.visibility = if (isVisible) View.VISIBLE else View.GONE
	}

	fun facePayLoaderVisibility(isVisible: Boolean) = with(binding) {
		facepayProfileBanner.isClickable = !isVisible
		facepayProfileBannerLoader.visibility = if (isVisible) View.VISIBLE else View.GONE
	}

	fun parkingLoaderVisibility(isVisible: Boolean) = with(binding) {
		parkingProfileBanner.isClickable = !isVisible
		parkingProfileBannerLoader.visibility = if (isVisible) View.VISIBLE else View.GONE
	}

	fun carsharingLoaderVisibility(isVisible: Boolean) = with(binding) {
		carsharingProfileBanner.isClickable = !isVisible
		carsharingProfileBannerLoader.visibility = if (isVisible) View.VISIBLE else View.GONE
	}

	fun yandexTaxiLoaderVisibility(isVisible: Boolean) = with(binding) {
		yandexTaxiProfileBanner.isClickable = !isVisible
		yandexTaxiProfileBannerLoader.visibility = if (isVisible) View.VISIBLE else View.GONE
	}
	// endregion Methods
}
