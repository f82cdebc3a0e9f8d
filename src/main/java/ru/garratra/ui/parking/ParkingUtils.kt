/*
 * Runs the parking feature's entry flows from an activity. Most entry points first check that the
 * user is signed in with a verified phone, then call the parking request service. By the reply
 * they open the profile screen, a bottom sheet for car choice, adding a car or ticket entry, or an
 * auth screen, and otherwise show a server error notice. The chosen car's id is kept in the
 * default shared preferences under one key: getSelectedParkingCar reads it and falls back to the
 * first usable car, writing that fallback back through setSelectedParkingCar. Two formatters turn
 * a car item into display text from its number format and its type's mask.
 */
package ru.garratra.ui.parking

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.kodein.di.LateInitDI
import org.kodein.di.instance
import org.kodein.di.on
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.core.base.BaseActivity
import ru.garratra.base.core.base.showSingle
import ru.garratra.base.payment.PaymentManager
import ru.garratra.data.parking.ParkingCarItem
import ru.garratra.data.parking.ParkingCarListResponse
import ru.garratra.data.parking.ParkingCarNumberFormat
import ru.garratra.data.parking.ParkingCarType
import ru.garratra.data.parking.ParkingMarkRequestBody
import ru.garratra.data.parking.ParkingProfileInfo
import ru.garratra.main.helpers.ActivityRequestHandler
import ru.garratra.main.onboarding.TutorialActivity
import ru.garratra.ui.auth.AuthActivity
import ru.garratra.ui.parking.car_add.AddCarBottomSheetFragment
import ru.garratra.ui.parking.car_list.CarListBottomSheetFragment
import ru.garratra.ui.parking.parking_loader.ParkingLoaderDialogFragment
import ru.garratra.ui.parking.parking_loader.entity.ParkingLoaderTitleSequence
import ru.garratra.ui.parking.parking_start.SelectParkingTimeBottomSheetFragment
import ru.garratra.ui.parking.parking_ticket_start.ParkingTicketEnterBottomSheetFragment
import ru.garratra.ui.parking.profile.ParkingProfileActivity
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.Utils
import ru.garratra.utils.dihelpers.DiDependencyResolver

object ParkingUtils {

	/**
	 * Key in the default shared preferences holding the selected car's id; only
	 * setSelectedParkingCar writes it, and getSelectedParkingCar reads it.
	 */
	private const val SELECTED_PARKING_CAR = "SELECTED_PARKING_CAR"

	/**
	 * Kept in an object field because the platform holds registered preference listeners only
	 * weakly; a listener that is only referenced locally could be collected and stop firing.
	 */
	private val selectedParkingCarListener = SharedPreferences.OnSharedPreferenceChangeListener { _, _ ->
		EventBus.getDefault().post(SelectedParkingCarEvent())
	}

	/**
	 * Refreshes the car list. On success with at least one car, it resolves the selected car
	 * first, which may store a fallback id. It then posts the response body on EventBus, even when
	 * the list is empty. On error it routes by status code the same way as showParkingBook.
	 */
	fun updateParkingCarList(activity: Activity) {
		(activity.applicationContext as MGPApplication).defaultRequestService.parkingCarList()
			.enqueue(object : Callback<ParkingCarListResponse> {
				override fun onResponse(
					call: Call<ParkingCarListResponse?>,
					response: Response<ParkingCarListResponse?>,
				) {
					if (response.isSuccessful) {
						// Together these checks make sure items is non-null and non-empty before
						// the !! runs; an empty or null list skips selection but still reaches the
						// post below.
						if (response.body()?.items != null && response.body()?.items?.size!! > 0) {
							val items = response.body()?.items ?: return
							getSelectedParkingCar(activity, items)
						}
						// Posted after selection, so subscribers that read the stored selection
						// see the id chosen above.
						EventBus.getDefault().post(response.body())
					} else {
						// For 403 the error body is parsed for a message: "Inactive" opens the
						// parking profile flow, any other message opens parking auth, and a parse
						// exception ends in a generic server error notice.
						if (response.code() == 403) {
							val errorBody = response.errorBody()
							try {
								val networkError = Utils.checkNetworkError(errorBody?.string())
								// auth processing
								if (networkError.message == "Inactive") {
									goToParkingProfile(activity)
								} else {
									goToAuthParkingActivity(activity)
								}

							} catch (e: Exception) {
								CommonUtils.serverErrorNotification(activity, response.errorBody()?.string())
							}
						} else if (response.code() == 451) {
							// Status 451 goes straight to parking auth without reading the body.
							goToAuthParkingActivity(activity)
						} else {
							CommonUtils.serverErrorNotification(activity, response.errorBody()?.string())
						}
					}
				}

				// Network or conversion failure: the notice is shown with no body text.
				override fun onFailure(call: Call<ParkingCarListResponse?>, t: Throwable) {
					CommonUtils.serverErrorNotification(activity, null)
				}
			})
	}

