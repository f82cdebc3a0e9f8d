/*
 * A menu screen for digital passes that leads to listing, verifying or creating a pass, and closes
 * itself with a fade after each choice. Creating a pass may need authentication first. In that
 * case the auth screen starts with RC_REG_PASS, and onActivityResult continues to pass creation
 * when auth returns RESULT_OK.
 */
package ru.garratra.ui.quarantine

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import ru.garratra.BaseActivity
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.databinding.ActivityQurantineBinding
import ru.garratra.main.helpers.ActivityRequestHandler
import ru.garratra.ui.auth.AuthActivity
import ru.garratra.ui.quarantine.checkpass.QuarantineCheckPass
import ru.garratra.ui.quarantine.checkpass.QuarantineRegPass
import ru.garratra.ui.quarantine.getpass.PassListActivity
import ru.garratra.utils.Analytics

class QuarantineActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: ActivityQurantineBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityQurantineBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.quarantineActivityBack.setOnClickListener(this)
        binding.quarantineCheckPass.setOnClickListener(this)
        binding.quarantineGetPass.setOnClickListener(this)
        binding.quarantineRegPass.setOnClickListener(this)
    }

    /**
     * finishActivity runs after the default back handling so the fade transition is applied.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finishActivity()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.quarantineActivityBack -> finishActivity()
            R.id.quarantineGetPass -> {
                Analytics.reportEvent("tap_digital_pass_add")
                startActivity(Intent(this, PassListActivity::class.java))
                finishActivity()
            }
            R.id.quarantineRegPass -> {
                // The value is true when userIsGuestOrNotExist reports a guest or a missing user,
                // and that case sends the user to authentication instead of pass creation.
                val isAuthorized = (applicationContext as MGPApplication).userIsGuestOrNotExist()

                // Если гость
                if (isAuthorized) {
                    AuthActivity.showAuth(this, ActivityRequestHandler.RC_REG_PASS)
                }
                // Авторизован
                else startRegPassActivity()
            }
            R.id.quarantineCheckPass -> {
                Analytics.reportEvent("tap_digital_pass_verify")
                startActivity(Intent(this, QuarantineCheckPass::class.java))
                finishActivity()
            }
            else -> { }
        }

    }

    /**
     * Both the direct branch and the path after auth use this method, so the analytics event is
     * reported each time pass creation starts.
     */
    private fun startRegPassActivity() {
        Analytics.reportEvent("tap_create_digital_pass")
        startActivity(Intent(this, QuarantineRegPass::class.java))
        finishActivity()
    }

    /**
     * finish comes before overridePendingTransition so the fade applies to this screen as it
     * closes.
     */
    private fun finishActivity() {
        finish()
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both checks are needed, because a cancelled auth returns a different result code and
        // other requests use other request codes.
        if (resultCode == Activity.RESULT_OK && requestCode == ActivityRequestHandler.RC_REG_PASS) {
            startRegPassActivity()
        }
    }
}
