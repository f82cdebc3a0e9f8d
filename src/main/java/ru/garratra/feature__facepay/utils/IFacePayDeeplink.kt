package ru.garratra.feature__facepay.utils

/**
 * Deeplink strings handed to the Facepay SDK during init.
 */
interface IFacePayDeeplink {
    val startFacePay: String
    val bankCardFacePay: String
    val deptRepayFacePay: String
}
