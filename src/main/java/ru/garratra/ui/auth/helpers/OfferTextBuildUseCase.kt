package ru.garratra.ui.auth.helpers

import android.content.Context
import androidx.core.text.HtmlCompat
import ru.garratra.R

/**
 * Builds the consent line under the phone forms: the politics-and-privacy text with its link, to be
 * shown in a TextView with LinkMovementMethod.
 */
object OfferTextBuildUseCase {

    operator fun invoke(context: Context): CharSequence =
        HtmlCompat.fromHtml(
            context.getString(R.string.auth__phone___politics_and_privacy),
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
}
