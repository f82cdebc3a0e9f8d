/*
 * Keeps a consent flag per offer in the default shared preferences and checks it against the
 * server before a service is used. checkUserOffer reads the local flag first. When the flag is
 * unset and the user is not a guest, it fetches the offer and shows a dialog if the server reports
 * it unsigned. A confirm in that dialog stores the flag and sends the signing request.
 * logoutProfile and unsignUserOffer clear flags, so the next check goes back to the server, and
 * answers for the parking offer also store its version under a separate key.
 */
package ru.garratra.utils

import android.content.Context
import android.widget.Toast

import androidx.preference.PreferenceManager

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import okhttp3.ResponseBody

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.data.scooters.OffersData
import ru.garratra.ui.settings.OffersAgreementActivity

/**
 * Several methods cast the context's application context to MGPApplication, so it must be one. All
 * state lives in the default shared preferences, not in this object.
 */
class OfferDialogHelper(private val context: Context) {

    /**
     * Removes the flag of each offer, one edit per offer. The parking version key is not among
     * them and stays.
     */
    fun logoutProfile() {
        Offers.values().forEach { offer ->
            PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .remove(offer.pref)
                .apply()
        }
    }

    /**
     * showLoader gets true while the server is asked (only with showLoadingDialog) and false once it
     * answered; the sign actions report the outcome of the signing request after a confirm.
     */
    fun checkUserOffer(
        offer: Offers,
        listener: ConfirmOffersButtonClickListener,
        buttonPositiveText: String? = null,
        buttonCancelText: String? = null,
        showLoadingDialog: Boolean = false,
        isTextViewEnabled: Boolean = true,
        showLoader: (Boolean) -> Unit = {},
        isCancelable: Boolean = true,
        signUserOfferSuccessAction: () -> Unit = {},
        signUserOfferFailureAction: () -> Unit = {}
    ) {
        val confirmOffersButtonClickListener = listener
        // Guests and missing users get nothing here: no request, no dialog and no listener call.
        if (!(context.applicationContext as MGPApplication).userIsGuestOrNotExist()) {
            // A stored flag skips the network entirely; without one, the server's answer decides.
            if (isOfferAssign(offer).not()) {
                if (showLoadingDialog) showLoader(true)

                (context.applicationContext as MGPApplication).getDefaultRequestService()
                    .getUserOffers(offer.type)
                    .enqueue(object : Callback<OffersData> {
                        override fun onResponse(call: Call<OffersData>, response: Response<OffersData>) {
                            // The loader is hidden on every answer, including error responses
                            // whose body is null.
                            if (showLoadingDialog) showLoader(false)
                            val offerData = response.body()
                            rememberOfferVersion(offer, offerData)
                            // Only an explicit signed == false opens the dialog. A null body, as
                            // on an HTTP error, or signed being null or true, falls to the else
                            // branch and proceeds as if confirmed.
                            if (offerData != null && offerData.signed == false) {
                                DialogBuilder(context)
                                    .showDialog(
                                        description = context.getString(offer.customDescription ?: R.string.offer_dialog_default),
                                        confirmButtonText = buttonPositiveText,
                                        cancelButtonText = buttonCancelText,
                                        buttonDialogClickListener = object : DialogBuilder.ButtonDialogClickListener {
                                            override fun onConfirmClick() {
                                                confirmOffersButtonClickListener.onConfirmClick()
                                                // The listener hears the confirm before the signing
                                                // request goes out. signUserOffer stores the flag at
                                                // once, so a failed request still leaves it set and
                                                // only the failure action reports the failure.
                                                signUserOffer(offer, signUserOfferSuccessAction, signUserOfferFailureAction)
                                            }

                                            override fun onCancelClick() {
                                                confirmOffersButtonClickListener.onCancelClick()
                                            }

                                            override fun onDescriptionClick() {
                                                // Opens the agreement with the content from this
                                                // same response, unless isTextViewEnabled is false.
                                                if (isTextViewEnabled) OffersAgreementActivity.newInstance(context, offerData.content)
                                            }
                                        }
                                    )
                                    .setCancelable(isCancelable)
                            } else {
                                // No flag is stored on this path, so a later check asks the server
                                // again.
                                confirmOffersButtonClickListener.onConfirmClick()
                            }
                        }

                        override fun onFailure(call: Call<OffersData>, t: Throwable) {
                            if (showLoadingDialog) showLoader(false)
                            // A transport failure proceeds as a confirm, with the flag still
                            // unset.
                            confirmOffersButtonClickListener.onConfirmClick()
                        }
                    })
            } else {
                PreferenceManager.getDefaultSharedPreferences(context)
                    .edit()
                    .putBoolean(offer.pref, true)
                    .apply()
                // With the flag present, the confirm arrives synchronously and the loader is never
                // shown.
                confirmOffersButtonClickListener.onConfirmClick()
            }
        }
    }

