/*
 * Holds the callback strings for the success, fail or decline, and cancel outcomes of bank card
 * linking and dept repayment, in a form kotlinx.serialization can encode and decode.
 */
package ru.dratevio.facepay.sdk.impl.model

import kotlinx.serialization.Serializable

@Serializable
internal data class WebDeeplinks(
    val bankCardLinkCallbackSuccess: String,
    val bankCardLinkCallbackFail: String,
    val bankCardLinkCallbackCancel: String,
    val deptRepaymentCallbackSuccess: String,
    val deptRepaymentCallbackDecline: String,
    val deptRepaymentCallbackCancel: String,
)
