/*
 * Supplies the three deeplink strings that FacePayManager passes to the Facepay builder.
 */
package ru.garratra.feature__facepay.utils

interface IFacePayDeeplink {
    fun getStartFacePay(): String
    fun getBankCardFacePay(): String
    fun getDeptRepayFacePay(): String
}
