/*
 * Full-screen hint that plays an animated GIF from the app assets with Glide. The hint closes with
 * a fade when the background is tapped or Back is pressed. When the activity is destroyed, it
 * stores true under HINT_SHOWN in the default shared preferences. Because the flag is written in
 * onDestroy, it is set however the activity ends.
 */
package ru.garratra.ui.favorites

import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.preference.PreferenceManager
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.target.DrawableImageViewTarget
import ru.garratra.BaseActivity
import ru.garratra.R
import ru.garratra.databinding.ActivityFavoriteRouteSwipeLayoutBinding

/**
 * Activity для отображения подсказки о свайпе в списке избранных маршрутов
 */
class FavoriteRouteSwipeHintActivity : BaseActivity() {

    /**
     * Key in the default shared preferences; onDestroy writes true to it.
     */
    companion object {

        /** Флаг, показан ли hint  */
        const val HINT_SHOWN = "hint_shown"
    }

    private lateinit var binding: ActivityFavoriteRouteSwipeLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFavoriteRouteSwipeLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.handSwipeHintBackground.setOnClickListener {
            finish()
            // Called right after finish so the fade animations replace the default exit
            // transition.
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        }
        // Glide is bound to the application context, not to this activity.
        val requestManager = Glide.with(applicationContext)

        val gifRequest: RequestBuilder<Drawable> = requestManager.load("file:///android_asset/tutorial_swipe.gif")
        gifRequest.into(DrawableImageViewTarget(binding.gifView))
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    override fun onDestroy() {
        super.onDestroy()
        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
        // apply saves asynchronously. onDestroy also runs when the activity is recreated, for
        // example on rotation, so the flag is set then too.
        preferences.edit().putBoolean(HINT_SHOWN, true).apply()
    }

}
