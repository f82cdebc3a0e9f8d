package ru.dratevio.facepay.sdk

import android.content.Context

import java.io.File

import kotlinx.coroutines.flow.StateFlow

interface Facepay {

    /**
     * Left empty so that builder() and getInstance() can be called as Facepay.builder() and
     * Facepay.getInstance().
     */
    companion object

    /**
     * Applies user tokens.
     * @param accessToken access token
     * @param refreshToken refresh token
     */
    fun applyTokens(accessToken: String, refreshToken: String)

    /**
     * Logout.
     * @param onSuccessLogout will be called on logout action success
     */
    fun logout(onSuccessLogout: (() -> Unit)? = null)

    fun start(context: Context)

    /**
     * Sets active toggles.
     */
    fun setToggles(toggles: String)

    /**
     * Get active toggles.
     */
    fun getToggles(): StateFlow<String?>

    /**
     * Takes a Context on each call, because the instance keeps none through this interface.
     */
    fun getDebugInformationFile(context: Context): File
}
