/*
 * Lets the user switch the app to one of six languages, showing only the languages listed as
 * enabled and marking the current one. onCreate reads the current language once and wires click
 * handlers for every other language. It then collects the enabled-locale list from the DAO stream
 * and passes it to render, which decides row and check-mark visibility. Choosing a language goes
 * through setLocale, which saves the choice and then restarts the whole process.
 */
package ru.garratra.ui.settings

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import java.util.Locale
import kotlinx.coroutines.launch
import kotlinx.coroutines.reactive.collect
import org.kodein.di.instance
import ru.garratra.BaseActivity
import ru.garratra.R
import ru.garratra.base.db.FunctionsDao
import ru.garratra.databinding.ActivityChooseLanguageBinding
import ru.garratra.utils.Utils

class ChooseLanguageActivity : BaseActivity() {
    private lateinit var binding: ActivityChooseLanguageBinding

    private val _functionsDao: FunctionsDao by instance()

    companion object {
        private const val RU = "ru"
        private const val EN = "en"
        private const val ZH = "zh"
        private const val FR = "fr"
        private const val DE = "de"
        private const val ES = "es"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChooseLanguageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The saved "locale" preference is used first. Utils.getLocaleString is only the fallback
        // when that key is absent, and RU is used only if both give null. Passing the value
        // through Locale(...).language lowercases it to the form compared below.
        val language =
            Locale(
                PreferenceManager.getDefaultSharedPreferences(this)
                    .getString("locale", Utils.getLocaleString(this)) ?: RU,
            ).language
        // The current language's row gets no listener and is made non-clickable, so tapping it can
        // never restart the app into the same locale. The same pattern repeats for each of the six
        // codes.
        if (language != RU) {
            binding.changeRu.setOnClickListener { setLocale(RU) }
        } else {
            binding.changeRu.isClickable = false
        }
        if (language != EN) {
            binding.changeEn.setOnClickListener { setLocale(EN) }
        } else {
            binding.changeEn.isClickable = false
        }
        if (language != ZH) {
            binding.changeZh.setOnClickListener { setLocale(ZH) }
        } else {
            binding.changeZh.isClickable = false
        }
        if (language != FR) {
            binding.changeFr.setOnClickListener { setLocale(FR) }
        } else {
            binding.changeFr.isClickable = false
        }
        if (language != DE) {
            binding.changeDe.setOnClickListener { setLocale(DE) }
        } else {
            binding.changeDe.isClickable = false
        }
        if (language != ES) {
            binding.changeEs.setOnClickListener { setLocale(ES) }
        } else {
            binding.changeEs.isClickable = false
        }

        // Collection is tied to lifecycleScope, so it stops when the activity is destroyed.
        // distinctUntilChanged skips a re-render when other function data changes but
        // enabledLocales stays equal.
        lifecycleScope.launch {
            _functionsDao
                .observeAllFunctions()
                .map { functions ->
                    functions.enabledLocales
                }
                .distinctUntilChanged()
                .collect { enabledLocales ->
                    render(language, enabledLocales)
                }
        }
    }

    /**
     * A row is shown only if its code is in enabledLocales, so an empty list hides all six rows.
     * The check mark is only ever set to VISIBLE, for the passed locale alone; a code outside the
     * six shows no check.
     */
    private fun render(locale: String, enabledLocales: List<String>) {
        binding.changeRu.visibility = if (enabledLocales.contains(RU)) View.VISIBLE else View.GONE
        binding.changeEn.visibility = if (enabledLocales.contains(EN)) View.VISIBLE else View.GONE
        binding.changeZh.visibility = if (enabledLocales.contains(ZH)) View.VISIBLE else View.GONE
        binding.changeFr.visibility = if (enabledLocales.contains(FR)) View.VISIBLE else View.GONE
        binding.changeDe.visibility = if (enabledLocales.contains(DE)) View.VISIBLE else View.GONE
        binding.changeEs.visibility = if (enabledLocales.contains(ES)) View.VISIBLE else View.GONE

        when (locale) {
            RU -> binding.imageEnableRu.visibility = View.VISIBLE
            EN -> binding.imageEnableEn.visibility = View.VISIBLE
            ZH -> binding.imageEnableZh.visibility = View.VISIBLE
            FR -> binding.imageEnableFr.visibility = View.VISIBLE
            DE -> binding.imageEnableDe.visibility = View.VISIBLE
            ES -> binding.imageEnableEs.visibility = View.VISIBLE
        }
    }

    /**
     * commit() writes synchronously, so the new value is on disk before restartApplication ends
     * the process. An asynchronous apply() could be lost at exit.
     */
    private fun setLocale(locale: String) {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("locale", locale)
            .commit()
        restartApplication()
    }

    // Relaunches the app from its launcher activity and kills the process so the new locale applies everywhere.
    private fun restartApplication() {
        val context = baseContext
        val pm: PackageManager = context.packageManager
        val intent = pm.getLaunchIntentForPackage(context.packageName)

        startActivity(Intent.makeRestartActivityTask(intent?.component))
        // The fade transition applies to the relaunched task, just before the process is
        // terminated.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        Runtime.getRuntime().exit(0)
    }
}
