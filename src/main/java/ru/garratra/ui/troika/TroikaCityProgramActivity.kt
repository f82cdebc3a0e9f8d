/*
 * Shows a screen about a city program, with a clickable image and a text view that mixes bold and
 * plain string resources with an inline drawable. onStart sets up both each time the activity
 * becomes visible. Tapping the image opens the installed app by its package name. If that app is
 * not installed, it opens the app's store listing through a market URI.
 */
package ru.garratra.ui.troika

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import ru.garratra.BaseActivity
import ru.garratra.R

class TroikaCityProgramActivity : BaseActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_troika_city_program)
        setDefaultToolbar(R.string.troika_city_program_title)

    }

    override fun onStart() {
        super.onStart()
        findViewById<ImageView>(R.id.googlePlay).setOnClickListener {
            launchApp()
        }
        // The img src is the name of a drawable resource, and the ImageGetter below looks it up by
        // that name.
        val htmlString = "<b>${getString(R.string.troika_city_program_join_start)}</b> ${getString(R.string.troika_city_program_join)} " +
                "<img align=\"middle\" src=\"ic_ava_gorodtroika\"> ${getString(R.string.troika_city_program_join_end)}"
        val imageGetter = Html.ImageGetter { source ->
            val id = resources.getIdentifier(source, "drawable", packageName)
            val d = resources.getDrawable(id)
            // Drawables start with empty bounds, so without this call the image would draw at zero
            // size.
            d.setBounds(0, 0, d.intrinsicWidth, d.intrinsicHeight)
            d
        }
        // The tag handler is null, so tags that Html does not handle are ignored.
        val spanned = Html.fromHtml(htmlString, imageGetter, null)
        findViewById<TextView>(R.id.textWithImage).text = spanned
    }

    private fun launchApp(){
        val packageName = "com.alterevit.gorod"
        // This returns null when the package is not installed or has no launcher activity, which
        // sends control to the store branch.
        val localIntent =  packageManager.getLaunchIntentForPackage(packageName)
        localIntent?.addCategory(Intent.CATEGORY_LAUNCHER)
        if (localIntent != null) {
            startActivity(localIntent)
        } else{
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("market://details?id=${packageName}")
            try {
                // The market URI only opens if an app handles it; otherwise the exception is
                // swallowed and the tap does nothing.
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // No app on the device can open market links.
            }
        }

    }
}
