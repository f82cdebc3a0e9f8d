/*
 * Turns the stored function settings, read as a reactive stream, into a state flow of which
 * sign-in options are enabled, for the auth screen to observe.
 */
package ru.garratra.ui.auth.fragments.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.reactive.asFlow
import ru.garratra.base.db.FunctionsDao
import ru.garratra.ui.auth.fragments.phone.login.AuthMethodsUiState

class AuthViewModel(functionsDao: FunctionsDao) : ViewModel() {
    /**
     * Upstream stays collected for five seconds after the last subscriber leaves; until the first
     * record arrives, observers get the default state, and a null record yields all flags false.
     */
    val authUi: StateFlow<AuthMethodsUiState> = functionsDao.observeAllFunctions()
        .asFlow()
        .map { fn ->
            // Enabled auth methods are matched case-insensitively
            val methods = fn?.auth?.enabledMethods?.map { it.lowercase() }?.toSet() ?: emptySet()
            // Positional flags follow the order google, vk, email, ok; for example, enabled
            // methods ["Google","EMAIL"] give true, false, true, false.
            AuthMethodsUiState(
                methods.contains("google"),
                methods.contains("vk"),
                methods.contains("email"),
                methods.contains("ok")
            )
        }
        .flowOn(Dispatchers.IO)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = AuthMethodsUiState()
        )
}
