/*
 * Lists three navigation kinds, each serialized under a snake-case name such as push or
 * internal_deeplink.
 */
package com.yandex.go.platform.web_api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class NavigationType {
    @SerialName("external_deeplink")
    EXTERNAL_DEEPLINK,

    @SerialName("internal_deeplink")
    INTERNAL_DEEPLINK,

    @SerialName("push")
    PUSH;

    companion object
}
