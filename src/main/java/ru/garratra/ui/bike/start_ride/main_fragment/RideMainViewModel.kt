/*
 * Holds the state for the pre-ride screen: LiveData for the login, contract, PIN mode and
 * PIN-restore result, plus plain pin and restoreErrorTime fields that the fragment reads directly.
 * setUserData maps a BikeFullUserInfo into these fields. It is fed both by the fragment's
 * arguments and by the response to updateUserInfoData. restoreUserPin asks the server to send the
 * PIN and reports the outcome through restorePin. Retrofit runs these callbacks on the Android
 * main thread, so the values are set directly.
 */
package ru.garratra.ui.bike.start_ride.main_fragment

import android.app.Application
import androidx.lifecycle.MutableLiveData
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.BaseViewModel
import ru.garratra.data.bike.BikeContractItem
import ru.garratra.data.bike.BikeFullUserInfo

class RideMainViewModel(application: Application) : BaseViewModel(application) {
    val login = MutableLiveData<String>()
    val bikeContract = MutableLiveData<BikeContractItem>()
    val restorePinAction = MutableLiveData<Boolean>()
    /**
     * True means success and null means failure. It is never set to false.
     */
    val restorePin = MutableLiveData<Boolean?>()
    var pin: String? = null
    var restoreErrorTime: Int? = null

    fun setUserData(userData: BikeFullUserInfo?) {
        // A null input leaves all previous values in place.
        if (userData == null) return
        login.value = userData.login.toString()
        bikeContract.value = userData.contract
        // pin is set before restorePinAction changes, so the observer reads the new PIN. When
        // pin_code is null, pin keeps any older value.
        if (userData.pin_code != null) {
            pin = userData.pin_code.toString()
            restorePinAction.value = false
        } else {
            restorePinAction.value = true
        }
    }

    fun updateUserInfoData() {
        getDefaultRequestService().bikeBaseFullUserInfo().enqueue(object : Callback<BikeFullUserInfo> {
            override fun onResponse(
                call: Call<BikeFullUserInfo>,
                response: Response<BikeFullUserInfo>
            ) {
                // body() is null for non-success responses, so these change nothing. Network
                // failures are also silently dropped.
                setUserData(response.body())
            }

            override fun onFailure(call: Call<BikeFullUserInfo>, t: Throwable) {
            }
        })
    }

    fun restoreUserPin() {
        getDefaultRequestService().bikeRestoreUserPin().enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                if (response.isSuccessful) {
                    restorePin.value = true
                } else if (response.errorBody() != null) {
                    // An error body that does not parse becomes an empty object, so the checks
                    // below fail and only null is posted.
                    val jsonObject = try {
                        JSONObject(response.errorBody()!!.string())
                    } catch (e: JSONException) {
                        JSONObject()
                    }
                    if (jsonObject.has("params") && jsonObject.getJSONObject("params")
                            .has("secondsToRetry")
                    ) {
                        // Integer division truncates: a secondsToRetry of 150 is stored as 2.
                        val restoreErrorTime =
                            jsonObject.getJSONObject("params").getInt("secondsToRetry")
                        // Stored in minutes
                        this@RideMainViewModel.restoreErrorTime = restoreErrorTime / 60
                    }
                    // restoreErrorTime is assigned before this emission, so the fragment's dialog
                    // reads the new value.
                    restorePin.value = null
                } else {
                    restorePin.value = null
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                restorePin.value = null
            }
        })
    }
}
