package app.service

import app.model.PhoneParams
import app.model.UserProfile

/**
 * Suspending calls report their outcome through Result, while isLoggedIn, isReady and authToken
 * answer synchronously.
 */
interface AuthRepository {
    suspend fun verifyPhone(params: PhoneParams?): Result<Unit>
    suspend fun loadUser(): Result<UserProfile>
    fun isLoggedIn(): Boolean
    suspend fun refreshToken(): Result<Unit>
    fun isReady(): Boolean
    suspend fun fetchUser(): Result<UserProfile?>
    val authToken: String?
    suspend fun login(): Result<UserProfile?>
    suspend fun logout(): Result<Unit>
}
