/*
 * Supplies the application id and secret as byte arrays; every getter call builds a new array.
 */
package ru.dratevio.facepay.sdk.auth.security

object StfCredentials {
    /**
     * Application ID
     */
    val id: ByteArray
        get() = "YOUR_STF_APP_ID".toByteArray()

    /**
     * Application Secret
     */
    val secret: ByteArray
        get() = "YOUR_STF_APP_SECRET".toByteArray()
}
