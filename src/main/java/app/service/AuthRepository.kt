package app.service

import app.model.PhoneParams
import app.model.UserProfile

/**
 * Suspending calls report their outcome through Result, while isLoggedIn, isReady and getAuthToken
 * answer synchronously.
 */
interface AuthRepository {
    suspend fun verifyPhone(params: PhoneParams): Result<Unit>
    suspend fun loadUser(): Result<UserProfile>
    fun isLoggedIn(): Boolean
    suspend fun refreshToken(): Result<Unit>
    fun isReady(): Boolean
    suspend fun fetchUser(): Result<UserProfile>
    fun getAuthToken(): String
    suspend fun login(): Result<UserProfile>
    suspend fun logout(): Result<Unit>
}
