/*
 * Collects an email address and hands it to the hosting activity. The fragment registers itself as
 * the TextWatcher on the email field, so each keystroke re-validates the text and enables the send
 * button only for a non-empty address that CommonUtils.isEmailValid accepts. Clicking send passes
 * the current text to updateEmail on the host, which must be a TroikaVTBActivity.
 */
package ru.garratra.ui.troika

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import ru.garratra.R
import ru.garratra.utils.CommonUtils

class TroikaSetEmailFragment() : Fragment(), TextWatcher {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_troika_set_email, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as AppCompatActivity).setSupportActionBar(requireView().findViewById(R.id.toolbar))
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (activity as AppCompatActivity).supportActionBar?.setHomeButtonEnabled(true)
        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
        requireView().findViewById<TextView>(R.id.toolbarTitle).text =
                context?.getString(R.string.user_shuttle_check)

        requireView().findViewById<EditText>(R.id.emailEditText).addTextChangedListener(this)
        requireView().findViewById<Button>(R.id.sendEmailButton).setOnClickListener {
            updateEmail(requireView().findViewById<EditText>(R.id.emailEditText).text.toString())
        }
    }

    /**
     * Empty or null input returns false before the validator is called.
     */
    private fun validateEmail(email: String?): Boolean {
        if (TextUtils.isEmpty(email)) return false
        return CommonUtils.isEmailValid(email ?: "")
    }

    override fun afterTextChanged(s: Editable?) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    /**
     * Reads the field rather than s, so the check covers the same text the send button submits.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        requireView().findViewById<Button>(R.id.sendEmailButton).isEnabled =
            validateEmail(requireView().findViewById<EditText>(R.id.emailEditText).text.toString())
    }

    private fun updateEmail(email: String) {
        (activity as TroikaVTBActivity).updateEmail(email)
    }
}
