/*
 * Shows a login form for a phone number and a card number, enables the login button only when both
 * fields are complete, and on a click either opens ProfileGorodActivity or slides a message view
 * (textOfPhone) in from the right edge. onCreate wires the text watchers and the phone mask, and
 * every later edit re-checks the button and hides the message if it is fully shown. The slide
 * distance is the screen width, so the message waits just off screen until it is animated in.
 */
package ru.garratra.ui.project_gorod

import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.redmadrobot.inputmask.MaskedTextChangedListener
import ru.garratra.BaseActivity
import ru.garratra.R
import ru.garratra.databinding.ActivityAutorizationGorodBinding

class AutorizationGorodActivity : BaseActivity() {

    private lateinit var binding: ActivityAutorizationGorodBinding

    private var phone: String = ""
    private var troika: String = ""
    /**
     * onCreate replaces this with the screen width in pixels. It is both the hidden offset of
     * textOfPhone and the distance each slide covers.
     */
    private var longAnim = 2000f
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAutorizationGorodBinding.inflate(layoutInflater)
        setContentView(binding.root)
        //получаем ширину экрана устройства
        val display = windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        longAnim = size.x.toFloat()
        // Places the message fully off screen to the right, so the first slide-in starts from
        // outside the view.
        binding.textOfPhone.translationX = longAnim
        setSupportActionBar(binding.includeToolbar.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
            binding.includeToolbar.toolbarTitle.text = getString(R.string.gorod_login)
        }

        edit(binding.editTextPhone)
        edit(binding.editTextTroika)
        onClickListener()
        activityButton()
        // With this mask, a fully typed number such as +7 999 999 99 99 is 16 characters (3 + 4 +
        // 4 + 3 + 2), which is the length activityButton requires.
        val listener = MaskedTextChangedListener(
            "+7 [000] [000] [00] [00]",
            true,
            binding.editTextPhone,
            null,
            object : MaskedTextChangedListener.ValueListener {
                override fun onTextChanged(
                    maskFilled: Boolean,
                    extractedValue: String,
                    formattedValue: String,
                    tailPlaceholder: String
                ) {
                    phone = extractedValue
                }
            }
        )
        binding.editTextPhone.addTextChangedListener(listener)
        binding.editTextPhone.onFocusChangeListener = listener
        binding.editTextPhone.hint = listener.placeholder()


    }

    private fun onClickListener() {
        val activity = this
        binding.goInGorod.setOnClickListener {

            phone = binding.editTextPhone.text.toString()
            troika = binding.editTextTroika.text.toString()
            // Only this exact formatted phone and card pair opens the profile screen; any other
            // pair slides the message in.
            if (phone == "+7 999 999 99 99" && troika == "1234567890") {
                activity.startActivity(Intent(activity, ProfileGorodActivity::class.java))
            } else activityCard(true)
        }
    }

    private fun activityButton() {
        val lenghtText2 = binding.editTextTroika.text.length
        val lenghtText = binding.editTextPhone.text.length

       // Runs from onCreate and after every edit, so the enabled state always follows the current
       // text lengths.
       binding.goInGorod.isEnabled = lenghtText == 16 && lenghtText2 == 10


    }

    private fun activityCard(activity: Boolean) {
        if (activity) {
            animate(longAnim, 0f)
        } else {
            // Sliding out only from translationX 0 stops repeated edits from restarting the
            // animation while the message is hidden or still moving.
            if (binding.textOfPhone.translationX == 0f)
                animate(0f, longAnim)
        }
    }

    private fun edit(editText: EditText) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                activityButton()
                activityCard(false)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }


        })
    }

    private fun animate(startValue: Float, endValue: Float) {
        val animator = ValueAnimator.ofFloat(startValue, endValue)
        animator.duration = 500
        animator.start()
        val activity = this

        animator.addUpdateListener {
            val animatedValue = it.animatedValue as Float
            activity.binding.textOfPhone.translationX = animatedValue
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }


}
