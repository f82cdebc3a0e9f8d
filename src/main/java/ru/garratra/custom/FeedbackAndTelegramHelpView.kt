/*
 * A linear layout offering help contacts. Its email button is wired at construction to open
 * FeedbackActivity with the URENT scooter title string and alias. The Telegram button becomes
 * visible and clickable only after configureTelegramBtn supplies a URL.
 */
package ru.garratra.custom

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import ru.garratra.R
import ru.garratra.databinding.ViewEmailAndTelegramHelpBinding
import ru.garratra.ui.feedback.FeedbackActivity
import ru.garratra.ui.scooters.urent.profile.ScooterUrentProfileActivity

class FeedbackAndTelegramHelpView(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    val binding = ViewEmailAndTelegramHelpBinding.inflate(LayoutInflater.from(context),
        this,
        true)

    constructor(context: Context) : this(context, null)

    init {
        setListeners()
    }

    private fun setListeners() {
        binding.writeToEmailButton.setOnClickListener { openFeedbackActivity() }
    }

    private fun openFeedbackActivity() {
        FeedbackActivity.startActivity(context,
            R.string.urent_profile_urent_scooters, ScooterUrentProfileActivity.Companion.Scooters.URENT.alias)
    }

    private fun openTelegramChat(telegramUrl: String) {
        // The URL string goes into an ACTION_VIEW intent as given; startActivity throws
        // ActivityNotFoundException if no installed app handles it.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(telegramUrl))
        context.startActivity(intent)
    }

    /**
     * Can be called again; each call replaces the click listener, so the most recent URL is the
     * one opened.
     */
    fun configureTelegramBtn(telegramUrl: String) {
        binding.writeToTelegramButton.visibility = VISIBLE
        binding.writeToTelegramButton.setOnClickListener { openTelegramChat(telegramUrl) }
    }
}
