/*
 * Three permission states, each carrying a lowercase name separate from its constant.
 */
package com.yandex.go.platform.js_api.models

public enum class PermissionState(public val stateName: String) {
    GRANTED("granted"),
    DENIED("denied"),
    PROMPT("prompt"),
}
