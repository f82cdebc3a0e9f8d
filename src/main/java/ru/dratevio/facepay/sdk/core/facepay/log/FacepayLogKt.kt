/*
 * Keeps a shared logger that stays null until enableFacepayLogging creates and stores one.
 */
@file:JvmName("FacepayLogKt")

package ru.dratevio.facepay.sdk.core.facepay.log

import cydator.metrolog.Metrolog
import cydator.metrolog.default_.create

var facepayLog: Metrolog? = null

fun enableFacepayLogging() {
    facepayLog = Metrolog.create("\uD83E\uDDEC",
        "FacepaySDK",
        true).value
}
