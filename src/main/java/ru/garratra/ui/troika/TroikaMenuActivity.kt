/*
 * Shows the Troika card menu. It has a back button kept below the transparent status bar, a button
 * that slides in a payment-method menu, and an option that returns to the caller with a near-kiosk
 * flag. Picking bank card or Sber opens that payment screen and finishes this one; the Sber option
 * and its divider appear only when FunctionSwitcherHelper enables them. openEditMenu and
 * closeEditMenu read the display width and pass start and end values to animateEditMenu, which
 * moves the menu box and fades the menu layer.
 */
package ru.garratra.ui.troika

import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import ru.garratra.BaseActivity
import ru.garratra.R
import ru.garratra.utils.Analytics
import ru.garratra.utils.DisplayUtils
import ru.garratra.utils.FunctionSwitcherHelper
import ru.garratra.utils.Utils

class TroikaMenuActivity : BaseActivity() {

    companion object {
        /**
         * Extra key that the caller reads from the RESULT_OK intent. Only the near-kiosk button
         * sets it, always to true.
         */
        const val SHOW_NEAR_KIOSK = "shuttles"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        TroikaTroubleActivity.newInstance(this)
        DisplayUtils.setTransparentStatusBar(window)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_troika_menu)
        // A new Point holds 0 for y, so offsetY is 0 and the box starts untranslated.
        val point = Point()
        val offsetY = point.y.toFloat()
        val boxTroika = findViewById<ConstraintLayout>(R.id.dialogFragment) as View
        boxTroika.translationY = offsetY
        findViewById<View>(R.id.sberCardDivider).visibility =
            if (FunctionSwitcherHelper.isSberTroikaEnabled()) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(R.id.sberCard).visibility =
            if (FunctionSwitcherHelper.isSberTroikaEnabled()) View.VISIBLE else View.GONE
        findViewById<ImageView>(R.id.back).setOnClickListener { onBackPressed() }
        findViewById<Button>(R.id.troikaActivity).setOnClickListener {
            Analytics.reportEvent("top_up_troika_button")
            (findViewById<ConstraintLayout>(R.id.dialogFragmentMenu) as View).visibility = View.VISIBLE
            openEditMenu()
        }
        findViewById<TextView>(R.id.nearKioskButton).setOnClickListener {
            val data = Intent().putExtra(SHOW_NEAR_KIOSK, true)
            setResult(RESULT_OK, data)
            finish()
        }
        findViewById<TextView>(R.id.cancel).setOnClickListener { closeEditMenu() }
        findViewById<LinearLayout>(R.id.bankCard).setOnClickListener {
            Analytics.reportEvent("pay_troika_by_bank_card")
            startActivity(Intent(this, TroikaVTBActivity::class.java))
            // Finishing here means that going back from the payment screen skips this menu.
            finish()
        }
        findViewById<LinearLayout>(R.id.sberCard).setOnClickListener {
            Analytics.reportEvent("pay_troika_by_sber")
            startActivity(Intent(this, TroikaSberActivity::class.java))
            finish()
        }
        updateBackButtonsTopMargin()
    }

    private fun updateBackButtonsTopMargin() {
        val constraintSet = ConstraintSet()
        constraintSet.clone(findViewById(R.id.activityTroikaMenuBackground) as ConstraintLayout)
        // With a transparent status bar, content draws underneath it, so the back button's top
        // margin is set to the status bar height. The root's constraints are cloned, changed and
        // applied back to the same layout.
        constraintSet.setMargin(R.id.back, ConstraintSet.TOP, Utils.getStatusBarHeight(this))
        constraintSet.applyTo(findViewById(R.id.activityTroikaMenuBackground) as ConstraintLayout)
    }

    private fun openEditMenu() {
        val size = Point()
        windowManager.defaultDisplay.getSize(size)
        // The screen width is used as the vertical offset. On a 1080 px wide screen, the box
        // starts 1080 px down and slides to 0 while the layer fades from 0 to 1.
        val mOffsetY = size.x.toFloat()
        (findViewById<ConstraintLayout>(R.id.dialogFragmentMenu) as View).visibility = View.VISIBLE
        (findViewById<ConstraintLayout>(R.id.dialogFragment) as View).translationY = mOffsetY
        animateEditMenu(true, mOffsetY, 0f, 0f, 1f)
    }

    private fun closeEditMenu() {
        val size = Point()
        windowManager.defaultDisplay.getSize(size)
        val mOffsetX = size.x.toFloat()
        Utils.hideKeyboard(this)
        // Closing mirrors opening: the box slides down by the screen width and the layer fades to
        // 0. The layer stays VISIBLE and only stops being focusable and clickable.
        animateEditMenu(false, 0f, mOffsetX, 1f, 0f)
    }

    private fun animateEditMenu(menuVisible: Boolean, start: Float, end: Float, maskStart: Float, alphaEnd: Float) {
        (findViewById<ConstraintLayout>(R.id.dialogFragmentMenu) as View).isFocusable = menuVisible
        (findViewById<ConstraintLayout>(R.id.dialogFragmentMenu) as View).isClickable = menuVisible
        // Both animators run for 500 ms and start together, so the slide and the fade stay in
        // step. Their update listeners copy each frame's value onto the views.
        val animBoxTranslation = ValueAnimator.ofFloat(start, end)
        val animMaskAlpha = ValueAnimator.ofFloat(maskStart, alphaEnd)
        animBoxTranslation.duration = 500
        animBoxTranslation.start()
        animMaskAlpha.duration = 500
        animMaskAlpha.start()
        animMaskAlpha.addUpdateListener { animation ->
            val alpha = animation.animatedValue as Float
            (findViewById<ConstraintLayout>(R.id.dialogFragmentMenu) as View).alpha = alpha
        }
        animBoxTranslation.addUpdateListener { animation ->
            val mOffsetY = animation.animatedValue as Float
            (findViewById<ConstraintLayout>(R.id.dialogFragment) as View).translationY = mOffsetY
        }
    }
}
