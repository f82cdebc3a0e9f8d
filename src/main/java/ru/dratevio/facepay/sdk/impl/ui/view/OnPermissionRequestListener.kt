/*
 * Callback that receives each permission request FacepayWebView's chrome client forwards.
 */
package ru.dratevio.facepay.sdk.impl.ui.view

import android.webkit.PermissionRequest

fun interface OnPermissionRequestListener {
    fun onPermissionRequest(request: PermissionRequest)
}
