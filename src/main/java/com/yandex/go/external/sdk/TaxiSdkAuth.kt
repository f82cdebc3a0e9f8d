package com.yandex.go.external.sdk

interface TaxiSdkAuth {

    /**
     * Login and logout suspend, and their outcome comes back as a Result.
     */
    suspend fun login(): Result<Unit>

    suspend fun logout(): Result<Unit>

    /**
     * Non-suspending, so callers get the token right away; null when the user is signed out.
     */
    fun getAuthToken(): String?
}
