/*
 * Shows the about-app screen. It inflates the layout, sets the default toolbar titled about_app,
 * and writes the localized "version" label followed by a fixed version string.
 */
package ru.garratra.ui.settings

import android.os.Bundle
import ru.garratra.BaseActivity
import ru.garratra.R
import ru.garratra.databinding.ActivityAboutAppBinding
import ru.garratra.utils.Utils

class AboutAppActivity : BaseActivity() {
    private lateinit var binding: ActivityAboutAppBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAboutAppBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setDefaultToolbar(R.string.about_app)
        binding.mtLogoAbout
            .setOnClickListener {
        }
        // Formatted with the app's own locale, so the label and the version are joined by a single
        // space.
        binding.version.text = String.format(Utils.getLocale(this)
            , "%s %s", getString(R.string.version), "9.8.1")
    }
}
