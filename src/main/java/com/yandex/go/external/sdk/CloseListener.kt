/*
 * Single-method callback the SDK host implements to handle a turboapp close request.
 */
package com.yandex.go.external.sdk

fun interface CloseListener {
    fun closeTurboapp()
}
