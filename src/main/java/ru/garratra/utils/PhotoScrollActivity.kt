/*
 * Shows one image full screen with pinch zoom. The companion's startActivity puts the image path
 * or URL into the intent, and onCreate reads it back and loads it with Glide into a TouchImageView
 * capped at 5x zoom. The arrow acts as the back button.
 */
package ru.garratra.utils

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.ortiz.touchview.TouchImageView
import ru.garratra.BaseActivity
import ru.garratra.R

class PhotoScrollActivity: BaseActivity() {
companion object {
    /**
     * The single extra key, written by startActivity and read in onCreate.
     */
    private const val PHOTO = "photo"

        @JvmStatic
        fun startActivity(ctx: Context, resource: String) {
            val intent = Intent(ctx, PhotoScrollActivity::class.java)
            intent.putExtra(PHOTO, resource)
            ctx.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.photo_scroll_activity)
        // This is null when the activity is started without the helper; it is passed to Glide as
        // is.
        val photoPath = intent.getStringExtra(PHOTO)

        // A custom target sets the drawable by hand once it is ready, rather than binding Glide to
        // the view directly.
        Glide.with(this).load(photoPath).into(object : SimpleTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                findViewById<TouchImageView>(R.id.backgroundImage).setImageDrawable(resource)
            }
        })
        // The zoom limit is set at once, before the image has loaded, on the same view.
        findViewById<TouchImageView>(R.id.backgroundImage).setMaxZoom(5f)

        findViewById<ImageView>(R.id.arrow).setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View?) {
                onBackPressed()
            }
        })
    }
}
