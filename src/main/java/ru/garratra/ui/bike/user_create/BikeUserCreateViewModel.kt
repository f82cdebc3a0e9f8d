/*
 * Holds the profile creation form: first name, last name and email start from the stored User and
 * live in ObservableFields, and any change to them recomputes whether submission is allowed.
 * profileRegistration sends the trimmed values through the default request service. It reports
 * back through LiveData, raising progressButtonVisible around the call and then posting true or
 * false to registrationSuccess. On an error response, errorText is filled from the server's error
 * list, its message or a generic string before false is posted, so observers that read errorText
 * see the new text.
 */
package ru.garratra.ui.bike.user_create

import android.app.Application
import android.text.TextUtils
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.JsonParseException
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.BaseViewModel
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.data.model.api.User
import ru.garratra.core__android.isEmailValid
import ru.garratra.data.bike.BikeProfileCreateBody
import ru.garratra.data.error.ErrorParamsModel

class BikeUserCreateViewModel(application: Application) : BaseViewModel(application) {

    /**
     * The user is read once at construction; if none is stored, every field starts null.
     */
    private val userData: User? = (application as MGPApplication).getUserDao().getUser()
    val userPhone: String? = userData?.phone
    val createButtonVisible = MutableLiveData<Boolean>()
    val progressButtonVisible = MutableLiveData(false)
    val registrationSuccess = MutableLiveData<Boolean>()
    var errorText: String = getApplication<Application>().getString(R.string.error_occurred)
    val firstName = ObservableField(userData?.firstName)
    val lastName = ObservableField(userData?.lastName)
    val email = ObservableField(userData?.email)

    /**
     * One callback is shared by all three fields. ObservableField only notifies when the value
     * actually changes, so prefilled values are not checked until the first edit.
     */
    private val onPropertyChangedCallback =
        object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                checkStringsAvailable()
            }
        }

    init {
        firstName.addOnPropertyChangedCallback(onPropertyChangedCallback)
        lastName.addOnPropertyChangedCallback(onPropertyChangedCallback)
        email.addOnPropertyChangedCallback(onPropertyChangedCallback)
    }

    fun onFirstNameChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        firstName.set(s.toString())
    }

    fun onLastNameChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        lastName.set(s.toString())
    }

    fun onEmailChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        email.set(s.toString())
    }

    fun clearFirstNameField() {
        firstName.set("")
    }

    fun clearLastNameField() {
        lastName.set("")
    }

    fun clearEmailField() {
        email.set("")
    }

    private fun checkStringsAvailable() {
        createButtonVisible.value = !firstName.get()?.trim().isNullOrEmpty()
                && !lastName.get()?.trim().isNullOrEmpty()
                && !email.get()?.trim().isNullOrEmpty()
                && isValidEmail(email.get() ?: "")
    }

    private fun isValidEmail(target: String): Boolean {
        return !TextUtils.isEmpty(target) && target.isEmailValid
    }

    fun profileRegistration() {
        progressButtonVisible.value = true
        val result = BikeProfileCreateBody(firstName.get()?.trim() ?: "", lastName.get()?.trim() ?: "", email.get()?.trim() ?: "")
        // Retrofit on Android delivers enqueue callbacks on the main thread, which is why LiveData
        // values are set directly with value rather than posted.
        getDefaultRequestService().bikeUserRegistration(result)
                .enqueue(object : Callback<ResponseBody> {
                    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                        progressButtonVisible.value = false
                        if (response.isSuccessful) {
                            registrationSuccess.value = true
                        } else {
                            val errorBody = response.errorBody()?.string()
                            // When the error response has no body, errorText keeps whatever value
                            // it held before this call.
                            if (errorBody != null) {
                                val errorModel: ErrorParamsModel? = try {
                                    // A body that is not valid JSON yields a null model and falls
                                    // through to the generic message.
                                    Gson().fromJson(errorBody, ErrorParamsModel::class.java)
                                } catch (e: JsonParseException) {
                                    null
                                }
                                // With two errors whose messages are "A" and "B", errorText
                                // becomes "A B " with a trailing space.
                                if (!errorModel?.errors.isNullOrEmpty()) {
                                    errorText = ""
                                    errorModel?.errors?.forEach {
                                        errorText += "${it?.message} "
                                    }
                                } else {
                                    if (errorModel?.message != null) {
                                        errorText = errorModel.message?:""
                                    } else {
                                        errorText = getApplication<Application>().getString(R.string.error_occurred)
                                    }
                                }
                            }
                            registrationSuccess.value = false
                        }
                    }

                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        // This covers failures with no HTTP response, such as a lost connection.
                        // The generic text is set before registrationSuccess so the toast shows
                        // it.
                        errorText = getApplication<Application>().getString(R.string.error_occurred)
                        registrationSuccess.value = false
                        progressButtonVisible.value = false
                    }

                })
    }
}
