/*
 * Holds the bike profile screen's observable state and turns bike access off on the server.
 * setUserData copies contract, balance and debt from a BikeFullUserInfo into observable fields.
 * disableBikeAccess locks the access switch, shows progress and sends a bikeEnable request with
 * false. On success it only posts true to the disableBikeAccess LiveData and leaves the progress
 * bar on; an error response or a failure restores the switch, hides progress and shows an error
 * toast. dispose cancels the pending request.
 */
package ru.garratra.ui.bike.profile.profile_fragment

import android.app.Application
import android.widget.Toast
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.BaseViewModel
import ru.garratra.R
import ru.garratra.data.bike.BikeContractItem
import ru.garratra.data.bike.BikeEnabledBody
import ru.garratra.data.bike.BikeFullUserInfo
import ru.garratra.utils.FunctionSwitcherHelper

class BikeProfileFragmentViewModel(application: Application) : BaseViewModel(application) {
    val bikeContract: ObservableField<BikeContractItem> = ObservableField()
    val bikeBalance: ObservableField<Int> = ObservableField()
    val bikeDebt: ObservableField<Int> = ObservableField()
    val enableBikeAccess: ObservableField<Boolean> = ObservableField(true)
    val disableBikeAccess = MutableLiveData<Boolean>()
    val progressBar = ObservableField(false)
    /**
     * Read once at construction; a null switcher result or a null flag counts as false, so debt
     * repayment stays off.
     */
    val debtRepayment= ObservableField(FunctionSwitcherHelper.getVelobikeFunctions()?.enableDebtRepayment?:false)

    fun setUserData(userData: BikeFullUserInfo?){
        // A null user leaves the previously set values in place.
        if (userData == null) return
        bikeContract.set(userData.contract)
        bikeBalance.set(userData.balance)
        bikeDebt.set(userData.debt)
    }

    /**
     * Kept so that dispose can cancel the request in flight; each disableBikeAccess call replaces
     * it.
     */
    private var bikeEnableCall: Call<ResponseBody>? = null
    fun disableBikeAccess() {
        enableBikeAccess.set(false)
        progressBar.set(true)
        val data = BikeEnabledBody(false)
        bikeEnableCall = getDefaultRequestService().bikeEnable(data)
        bikeEnableCall?.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.isSuccessful) {
                    disableBikeAccess.value = true
                } else {
                    enableBikeAccess.set(true)
                    progressBar.set(false)
                    Toast.makeText(getApplication(), R.string.error_occurred, Toast.LENGTH_SHORT)
                            .show()
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                enableBikeAccess.set(true)
                progressBar.set(false)
                Toast.makeText(getApplication(), R.string.error_occurred, Toast.LENGTH_SHORT)
                        .show()
            }
        })
    }

    fun dispose(){
        bikeEnableCall?.cancel()
    }
}
