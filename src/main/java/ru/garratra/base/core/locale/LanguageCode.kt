package ru.garratra.base.core.locale

/**
 * A language the app can be shown in, by its ISO 639-1 [code].
 */
data class LanguageCode private constructor(val code: String) {

    companion object {
        val russian = LanguageCode("ru")
        val english = LanguageCode("en")
        val chinese = LanguageCode("zh")
        val german = LanguageCode("de")
        val spanish = LanguageCode("es")
        val french = LanguageCode("fr")

        private val all = listOf(russian, english, chinese, german, spanish, french)

        /** The known language with this code (case-insensitive), or null. */
        fun tryFindByCode(code: String): LanguageCode? = all.firstOrNull { it.code.equals(code, ignoreCase = true) }
    }
}
