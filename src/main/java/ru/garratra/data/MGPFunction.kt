/*
 * Holds on/off flags for optional app functions, each one nullable with a default. Bicycle and
 * scooter settings are nested as separate objects.
 */
package ru.garratra.data

data class MGPFunction(
    val immuneCertVerification: Boolean? = false,
    val topUpTroikaThroughSberOnline: Boolean? = false,
    val urentRentIsAvailable: Boolean? = false,
    val facePayIsAvailable: Boolean? = false,
    val velobike: Velobike? = null,
    val scooter: Scooter? = null
) {
    /**
     * By default showNear and showOnMap are on, and the other flags are off.
     */
    data class Velobike(
        val enableSubscriptionPurchase: Boolean? = false,
        val enableDebtRepayment: Boolean? = false,
        val showNear: Boolean? = true,
        val winterTime: Boolean? = false,
        val showOnMap: Boolean? = true,
    )

    data class Scooter(
        val showNear: Boolean? = true,
        val winterTime: Boolean? = false,
        val showOnMap: Boolean? = true,
    )
}
