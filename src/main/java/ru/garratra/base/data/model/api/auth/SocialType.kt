/*
 * Social sign-in providers; Gson reads and writes Google as "google".
 */
package ru.garratra.base.data.model.api.auth

import com.google.gson.annotations.SerializedName

enum class SocialType {
    @SerializedName("google")
    Google
}
