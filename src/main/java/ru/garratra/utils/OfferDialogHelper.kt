package ru.garratra.utils

import android.content.Context

import androidx.preference.PreferenceManager

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import okhttp3.ResponseBody

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.data.scooters.OffersData
import ru.garratra.ui.settings.OffersAgreementActivity

class OfferDialogHelper(private val context: Context) {

    /**
     * Clears every offer's stored consent so the next account on this device is checked with the
     * server again.
     */
    fun logoutProfile() {
        Offers.values().forEach { offer ->
            PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .remove(offer.pref)
                .apply()
        }
    }

    fun checkUserOffer(offer: Offers, confirmOffersButtonClickListener: ConfirmOffersButtonClickListener) {
        // Guests and missing users get no check and no callback, so the caller's action never runs
        // for them.
        if (!(context.applicationContext as MGPApplication).userIsGuestOrNotExist()) {
            if (isOfferAssign(offer).not()) {

                (context.applicationContext as MGPApplication).getDefaultRequestService()
                    .getUserOffers(offer.type)
                    .enqueue(object : Callback<OffersData> {
                        override fun onResponse(call: Call<OffersData>, response: Response<OffersData>) {
                            val offerData = response.body()
                            // Only an explicit signed == false shows the dialog; an empty body,
                            // error response or null flag lets the user continue.
                            if (offerData != null && offerData.signed == false) {
                                DialogBuilder(context)
                                    .showDialog(
                                        description = context.getString(offer.customDescription ?: R.string.offer_dialog_default),
                                        buttonDialogClickListener = object : DialogBuilder.ButtonDialogClickListener {
                                            override fun onConfirmClick() {
                                                confirmOffersButtonClickListener.onConfirmClick()
                                                signUserOffer(offer)
                                            }

                                            override fun onDescriptionClick() {
                                                OffersAgreementActivity.newInstance(context, offerFile = offerData.content)
                                            }
                                        }
                                    )
                            } else {
                                confirmOffersButtonClickListener.onConfirmClick()
                            }
                        }

                        // A network failure also lets the user continue rather than blocking them.
                        override fun onFailure(call: Call<OffersData>, t: Throwable) {
                            confirmOffersButtonClickListener.onConfirmClick()
                        }
                    })
            } else {
                PreferenceManager.getDefaultSharedPreferences(context)
                    .edit()
                    .putBoolean(offer.pref, true)
                    .apply()
                confirmOffersButtonClickListener.onConfirmClick()
            }
        }
    }

    /**
     * The local flag is set before the server call and stays set if that call fails, so this
     * device will not ask again.
     */
    private fun signUserOffer(offer: Offers) {
        PreferenceManager.getDefaultSharedPreferences(context)
            .edit()
            .putBoolean(offer.pref, true)
            .apply()
        (context.applicationContext as MGPApplication).getDefaultRequestService()
            .setUserOffersSigned(offer.type)
            .enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    t.printStackTrace()
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {}
            })
    }

    /**
     * Defaults to false, so an offer never seen on this device is checked with the server.
     */
    fun isOfferAssign(offer: Offers): Boolean {
        return PreferenceManager.getDefaultSharedPreferences(context)
            .getBoolean(offer.pref, false)
    }

    companion object {
        /**
         * Renaming pref loses the consent already stored under the old key.
         */
        enum class Offers(val type: String, val pref: String, val customDescription: Int? = null) {
            BIKE_OFFER(type = "velobike", pref = "BIKE_OFFER_PREF", customDescription = R.string.velobike_offer_dialog),
            CHARGE(type = "charge", pref = "CHARGE_OFFER_PREF")
        }

        interface ConfirmOffersButtonClickListener {
            fun onConfirmClick()
        }
    }
}
