package com.yandex.go.external.sdk

interface TaxiSdkAuth {

    /**
     * Login and logout suspend, and their outcome comes back as a Result.
     */
    suspend fun login(): Result<Unit>

    suspend fun logout(): Result<Unit>

    /**
     * Non-suspending and non-null, so callers get a token string right away.
     */
    fun getAuthToken(): String
}
