/*
 * Shows a promo screen under a transparent status bar, with buttons to take a photo or go back.
 * Take photo logs an analytics event and opens the onboarding tutorial of type 13. When that
 * tutorial returns RESULT_OK under request code 8198 with type 13, or permission request 999111 is
 * granted, the photo scan screen opens.
 */
package ru.garratra.ui.facepay

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import ru.garratra.BaseActivity
import ru.garratra.R
import ru.garratra.main.onboarding.TutorialActivity
import ru.garratra.utils.Analytics
import ru.garratra.utils.DisplayUtils
import ru.garratra.utils.Utils

class FacePayPromoActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the window is set up before content attaches; the
        // padding below then keeps the layout clear of the status bar.
        DisplayUtils.setTransparentStatusBar(window)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_face_pay_promo)
        (findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).setPadding(0, Utils.getStatusBarHeight(this), 0, 0)

        findViewById<Button>(R.id.facePayPromoTakePhoto).setOnClickListener {
            Analytics.reportEvent("facepay_take_a_pic_button")
            TutorialActivity.startActivityOnBoarding(this, 13)
        }

        findViewById<ImageView>(R.id.facePayPromoBackButton).setOnClickListener {
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 8198 is handled; the type checked must match the 13 passed on the
        // button tap.
        if (resultCode == RESULT_OK && requestCode == 8198) {
            // getInt yields 0 for a missing key, so a result without tutorial_type never matches
            // 13.
            data?.extras?.getInt("tutorial_type")?.run {
                if (this == 13) FacePayScanPhotoActivity.startActivity(this@FacePayPromoActivity, true)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Other request codes go to the default handling.
        if (requestCode == 999111) {
            // Empty results mean the permission request was cancelled
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                FacePayScanPhotoActivity.startActivity(this, true)
        } else super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    companion object {
        @JvmStatic
        fun startActivity(context: Context) {
            val intent = Intent(context, FacePayPromoActivity::class.java)
            context.startActivity(intent)
        }
    }
}