	// пометить прочитанными уведомления о парковке
	fun parkingMarkViewed(context: Context, parkingIds: ArrayList<String>) {
		// The context must be an Activity; the cast throws for any other context.
		val activity = context as Activity
		// Resolved before the request is sent, so the callback uses this provider instance.
		val activeRentProvider = DiDependencyResolver.getActiveRentProvider(activity)

		(activity.applicationContext as MGPApplication).defaultRequestService
			.parkingMarkViewed(ParkingMarkRequestBody(parkingIds)).enqueue(object : Callback<ResponseBody> {
				override fun onResponse(
					call: Call<ResponseBody?>,
					response: Response<ResponseBody?>,
				) {
					if (response.isSuccessful) {
						// Active parking sessions are checked again only after the server accepted
						// the mark; an error reply only shows the notice.
						activeRentProvider.checkParkingActiveSessions()
					} else {
						CommonUtils.serverErrorNotification(context, response.errorBody()?.string())
					}
				}

				override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
					CommonUtils.serverErrorNotification(context, null)
				}
			})
	}

	/**
	 * Starts booking. If the check showed an auth or phone prompt it stops there. Otherwise it
	 * loads the cars and opens the time picker with the list, or the add-car sheet aimed at time
	 * selection when the list is null or empty.
	 */
	fun showParkingBook(activity: Activity) {
		if (!isUserAuthAndPhoneSuccess(activity)) return

		(activity.applicationContext as MGPApplication).defaultRequestService.parkingCarList()
			.enqueue(object : Callback<ParkingCarListResponse> {
				override fun onResponse(
					call: Call<ParkingCarListResponse?>,
					response: Response<ParkingCarListResponse?>,
				) {
					if (response.isSuccessful) {
						if (response.body()?.items != null && response.body()?.items?.size!! > 0) {
							val items = response.body()?.items ?: return
							goToSelectParkingCar(activity, items)
						} else {
							goToAddParkingCarToSelectTime(activity)
						}
					} else {
						if (response.code() == 403) {
							val errorBody = response.errorBody()
							try {
								val networkError = Utils.checkNetworkError(errorBody?.string())
								// auth processing
								if (networkError.message == "Inactive") {
									goToParkingProfile(activity)
								} else {
									goToAuthParkingActivity(activity)
								}

							} catch (e: Exception) {
								CommonUtils.serverErrorNotification(activity, response.errorBody()?.string())
							}
						} else if (response.code() == 451) {
							goToAuthParkingActivity(activity)
						} else {
							CommonUtils.serverErrorNotification(activity, response.errorBody()?.string())
						}
					}
				}

				override fun onFailure(call: Call<ParkingCarListResponse?>, t: Throwable) {
					CommonUtils.serverErrorNotification(activity, null)
				}

			})
	}

	/**
	 * Loads the parking profile and opens the profile screen with its body, which may be null.
	 * onSuccessAction runs whenever the flow passes to another screen: the auth prompt from the
	 * check, the profile screen, or parking auth. onErrorAction runs only on other error codes and
	 * on network failure.
	 */
	fun goToParkingProfile(activity: Activity, onErrorAction: () -> Unit = {}, onSuccessAction: () -> Unit = {}) {
		if (!isUserAuthAndPhoneSuccess(activity)) {
			onSuccessAction()
			return
		}

		(activity.applicationContext as MGPApplication).defaultRequestService.parkingProfile()
			.enqueue(object : Callback<ParkingProfileInfo> {
				override fun onResponse(call: Call<ParkingProfileInfo>, response: Response<ParkingProfileInfo>) {
					if (response.isSuccessful) {
						ParkingProfileActivity.startActivity(activity, response.body())
						onSuccessAction()
					} else {
						// Here 401, 403 and 451 all lead to parking auth with no body parsing,
						// unlike the car list calls, which split 403 by message and do not single
						// out 401.
						if (response.code() == 403 || response.code() == 451 || response.code() == 401) {
							goToAuthParkingActivity(activity)
							onSuccessAction()
						} else {
							CommonUtils.serverErrorNotification(activity, response.errorBody()?.string())
							onErrorAction()
						}
					}
				}

				override fun onFailure(call: Call<ParkingProfileInfo>, t: Throwable) {
					CommonUtils.serverErrorNotification(activity, null)
					onErrorAction()
				}

			})
	}

	/**
	 * Returns true only for a user who is neither a guest nor missing and has a verified phone.
	 * Otherwise it opens the matching auth screen and returns false, so callers simply return. The
	 * guest check comes first, so a guest is never asked for a phone. In both false cases the
	 * context must be an AppCompatActivity.
	 */
	private fun isUserAuthAndPhoneSuccess(context: Context): Boolean {
		val app = (context.applicationContext as MGPApplication)
		var promptResult = true
		when {
			app.userIsGuestOrNotExist() -> {
				AuthActivity.showAuth(
					context as AppCompatActivity,
					ActivityRequestHandler.RC_PARKING_AUTH,
					R.string.enter_the_profile,
					R.string.auth_main_description
				)
				promptResult = false
			}
			!app.userPhoneIsVerified() -> {
				AuthActivity.showAuthPhoneAdd(
					context as AppCompatActivity,
					ActivityRequestHandler.RC_PARKING_ADD_PHONE,
					R.string.add_phone_number,
					R.string.parking_phone_add_description
				)
				promptResult = false
			}
		}
		return promptResult
	}

	fun goToAuthParkingActivity(activity: Activity) {
		// The result comes back under RC_PARKING_AUTH, the same request code used by the sign-in
		// prompt in isUserAuthAndPhoneSuccess.
		AuthActivity.showParkingAuth(activity as AppCompatActivity, ActivityRequestHandler.RC_PARKING_AUTH)
	}

	/**
	 * Like the other sheet openers, this skips showing when the fragment manager is already
	 * destroyed, for example when a network reply arrives after the activity has finished.
	 */
	fun goToAddParkingCarToSelectTime(activity: Activity) {
		val appCompatActivity = activity as AppCompatActivity
		if (!appCompatActivity.supportFragmentManager.isDestroyed) {
			val fragment =
				AddCarBottomSheetFragment.newInstance(AddCarBottomSheetFragment.Companion.AddCarTarget.TARGET_TO_SELECT_TIME)
			fragment.show(appCompatActivity.supportFragmentManager, "AddCarBottomSheetFragment")
		}
	}

	fun goToAddParkingCarToCarList(activity: Activity) {
		val appCompatActivity = activity as AppCompatActivity
		if (!appCompatActivity.supportFragmentManager.isDestroyed) {
			val fragment =
				AddCarBottomSheetFragment.newInstance(AddCarBottomSheetFragment.Companion.AddCarTarget.TARGET_TO_CAR_LIST)
			fragment.show(appCompatActivity.supportFragmentManager, "AddCarBottomSheetFragment")
		}
	}

	fun goToSelectParkingCar(activity: Activity, carList: ArrayList<ParkingCarItem>) {
		val appCompatActivity = activity as AppCompatActivity
		if (!appCompatActivity.supportFragmentManager.isDestroyed) {
			val fragment = SelectParkingTimeBottomSheetFragment.newInstance(carList)
			fragment.show(appCompatActivity.supportFragmentManager, "SelectParkingTimeBottomSheetFragment")
		}
	}

	/**
	 * carList and availableParkingTypes default to null and are passed to the sheet as given.
	 */
	fun goToCarListSelect(
		activity: Activity,
		selectedCar: ParkingCarItem?,
		carList: ArrayList<ParkingCarItem>? = null,
		availableParkingTypes: ArrayList<ParkingCarType>? = null,
	) {
		val appCompatActivity = activity as AppCompatActivity
		if (!appCompatActivity.supportFragmentManager.isDestroyed) {
			val fragment = CarListBottomSheetFragment.newInstance(selectedCar, carList, availableParkingTypes)
			fragment.show(appCompatActivity.supportFragmentManager, "CarListBottomSheetFragment")
		}
	}

	/**
	 * Picks the car to use from cars whose type is in availableParkingTypes and that are not
	 * parked. With no stored id, the first such car is stored and returned. With a stored id, the
	 * last qualifying car with that id is returned and nothing is written. If none matches, the
	 * first qualifying car is stored and returned. Returns null when no car qualifies, leaving the
	 * stored id as it was. Example: stored "b", list [a, b parked, c] gives a, and "a" is stored.
	 */
	fun getSelectedParkingCar(
		context: Context,
		parkingCarList: ArrayList<ParkingCarItem>,
		availableParkingTypes: List<ParkingCarType> = ParkingCarType.values().toList(),
	): ParkingCarItem? {
		val prefs = PreferenceManager.getDefaultSharedPreferences(context)
		val parkingCarItemId = prefs.getString(SELECTED_PARKING_CAR, null)
		return if (parkingCarItemId == null) {
			val item = parkingCarList.firstOrNull { availableParkingTypes.contains(it.type) && !it.isParked }
				?: return null
			prepareSelectNotFound(context, item)
		} else {
			val item = parkingCarList.lastOrNull { availableParkingTypes.contains(it.type)
					&& it.id == parkingCarItemId && !it.isParked }
				?: parkingCarList.firstOrNull{ availableParkingTypes.contains(it.type) && !it.isParked }?.run{
					prepareSelectNotFound(context, this)
				}
			item
		}
	}

	/**
	 * Stores the fallback choice so later reads return it directly, then returns the same item.
	 */
	private fun prepareSelectNotFound(context: Context, parkingCarItem: ParkingCarItem) : ParkingCarItem {
		setSelectedParkingCar(context, parkingCarItem.id)
		return parkingCarItem
	}

	/**
	 * apply() updates the in-memory preferences at once and writes to disk in the background, so a
	 * read right after this call already sees the new id.
	 */
	fun setSelectedParkingCar(context: Context, parkingCarItemId: String) {
		val prefs = PreferenceManager.getDefaultSharedPreferences(context)
		val arr = prefs.edit()
		arr.putString(SELECTED_PARKING_CAR, parkingCarItemId)
		arr.apply()

		// This listener posts SelectedParkingCarEvent on every later change to the default
		// preferences, whatever the key, and the same single listener is reused on each call.
		prefs.registerOnSharedPreferenceChangeListener(selectedParkingCarListener)
	}

	/**
	 * Opens ticket entry for lineId only when the profile reply marks it active. Otherwise it goes
	 * to the profile flow or parking auth. onSuccessAction runs before the next screen opens in
	 * each of those cases. When the auth check stops the call early, neither callback runs.
	 */
	fun goToTicketParking(activity: Activity, lineId: String, onErrorAction: () -> Unit = {}, onSuccessAction: () -> Unit = {}) {
		if (!isUserAuthAndPhoneSuccess(activity)) return

		(activity.applicationContext as MGPApplication).defaultRequestService.parkingProfile()
			.enqueue(object : Callback<ParkingProfileInfo> {
				override fun onResponse(call: Call<ParkingProfileInfo>, response: Response<ParkingProfileInfo>) {
					if (response.isSuccessful) {
						val parkingProfile = response.body()
						// Comparing with true also treats a null body or a null flag as inactive.
						if (parkingProfile?.isActive == true) {
							onSuccessAction()
							showEnterParkingTicketBottomSheetFragment(activity, lineId);
						} else {
							onSuccessAction()
							// goToParkingProfile sends its own profile request rather than reusing
							// this reply.
							goToParkingProfile(activity)
						}
					} else {
						if (response.code() == 403 || response.code() == 451 || response.code() == 401) {
							onSuccessAction()
							goToAuthParkingActivity(activity)
						} else {
							CommonUtils.serverErrorNotification(activity, response.errorBody()?.string())
							onErrorAction()
						}
					}
				}

				override fun onFailure(call: Call<ParkingProfileInfo>, t: Throwable) {
					CommonUtils.serverErrorNotification(activity, null)
					onErrorAction()
				}

			})
	}

	fun showEnterParkingTicketBottomSheetFragment(activity: Activity, lineId: String?) {
		val appCompatActivity = activity as AppCompatActivity
		val fragment = ParkingTicketEnterBottomSheetFragment.newInstance()
		// The line id is set before show(); it may be null when this is called directly.
		fragment.setParkingLineId(lineId)
		fragment.show(appCompatActivity.supportFragmentManager, "EnterParkingTicketBottomSheetFragment")
	}

	/**
	 * Gives the text shown for a car. A non-null label wins. Otherwise a FOREIGN number is shown
	 * raw, and a LOCAL number is formatted with its type's mask through CommonUtils.formatByMask
	 * with "#". Any other format, or a LOCAL car with no mask, falls back to the label, which is
	 * null on this branch, so the result is an empty string. A null item also gives an empty
	 * string.
	 */
	fun convertNumberToFormat(parkingCarItem: ParkingCarItem?): String {
		if (parkingCarItem == null) {
			return ""
		}
		return if (parkingCarItem.label != null) {
			parkingCarItem.label ?: ""
		} else {
			if (parkingCarItem.numberFormat == ParkingCarNumberFormat.FOREIGN) {
				parkingCarItem.number ?: ""
			} else {
				val maskFormat = if (parkingCarItem.numberFormat == ParkingCarNumberFormat.LOCAL) {
					parkingCarItem.type?.maskFormat
				} else {
					null
				}
				maskFormat?.let {
					if (parkingCarItem.number != null) {
						CommonUtils.formatByMask(parkingCarItem.number, maskFormat, "#") ?: ""
					} else {
						""
					}
				} ?: parkingCarItem.label ?: ""
			}
		}
	}

	/**
	 * Uses the same number rules as convertNumberToFormat but never looks at the label. It gives
	 * the raw or masked number, or an empty string when there is no number or no mask to apply.
	 */
	fun numberToMask(parkingCarItem: ParkingCarItem?): String {
		if (parkingCarItem == null) {
			return ""
		}

		if (parkingCarItem.numberFormat == ParkingCarNumberFormat.FOREIGN) {
			return parkingCarItem.number ?: ""
		}

		val maskFormat = if (parkingCarItem.numberFormat == ParkingCarNumberFormat.LOCAL) {
			parkingCarItem.type?.maskFormat
		} else {
			null
		}

		return maskFormat?.let {
			if (parkingCarItem.number != null) {
				CommonUtils.formatByMask(parkingCarItem.number, maskFormat, "#") ?: ""
			} else {
				""
			}
		} ?: ""
	}

	/**
	 * Same profile flow as goToParkingProfile but with no callbacks, and with the app-wide loader
	 * shown while the request runs. The UI manager is resolved before the early return, but the
	 * loader is only shown once the check passes.
	 */
	fun openParkingProfileAfterServiceConnected(activity: Activity) {
		val isAuthSuccess = isUserAuthAndPhoneSuccess(activity)
		val appUiManager = DiDependencyResolver.getUiManager(activity)
		if (!isAuthSuccess) return

		appUiManager.setLoaderVisible(true)

		(activity.applicationContext as MGPApplication).defaultRequestService.parkingProfile()
			.enqueue(object : Callback<ParkingProfileInfo> {
				override fun onResponse(call: Call<ParkingProfileInfo>, response: Response<ParkingProfileInfo>) {
					// The loader is hidden before any branch in both callbacks, so it never stays
					// up after a reply.
					appUiManager.setLoaderVisible(false)

					if (response.isSuccessful) {
						ParkingProfileActivity.startActivity(activity, response.body())
					} else {
						if (response.code() == 403 || response.code() == 451 || response.code() == 401) {
							goToAuthParkingActivity(activity)
						} else {
							CommonUtils.serverErrorNotification(activity, response.errorBody()?.string())
						}
					}
				}

				override fun onFailure(call: Call<ParkingProfileInfo>, t: Throwable) {
					appUiManager.setLoaderVisible(false)
					CommonUtils.serverErrorNotification(activity, null)
				}

			})
	}

	/**
	 * Variant for after main sign-in: it waits for pending payment calls before opening the
	 * profile, and on auth errors uses the automatic parking auth screen. The activity must be a
	 * BaseActivity; the cast runs before the auth check. The by-delegate resolves PaymentManager
	 * from that activity's DI only when the callback first reads it.
	 */
	fun openParkingProfileAfterMainAuthCompleted(activity: Activity) {
		val isAuthSuccess = isUserAuthAndPhoneSuccess(activity)

		val di = LateInitDI()
		val baseActivity = activity as BaseActivity
		di.baseDI = baseActivity.di
		val paymentHelper: PaymentManager by di.on(baseActivity).instance()

		val appUiManager = DiDependencyResolver.getUiManager(activity)
		if (!isAuthSuccess) return

		appUiManager.setLoaderVisible(true)

		(baseActivity.applicationContext as MGPApplication).defaultRequestService.parkingProfile()
			.enqueue(object : Callback<ParkingProfileInfo> {
				override fun onResponse(call: Call<ParkingProfileInfo>, response: Response<ParkingProfileInfo>) {
					if (response.isSuccessful) {
						// A false value in isPaymentCallsFinishedMap holds the profile back for
						// one delayed check.
						if(paymentHelper.isPaymentCallsFinishedMap.containsValue(false)){
							// give pending payment calls time to finish before opening the profile
							val handler = Handler(Looper.getMainLooper())
							// After 2000 ms on the main thread the loader is hidden. The profile
							// opens only if no value in the map is false by then; otherwise the
							// flow ends with no screen and no retry.
							val r = Runnable {
								appUiManager.setLoaderVisible(false)

								if(!paymentHelper.isPaymentCallsFinishedMap.containsValue(false))
									ParkingProfileActivity.startActivity(activity, response.body())
							}
							handler.postDelayed(r, 2000)
						} else {
							appUiManager.setLoaderVisible(false)
							ParkingProfileActivity.startActivity(activity, response.body())
						}
					} else {
						if (response.code() == 403 || response.code() == 451 || response.code() == 401) {
							appUiManager.setLoaderVisible(false)
							AuthActivity.showParkingAuthAutomatically(
								activity,
								ActivityRequestHandler.RC_PARKING_AUTH
							)
						} else {
							appUiManager.setLoaderVisible(false)
							CommonUtils.serverErrorNotification(activity, response.errorBody()?.string())
						}
					}
				}

				override fun onFailure(call: Call<ParkingProfileInfo>, t: Throwable) {
					appUiManager.setLoaderVisible(false)
					CommonUtils.serverErrorNotification(activity, null)
				}

			})
	}

	/**
	 * Handles a tutorial-keyed action. With auth, it fetches the profile and, when
	 * TutorialActivity.getTutorial returns false, opens it after the same payment wait as above;
	 * when it returns true, it only hides the loader. onProcessedAction runs after a successful
	 * reply, other error codes and network failure. It does not run on auth error codes or when
	 * the auth check fails.
	 */
	fun handleGoToParkingProfileAction(
		context: Context,
		tutorialKeyIdentifier: String,
		onProcessedAction: (() -> Unit)? = null
	) {
		val di = LateInitDI()
		// The context must be a BaseActivity for this cast; PaymentManager is resolved lazily from
		// its DI on first use inside the callback.
		di.baseDI = (context as BaseActivity).di
		val paymentHelper: PaymentManager by di.on(context).instance()

		val activity = context as Activity
		val appUiManager = DiDependencyResolver.getUiManager(activity)
		if (isUserAuthAndPhoneSuccess(activity)) {
			appUiManager.setLoaderVisible(true)

			(activity.applicationContext as MGPApplication).defaultRequestService.parkingProfile()
				.enqueue(object : Callback<ParkingProfileInfo> {
					override fun onResponse(call: Call<ParkingProfileInfo>, response: Response<ParkingProfileInfo>) {
						if (response.isSuccessful) {
							if (!TutorialActivity.getTutorial(
									context,
									tutorialKeyIdentifier,
									16
								)
							) {
								if(paymentHelper.isPaymentCallsFinishedMap.containsValue(false)){
									// give pending payment calls time to finish before opening the profile
									val handler = Handler(Looper.getMainLooper())
									val r = Runnable {
										appUiManager.setLoaderVisible(false)

										if(!paymentHelper.isPaymentCallsFinishedMap.containsValue(false))
											ParkingProfileActivity.startActivity(context, response.body())
									}
									handler.postDelayed(r, 2000)

								} else {
									appUiManager.setLoaderVisible(false)
									ParkingProfileActivity.startActivity(context, response.body())
								}
							} else {
								appUiManager.setLoaderVisible(false)
							}
							// Invoked right after the delayed open is scheduled, so when payment
							// calls are pending it runs before the profile screen can appear.
							onProcessedAction?.invoke()
						} else {
							// Auth errors open parking auth and then the banner tutorial, and skip
							// onProcessedAction.
							if (response.code() == 403 || response.code() == 451 || response.code() == 401) {
								appUiManager.setLoaderVisible(false)
								AuthActivity.showParkingAuth(context as Activity, ActivityRequestHandler.RC_PARKING_AUTH)
								TutorialActivity.startActivityFromBanner(
									context as Activity,
									16
								)

							} else {
								appUiManager.setLoaderVisible(false)
								CommonUtils.serverErrorNotification(context as Activity, response.errorBody()?.string())
								onProcessedAction?.invoke()
							}
						}
					}

					override fun onFailure(call: Call<ParkingProfileInfo>, t: Throwable) {
						appUiManager.setLoaderVisible(false)
						CommonUtils.serverErrorNotification(context as Activity, null)
						onProcessedAction?.invoke()
					}

				})

		} else {
			// The auth prompt from the failed check and this tutorial both start;
			// onProcessedAction is not called on this path.
			TutorialActivity.startActivityFromBanner(activity, 16)
		}

	}

	/**
	 * Shows the loader dialog through showSingle under a fixed tag and returns it so the caller
	 * can drive it. Returns null when the fragment manager is destroyed. The activity must be an
	 * AppCompatActivity, otherwise the cast fails before any check.
	 */
	fun createAndShowParkingLoaderDialog(
		activity: Activity,
		sequence: ParkingLoaderTitleSequence,
	): ParkingLoaderDialogFragment? {
		val activity = activity as AppCompatActivity?
		return if (!activity!!.supportFragmentManager.isDestroyed) {
			ParkingLoaderDialogFragment.newInstance(sequence).also {
				it.showSingle(activity.supportFragmentManager, "ParkingLoaderDialogFragment")
			}
		} else {
			null
		}
	}

}
