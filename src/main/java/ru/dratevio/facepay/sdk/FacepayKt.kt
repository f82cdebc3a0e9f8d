/*
 * Facepay companion entry points: each builder() call gives a fresh builder, and getInstance()
 * returns what build() stored.
 */
@file:JvmName("FacepayKt")

package ru.dratevio.facepay.sdk

import ru.dratevio.facepay.sdk.impl.model.FacepayInstance

fun Facepay.Companion.builder(): FacepayBuilder = FacepayBuilder()

fun Facepay.Companion.getInstance(): Facepay = FacepayInstance.instance
