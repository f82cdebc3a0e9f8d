package cydator.android

import android.content.Context
import kotlinx.serialization.json.Json
import java.util.Locale

/**
 *  Class helping retrieving correct localized dictionary from assets json file
 */
internal object LocalizedDictionary {

    /**
     *  Parses json file from assets based on T type matching
     *  @param context - app context
     *  @param assetFileName - file name to parse
     *  @param fallbackLanguage - fallback language code for localization
     */
    inline fun <reified T : Any> get(
        context: Context,
        assetFileName: String,
        fallbackLanguage: String = "ru"
    ): T {
        // The JSON top level must be an object keyed by language code.
        val dictionary: Map<String, T> = context.readFileFromAssets(
            assetFileName
        ).let {
            Json.decodeFromString(it)
        }

        // Only the language code is matched; the region is ignored.
        val language = Locale.getDefault().language

        // getValue throws NoSuchElementException when both keys are missing.
        return (dictionary[language] ?: dictionary.getValue(key = fallbackLanguage))
    }
}
