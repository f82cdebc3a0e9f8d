/*
 * Flags for which sign-in options to show; all start hidden.
 */
package ru.garratra.ui.auth.fragments.phone.login

data class AuthMethodsUiState(
    val showGoogle: Boolean = false,
    val showVk: Boolean = false,
    val showEmail: Boolean = false,
    val showOk: Boolean = false,
)
