/*
 * Builds the toolbar that replaces a card's short view as the card slides up, and keeps it in step
 * with the slide. addToolbar must run first: it inflates the toolbar into the container, sizes it,
 * hides it and computes the slide threshold. The other methods work through nullable fields and do
 * nothing before that call. onSlide takes the card's slide offset and cross-fades the toolbar
 * against the short view. Close clicks go to CardToolbarInterface.
 */
package ru.garratra.card.view

import android.content.res.Resources
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat

import com.google.android.material.appbar.AppBarLayout

import ru.garratra.R
import ru.garratra.utils.Utils

class CardToolbarHelper {
    private var offsetToolbar: Float = 0f
    private var toolbarLayout: AppBarLayout? = null
    private var container: ViewGroup? = null
    private var cardTag: String? = null
    private var toolbarActionInterface: CardToolbarInterface? = null
    private var shortView: View? = null


    fun addToolbar(
        container: ViewGroup?,
        cardToolbarInterface: CardToolbarInterface,
        sView: View,
        cardTag: String
    ) {
        this.cardTag = cardTag
        this.container = container
        this.shortView = sView
        this.toolbarActionInterface = cardToolbarInterface
        toolbarLayout = LayoutInflater.from(container?.context)
            .inflate(R.layout.toolbar_card, container, false) as AppBarLayout
        val cardToolbar = toolbarLayout?.findViewById<AppBarLayout>(R.id.cardToolbar)

        // The tag lets removeToolbar find this view again inside the container.
        toolbarLayout?.tag = cardTag
        var toolbarParams = cardToolbar?.layoutParams
        var toolbarHeight =
            container?.context?.resources?.getDimension(R.dimen.toolbar_card_height)?.toInt()
        // The height is the status bar plus the toolbar dimension, or only the status bar when
        // there is no context.
        toolbarParams?.height = Utils.getStatusBarHeight(container?.context) + (toolbarHeight ?: 0)
        cardToolbar?.layoutParams = toolbarParams
        container?.addView(toolbarLayout)
        toolbarLayout?.visibility = View.GONE // Скрываем меню
        // Elevation is applied on the main thread 500 ms after the toolbar is added.
        Handler(Looper.getMainLooper()).postDelayed({
            ViewCompat.setElevation(toolbarLayout!!, 40f)
        }, 500)
        // Worked example: a 2000 px screen with an 80 px status bar and a 120 px toolbar gives
        // (2000 − 200) / 2000 = 0.9.
        val height = Resources.getSystem().displayMetrics.heightPixels
        // доля высоты экрана, после которой карточка показывает тулбар
        offsetToolbar =
            (height - (Utils.getStatusBarHeight(container?.context) + (toolbarHeight ?: 0))) / height.toFloat()
        setListeners()

    }

    /**
     * This is called again after setCustomView, because clearing the children drops the original
     * close button.
     */
    private fun setListeners() {
        toolbarLayout?.findViewById<ImageButton>(R.id.closeCardButton)?.setOnClickListener {
            toolbarActionInterface?.closeAction()
        }
    }

    fun setToolbarTitle(titleText: String, imageCongestion: Bitmap? = null) {
        // Posting to the main looper lets callers on any thread set the title. A null bitmap
        // leaves the previous image in place.
        Handler(Looper.getMainLooper()).post {
            val titleView = toolbarLayout?.findViewById<TextView>(R.id.cardToolbarTitle)
            var layoutParams = toolbarLayout?.findViewById<ImageView>(R.id.congestionImage)
            titleView?.text = titleText
            if (imageCongestion != null && layoutParams != null)
                layoutParams.setImageBitmap(imageCongestion)
        }

    }


    interface CardToolbarInterface {
        fun closeAction()
    }

    fun setCustomView(layoutId: Int) {
        // After the children are cleared, this lookup can match only toolbarLayout itself. The
        // custom view is added only when the root carries the cardToolbar id.
        toolbarLayout?.removeAllViews()
        var layoutContainer = toolbarLayout?.findViewById<AppBarLayout>(R.id.cardToolbar)
        container?.context?.let { context ->
            val customView = LayoutInflater.from(context)
                .inflate(layoutId, toolbarLayout, false) as ConstraintLayout
            layoutContainer?.addView(customView)
            setListeners()
        }
    }

    /**
     * With a threshold of 0.9 and a slideOffset of 0.95, alpha = 0.05 / 0.1 = 0.5, so both views
     * are half opaque. At 1.0 the toolbar is fully shown. At or below the threshold the toolbar is
     * hidden.
     */
    fun onSlide(slideOffset: Float) {
        if (slideOffset > offsetToolbar) {
            val alpha = (1 - slideOffset) / (1 - offsetToolbar)
            toolbarLayout?.setAlpha(1 - alpha)
            toolbarLayout?.setVisibility(View.VISIBLE)
            shortView?.setAlpha(alpha)
        } else {
            toolbarLayout?.setAlpha(0f)
            toolbarLayout?.setVisibility(View.GONE)
            shortView?.setAlpha(1f)
        }
    }

    /**
     * The fields are not cleared here, so isCardToolbarInitial stays true afterwards.
     */
    fun removeToolbar() {
        container?.findViewWithTag<AppBarLayout>(cardTag)
            .apply { container?.removeView(this) }
    }

    /**
     * This is true once addToolbar has stored a non-null container.
     */
    val isCardToolbarInitial: Boolean
        get() = container != null
}
