/*
 * Serializable pair of optional push tokens, each null when missing.
 */
package com.yandex.go.platform.js_api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public class JsPushToken(
    @SerialName(value = "gcmToken")
    public val fcmToken: String? = null,
    public val hmsToken: String? = null,
)
