/*
 * Gson-mapped models for an achievements feature, covering achievement lists with levels and
 * progress, point history, balances, products, a login URL and notifications. Each model is a
 * plain holder nested in AchievementsData, with JSON keys taken from SerializedName rather than
 * from property names. List-style responses share one shape: a wrapper with a single "items" array
 * of item objects.
 */
package ru.garratra.profile.data.model

import com.google.gson.annotations.SerializedName

class AchievementsData {

    object AchievementMessage

    data class AchievementListItemsLevel(
        @SerializedName("id") val id: String,
        @SerializedName("number") val number: Int,
        @SerializedName("description") val description: String,
        @SerializedName("points") val points: Int,
    )

    data class AchievementListItems(
        @SerializedName("id") val id: String,
        @SerializedName("name") val name: String,
        @SerializedName("description") val description: String,
        @SerializedName("expiresAt") val expiresAt: Int,
        @SerializedName("service") val service: AchievementService = AchievementService.ag,
        @SerializedName("icon") val icon: String,
        @SerializedName("progress") val progress: Float,
        @SerializedName("progressText") val progressText: String,
        @SerializedName("level") val level: AchievementListItemsLevel = AchievementListItemsLevel(
            "", 0, "", 0
        )
    )

    data class AchievementList(@SerializedName("items") val items: List<AchievementListItems>)

    /**
     * description and date are nullable, so callers must handle JSON where those keys are missing
     * or null; date is a var and can be reassigned after parsing.
     */
    data class AchievementHistoryItems(
        @SerializedName("name") val name: String,
        @SerializedName("description") val description: String?,
        @SerializedName("icon") val icon: String,
        @SerializedName("amount") val amount: Int,
        @SerializedName("date") var date: Long?
    )

    data class AchievementHistory(@SerializedName("items") val items: List<AchievementHistoryItems>)

    /**
     * Only the "ag" key is read; Gson skips any other service keys in the same object.
     */
    data class ServicePoints(@SerializedName("ag") val ag: Int)
    data class AchievementBalance(
        @SerializedName("points") val points: Int,
        @SerializedName("servicePoints") val servicePoints: ServicePoints
    )

    /**
     * Serializes as a single-field object, for example {"service":"mt"} for AchievementService.mt.
     */
    data class ServiceDraw(@SerializedName("service") val service: AchievementService)

    enum class AchievementService {
        // The annotations fix the JSON strings to "ag" and "mt", so renaming a constant keeps the
        // wire value unchanged.
        @SerializedName("ag")
        ag,

        @SerializedName("mt")
        mt
    }

    data class AchievementProductsItems(
        @SerializedName("id") val id: String,
        @SerializedName("name") val name: String,
        @SerializedName("price") val price: Int,
        @SerializedName("image") val image: String,
        @SerializedName("description") val description: String,
        @SerializedName("service") val service: AchievementService,
        @SerializedName("url") val url: String,
    )

    data class AchievementProducts(
        @SerializedName("items") val items: List<AchievementProductsItems>
    )

    data class AchievementLogin(@SerializedName("url") val url: String)

    data class AchievementNotificationItems(
        @SerializedName("id") val id: String,
        @SerializedName("icon") val icon: String,
        @SerializedName("name") val name: String,
        @SerializedName("points") val points: Int,
        @SerializedName("progressText") val progressText: String,
    )

    /**
     * Body listing notification ids, written as {"ids":[...]}.
     */
    data class AchievementNotificationMark(@SerializedName("ids") val ids: List<String>)

}
