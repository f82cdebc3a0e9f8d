/*
 * Shows an error screen built entirely from intent extras. The companion's startActivity packs a
 * header, body, site link, image link and error type under the companion's keys, and onCreate
 * reads them back under the same keys and hands them to initUI. initUI fills the text views, shows
 * the link button only for a non-empty link, and wires both acceptBtn and goBackIv to finishError.
 * The background image is loaded from the given link through Glide, with a per-type fallback
 * drawable; without a link, the fallback is set directly.
 */
package ru.garratra.main.errors

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.annotation.IntDef
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import ru.garratra.BaseActivity
import ru.garratra.R
import ru.garratra.databinding.ActivityErrorBinding

class ErrorActivity : BaseActivity() {
    private lateinit var binding: ActivityErrorBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityErrorBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val headersRaw = intent.getStringExtra(ERROR_INFO_TEXT_HEADER)
        val textRaw = intent.getStringExtra(ERROR_INFO_TEXT_BODY)
        val siteLinkRaw = intent.getStringExtra(ERROR_INFO_SITE_LINK)
        val errorImageRaw = intent.getStringExtra(ERROR_INFO_IMAGE_LINK)
        // A missing ERROR_TYPE extra falls back to ERROR_UNKNOWN (-1), which
        // getDefaultErrorImageByErrorType handles in its else branch.
        val errorType = intent.getIntExtra(ERROR_TYPE, ERROR_UNKNOWN)
        // The fifth argument is false for both a null and an empty link, so "" hides the button
        // just like a missing extra.
        initUI(
            headersRaw,
            textRaw,
            siteLinkRaw,
            errorImageRaw,
            siteLinkRaw != null && siteLinkRaw.isNotEmpty(),
            errorType
        )
    }

    private fun initUI(
        headersRaw: String?,
        textRaw: String?,
        siteLinkRaw: String?,
        errorImageRaw: String?,
        isSiteLinkExists: Boolean,
        @ErrorType errorType: Int
    ) = with(binding){
        headerTv.text = headersRaw
        bodyTv.text = textRaw
        golinkBtn.visibility = if (isSiteLinkExists) {
            View.VISIBLE
        } else {
            // INVISIBLE hides the button but keeps its space in the layout.
            View.INVISIBLE
        }
        // Opens the link in the default browser app
        golinkBtn.setOnClickListener {
            // The returned intent has ACTION_MAIN and a selector that asks for an app in the
            // browser category; the link is attached to it as data below.
            val intent: Intent = Intent.makeMainSelectorActivity(
                Intent.ACTION_MAIN,
                Intent.CATEGORY_APP_BROWSER
            )
            // The button only takes clicks while visible, which happens only when the link is
            // non-empty.
            intent.setData(Uri.parse(siteLinkRaw))
            startActivity(intent)
        }
        acceptBtn.setOnClickListener {
            finishError()
        }
        goBackIv.setOnClickListener {
            finishError()
        }
        // An empty but non-null link still goes through Glide; if the load fails, the error()
        // drawable is shown instead.
        if (errorImageRaw != null) {
            Glide
                .with(applicationContext)
                .load(errorImageRaw)
                .error(getDefaultErrorImageByErrorType(errorType))
                .into(errorBackgroundImage)
        } else {
            errorBackgroundImage.setImageDrawable(getDefaultErrorImageByErrorType(errorType))
        }
    }

    /**
     * ERROR_MICROTRANSIT and every other value, ERROR_UNKNOWN included, resolve to the same
     * drawable resource; the result is nullable because ContextCompat.getDrawable is.
     */
    private fun getDefaultErrorImageByErrorType(@ErrorType errorType: Int): Drawable? {
        return when (errorType) {
            ERROR_MICROTRANSIT -> {
                ContextCompat.getDrawable(
                    this,
                    R.drawable.illustration_microtransit_doesn_t_work_stopped_working
                )
            }
            else -> {
                ContextCompat.getDrawable(
                    this,
                    R.drawable.illustration_microtransit_doesn_t_work_stopped_working
                )
            }
        }
    }

    /**
     * This is the single exit path shared by acceptBtn and goBackIv.
     */
    private fun finishError() {
        finish()
    }

    /**
     * With flag = false, an annotated Int must be exactly one listed value, not a combination.
     * SOURCE retention means this is a lint-time check only.
     */
    @IntDef(value = [ERROR_UNKNOWN, ERROR_MICROTRANSIT], flag = false)
    @Retention(AnnotationRetention.SOURCE)
    annotation class ErrorType

    companion object {
        @ErrorType
        const val ERROR_UNKNOWN = -1
        @ErrorType
        const val ERROR_MICROTRANSIT = 1

        /**
         * These keys are the contract between startActivity and onCreate; renaming one side
         * silently yields null extras on the other.
         */
        const val ERROR_INFO_TEXT_HEADER = "ERROR_INFO_TEXT_HEADER"
        const val ERROR_INFO_TEXT_BODY = "ERROR_INFO_TEXT_BODY"
        const val ERROR_INFO_SITE_LINK = "ERROR_INFO_SITE_LINK"
        const val ERROR_INFO_IMAGE_LINK = "ERROR_INFO_IMAGE_LINK"

        const val ERROR_TYPE = "ERROR_TYPE"

        @JvmStatic
        fun startActivity(
            ctx: Activity,
            @ErrorType errorType: Int,
            header: String?,
            body: String?,
            siteLink: String?,
            imageLink: String?,
        ) {
            val intent = Intent(ctx, ErrorActivity::class.java)
            intent.putExtra(ERROR_INFO_TEXT_HEADER, header)
            intent.putExtra(ERROR_INFO_TEXT_BODY, body)
            intent.putExtra(ERROR_INFO_SITE_LINK, siteLink)
            intent.putExtra(ERROR_INFO_IMAGE_LINK, imageLink)
            intent.putExtra(ERROR_TYPE, errorType)
            ctx.startActivity(intent)
        }
    }

}
