/*
 * Collects the email, street, Troika number and company a shuttle user must supply, prefilled from
 * the locally stored user, and sends them to the profile update service. The shared text watcher,
 * the email field's own watcher and onCompanyPass all call updateContinueButton, so the continue
 * button follows the form state. When a response arrives with a body, the returned user is saved
 * through the DAO and the activity finishes with RESULT_OK for the caller that started it through
 * startActivity. The pending call is kept in a field so onDestroy can cancel it.
 */
package ru.garratra.ui.shuttle

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.view.isGone
import org.kodein.di.instance
import retrofit2.Call
import retrofit2.Response
import ru.garratra.BaseActivity
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.data.model.api.User
import ru.garratra.base.db.UserDao
import ru.garratra.core__android.isEmailValid
import ru.garratra.data.Company
import ru.garratra.databinding.ActivityCheckoutShuttleUserDataBinding

class CheckShuttleUserDataActivity : BaseActivity(), ChooseCompanyBottomSheetDialogFragment.OnCompanyPass,
    TextWatcher {

    /**
     * Injected through Kodein; currentUser queries it again on every call rather than caching the
     * user.
     */
    internal val _userDao : UserDao by instance()
    /**
     * Null means no company chosen yet, which keeps the continue button disabled.
     */
    private var chosenCompany: Company? = null
    private var updateUserCall: Call<User>? = null

    private fun currentUser() = _userDao.getUser()

    lateinit var binding: ru.garratra.databinding.ActivityCheckoutShuttleUserDataBinding


    companion object {
        /**
         * Callers compare this code in onActivityResult to recognise the result of this screen.
         */
        const val UPDATE_SHUTTLE_REQUEST_CODE = 5434

        fun startActivity(activity: Activity) {
            activity.startActivityForResult(
                Intent(activity, CheckShuttleUserDataActivity::class.java),
                UPDATE_SHUTTLE_REQUEST_CODE
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCheckoutShuttleUserDataBinding.inflate(layoutInflater)
        val rootView = binding.root
        setContentView(rootView)
        setDefaultToolbar(R.string.user_shuttle_check)
        initUI()
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        updateContinueButton()
    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    private fun initUI() {
        binding.editTextEmail.setText(currentUser()?.email)
        binding.editTextStreet.setText(currentUser()?.street)
        binding.editTextTroika.setText(currentUser()?.troikaNumber)
        // A stored company name rebuilds chosenCompany with an empty first argument so the button
        // check can pass without reopening the bottom sheet; only its name is sent later.
        if (!currentUser()?.companyName.isNullOrEmpty()) {
            binding.companyTitle.setText(currentUser()?.companyName)
            chosenCompany = Company("", currentUser()?.companyName ?: "")
        }
        binding.editTextTroika.addTextChangedListener(this)
        binding.editTextStreet.addTextChangedListener(this)
        // Besides updating the button, this watcher clears the email error state that the continue
        // handler sets on an invalid address.
        binding.editTextEmail.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.errorTextEmail.isGone = true
                binding.editTextEmail.setBackgroundResource(R.drawable.bg_rounded_input_field)
                updateContinueButton()
            }

        })
        updateContinueButton()
        binding.chooseCompanyButton.setOnClickListener {
            ChooseCompanyBottomSheetDialogFragment.newInstance().show(supportFragmentManager,
                "ChooseCompanyBottomSheetDialogFragment")
        }
        binding.continueButton.setOnClickListener {
            // The button only requires a nonempty email, so the format is checked here, at click
            // time.
            if(binding.editTextEmail.text.toString().isEmailValid) {
                binding.errorTextEmail.isGone = true
                binding.errorTextEmail.setBackgroundResource(R.drawable.bg_rounded_input_field)
                binding.shuttleUserDataProgressbar.root.visibility = View.VISIBLE
                // The phone comes from the stored user, not from a field, so it is passed as null
                // when no user is stored.
                updateUserCall = (application as MGPApplication).defaultRequestService.updateProfile(
                    currentUser()?.phone,
                    binding.editTextStreet.text.toString(),
                    chosenCompany?.name,
                    binding.editTextEmail.text.toString(),
                    binding.editTextTroika.text.toString()
                )

                // The progress overlay is hidden in both callbacks, so it never stays visible
                // after the request ends.
                updateUserCall?.enqueue(object : retrofit2.Callback<User> {
                    override fun onFailure(call: Call<User>, t: Throwable) {
                        t.printStackTrace()
                        binding.shuttleUserDataProgressbar.root.visibility = View.GONE
                    }

                    override fun onResponse(call: Call<User>, response: Response<User>) {
                        binding.shuttleUserDataProgressbar.root.visibility = View.GONE
                        // A response without a body, such as an error status, leaves the screen
                        // open with the progress hidden and no message shown.
                        val user = response.body() ?: return
                        _userDao.updateUser(user)
                        setResult(Activity.RESULT_OK)
                        finish()
                    }

                })
            } else {
                binding.editTextEmail.setBackgroundResource(R.drawable.bg_rounded_input_field_error)
                binding.errorTextEmail.isGone = false
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the request if the activity is destroyed while it is still pending.
        updateUserCall?.cancel()
    }

    private fun updateContinueButton() {
        binding.continueButton.isEnabled = binding.let {
            // The Troika number must be exactly 10 characters: "123456789" with 9 keeps the button
            // disabled, while a tenth digit enables it if the other fields and the company are
            // set.
            it.editTextTroika.text.length == 10 &&
                    it.editTextStreet.text.isNotEmpty() &&
                    it.editTextEmail.text.isNotEmpty() &&
                    chosenCompany != null
        }
    }

    override fun onCompanyPass(company: Company) {
        this.chosenCompany = company
        binding.companyTitle.text = company.name
        updateContinueButton()
    }
}
