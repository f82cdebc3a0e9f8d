/*
 * Names the selectable environments; Gson maps each constant to and from its SerializedName string
 * instead of its Kotlin name.
 */
package ru.garratra.base.core.settings

import com.google.gson.annotations.SerializedName

enum class Environment {
    @SerializedName("prod") Production,
    @SerializedName("dev") Test,
    @SerializedName("test-2") Test2,
    @SerializedName("test-3") Test3,
    @SerializedName("stage") Stage,
    @SerializedName("mock") Mock
}
