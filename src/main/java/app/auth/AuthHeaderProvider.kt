package app.auth

import app.service.AuthRepository

/**
 * Headers that carry the host app's sign-in to the web app's first page load.
 */
class AuthHeaderProvider(private val authRepository: AuthRepository) {

    fun authHeaders(): Map<String, String> {
        val token = authRepository.authToken
        return if (token.isNullOrBlank()) emptyMap() else mapOf("Authorization" to "Bearer $token")
    }
}
