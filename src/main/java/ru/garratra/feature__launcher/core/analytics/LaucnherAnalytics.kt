/*
 * Groups the launcher's analytics strings into nested objects. Screen holds names for the
 * onboarding, first start and language selection screens. Onboarding holds the skip tap, and
 * FirstStart holds the start tap, the language tap and the two language dialog actions. All are
 * compile-time constants.
 */
package ru.garratra.feature__launcher.core.analytics

/**
 * Containing analytics events and constants from feature__launcher
 */
object LaucnherAnalytics {

    /**
     * Screen-analytics
     */
    object Screen {

        const val onboarding = "onboarding"

        const val firstStart = "first_start"

        const val selectLanguage = "first_start_select_language"

    }

    /**
     * Onboarding analytics
     */
    object Onboarding {

        const val onboardingClickSkip = "onboarding_click_skip"
    }

    /**
     * Part of 'first_start_' analytics
     */
    object FirstStart {
        const val firstStartClickStart = "first_start_click_start"

        const val firstStartClickSelectLanguage = "first_start_click_select_language"

        const val firstStartSelectLanguageDismiss = "first_start_select_language_click_dismiss"

        const val firstStartSelectLanguageSelect = "first_start_select_language_click_select"
    }
}