    private fun signUserOffer(
        offer: Offers,
        onSuccess: () -> Unit = {},
        onFailure: () -> Unit = {}
    ) {
        // The flag is written before the request, so later checks skip the server whatever the
        // request's outcome.
        PreferenceManager.getDefaultSharedPreferences(context)
            .edit()
            .putBoolean(offer.pref, true)
            .apply()
        (context.applicationContext as MGPApplication).getDefaultRequestService()
            .setUserOffersSigned(offer.type)
            .enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    t.printStackTrace()
                    onFailure()
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    // A non-2xx answer is reported as failure, the same as a transport error.
                    if (response.isSuccessful) onSuccess() else onFailure()
                }
            })
    }

    /**
     * Forgets the local consent (as after the service was switched off), so the next use asks the
     * server again.
     */
    fun unsignUserOffer(offer: Offers) {
        PreferenceManager.getDefaultSharedPreferences(context)
            .edit()
            .remove(offer.pref)
            .apply()
    }

    /**
     * Hands the offer's data to onResult, or null when the server gives none.
     */
    fun getOffersData(offer: Offers, onResult: (OffersData?) -> Unit) {
        (context.applicationContext as MGPApplication).getDefaultRequestService()
            .getUserOffers(offer.type)
            .enqueue(object : Callback<OffersData> {
                override fun onResponse(call: Call<OffersData>, response: Response<OffersData>) {
                    val offerData = response.body()
                    rememberOfferVersion(offer, offerData)
                    onResult(offerData)
                }

                override fun onFailure(call: Call<OffersData>, t: Throwable) {
                    t.printStackTrace()
                    onResult(null)
                }
            })
    }

    /**
     * Opens the offer's text; onLoaded runs once the request has ended, whether or not there was a
     * text to show.
     */
    fun showOfferWebView(offer: Offers, onLoaded: () -> Unit) {
        // onLoaded runs first on both paths, before the activity opens or the toast shows.
        getOffersData(offer) { offerData ->
            onLoaded()
            // Null data, from a failure or an empty body, and null content both end in the error
            // toast.
            if (offerData?.content != null) {
                OffersAgreementActivity.newInstance(context, offerData.content)
            } else {
                Toast.makeText(context, R.string.error_occurred, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * The version of the parking offer last read from the server; the parking profile sends it
     * with each change. Null until the offer was read once.
     */
    fun getLastParkingOfferVersion(): String? {
        return PreferenceManager.getDefaultSharedPreferences(context)
            .getString(PARKING_OFFER_VERSION_PREF, null)
    }

    private fun rememberOfferVersion(offer: Offers, offerData: OffersData?) {
        // Only the parking offer with a non-null version overwrites the stored value; a null
        // version keeps the earlier one.
        if (offer == Offers.PARKING_OFFER && offerData?.version != null) {
            PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString(PARKING_OFFER_VERSION_PREF, offerData.version)
                .apply()
        }
    }

    /**
     * Returns false when the key is missing, so true means a flag was stored locally by
     * checkUserOffer or signUserOffer.
     */
    fun isOfferAssign(offer: Offers): Boolean {
        return PreferenceManager.getDefaultSharedPreferences(context)
            .getBoolean(offer.pref, false)
    }

    companion object {
        /**
         * type is the key sent to the server and pref the preferences key of the local flag.
         * customDescription is an optional string resource that replaces the default dialog text.
         */
        enum class Offers(val type: String, val pref: String, val customDescription: Int? = null) {
            BIKE_OFFER(type = "velobike", pref = "BIKE_OFFER_PREF", customDescription = R.string.velobike_offer_dialog),
            ELECTRIC_STATION(type = "charge", pref = "CHARGE_OFFER_PREF"),
            PARKING_OFFER(type = "parking", pref = "PARKING_OFFER_PREF"),
            SCOOTERS_URENT_OFFER(type = "urent", pref = "SCOOTERS_URENT_OFFER_PREF"),
            TAXI_OFFER(type = "taxi", pref = "TAXI_OFFER_PREF"),
            SOCIAL_TAXI_OFFER(type = "social-taxi", pref = "SOCIAL_TAXI_OFFER_PREF"),
            MICROTRANSIT_OFFER(type = "microtransit", pref = "MICROTRANSIT_OFFER_PREF"),
            FACE_PAY_OFFER(type = "facepay", pref = "FACE_PAY_OFFER_PREF"),
            TROIKA_VTB_OFFER(type = "troyka-vtb", pref = "TROIKA_VTB_OFFER_PREF"),
            ACHIEVEMENTS_OFFER(type = "achievements", pref = "ACHIEVEMENTS_OFFER_PREF"),
            ECOO_OFFER(type = "ecoo", pref = "ECOO_OFFER_PREF")
        }

        /**
         * Kept apart from every offer's pref, so neither logoutProfile nor unsignUserOffer removes
         * it.
         */
        private const val PARKING_OFFER_VERSION_PREF = "PARKING_OFFER_VERSION_PREF"

        /**
         * The offer of the scooter service with this alias; an unknown alias gets the urent one.
         */
        fun getOffersWithCustomAlias(alias: String?): Offers {
            // The alias must equal an offer's type exactly, and null never matches. For example,
            // "urent" and an unknown alias both give SCOOTERS_URENT_OFFER, while "taxi" gives
            // TAXI_OFFER.
            return Offers.values().firstOrNull { it.type == alias } ?: Offers.SCOOTERS_URENT_OFFER
        }

        /**
         * onCancelClick has an empty default, so a lambda can implement this interface by
         * supplying onConfirmClick alone.
         */
        fun interface ConfirmOffersButtonClickListener {
            fun onConfirmClick()
            fun onCancelClick() {}
        }
    }
}
