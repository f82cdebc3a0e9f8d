/*
 * Base URLs for card and repayment deeplinks, which the MT and DEFAULT modes require.
 */
package ru.dratevio.facepay.sdk

data class DeeplinkBaseUrls(
    val bankCardLinkBaseUrl : String,
    val deptRepaymentBaseUrl : String
)
