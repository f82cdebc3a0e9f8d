/*
 * Shows a confirmation screen after an escort request is submitted. Callers start it through the
 * companion startActivity, which stores the request id in the intent under SUCCESS_REQUEST_ID.
 * onCreate reads that id back, puts it into the formatted title string and paints the status bar
 * white. Both buttons close the screen.
 */
package ru.garratra.ui.escort.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import ru.garratra.R
import ru.garratra.databinding.ActivitySuccessEscortBinding

class SuccessEscortActivity : AppCompatActivity() {
    private lateinit var binding: ActivitySuccessEscortBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySuccessEscortBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Has to run after setContentView has set up the window.
        setWhiteSystemUI()

        // If the extra is missing, the title is formatted with an empty string.
        val successRequestId = intent.getStringExtra(SUCCESS_REQUEST_ID) ?: ""
        binding.escortSuccessTitleText.text =
            resources.getString(R.string.assistance_submitted_successfully, successRequestId)
        initUI()
    }

    private fun initUI() {
        binding.escortSuccessContinueButton.setOnClickListener { finish() }
        binding.escortSuccessCloseButton.setOnClickListener { finish() }
    }

    /**
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS has to be set, and the translucent flag cleared, for
     * statusBarColor to take effect.
     */
    private fun setWhiteSystemUI() {
        val window = window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = resources.getColor(R.color.white)
    }

    companion object {
        /**
         * onCreate uses the same key to read the id back.
         */
        const val SUCCESS_REQUEST_ID = "SUCCESS_REQUEST_ID"
        @JvmStatic
        fun startActivity(ctx: Context, successRequestId: String) {
            val intent = Intent(ctx, SuccessEscortActivity::class.java)
            intent.putExtra(SUCCESS_REQUEST_ID, successRequestId)
            ctx.startActivity(intent)
        }
    }
}
