/*
 * Gson-mapped data classes for achievement payloads, nested under one holder class: achievement
 * lists with levels, point history, products, balance, notifications, login URL and service
 * selection. Each JSON key is fixed by @SerializedName, so Kotlin property names can change
 * without changing the wire format.
 */
package ru.garratra.feature__profile.data.model

import com.google.gson.annotations.SerializedName

class AchievementsData {
    data class AchievementList(
        @SerializedName("items")
        val items: List<AchievementListItems>
    )

    /**
     * The defaults for service and level apply only when this class is built from Kotlin code.
     * When Gson creates it without a no-arg constructor, an absent key leaves the field null even
     * though its type is non-null.
     */
    data class AchievementListItems(
        @SerializedName("id")
        val id: String,
        @SerializedName("name")
        val name: String,
        @SerializedName("description")
        val description: String,
        @SerializedName("expiresAt")
        val expiresAt: Int,
        @SerializedName("service")
        val service: AchievementService = AchievementService.ag,
        @SerializedName("icon")
        val icon: String,
        @SerializedName("progress")
        val progress: Float,
        @SerializedName("progressText")
        val progressText: String,
        @SerializedName("level")
        val level: AchievementListItemsLevel = AchievementListItemsLevel("", 0, "", 0)
    )

    /**
     * The default instance used by AchievementListItems has empty strings and zero for both number
     * and points.
     */
    data class AchievementListItemsLevel(
        @SerializedName("id")
        val id: String,
        @SerializedName("number")
        val number: Int,
        @SerializedName("description")
        val description: String,
        @SerializedName("points")
        val points: Int
    )

    object AchievementMessage

    data class AchievementHistory(
        @SerializedName("items")
        val items: List<AchievementHistoryItems>
    )

    /**
     * date is the only var here, so it can be reassigned after parsing. Both date and description
     * may be null when their keys are absent.
     */
    data class AchievementHistoryItems(
        @SerializedName("name")
        val name: String,
        @SerializedName("description")
        val description: String?,
        @SerializedName("icon")
        val icon: String,
        @SerializedName("amount")
        val amount: Int,
        @SerializedName("date")
        var date: Long?
    )

    data class AchievementProducts(
        @SerializedName("items")
        val items: List<AchievementProductsItems>
    )

    data class AchievementProductsItems(
        @SerializedName("id")
        val id: String,
        @SerializedName("name")
        val name: String,
        @SerializedName("price")
        val price: Int,
        @SerializedName("image")
        val image: String,
        @SerializedName("description")
        val description: String,
        @SerializedName("service")
        val service: AchievementService,
        @SerializedName("url")
        val url: String
    )

    data class AchievementLogin(
        @SerializedName("url")
        val url: String
    )

    /**
     * points holds a single total, while servicePoints splits it by service. ServicePoints reads
     * only the ag key, so no mt value is kept.
     */
    data class AchievementBalance(
        @SerializedName("points")
        val points: Int,
        @SerializedName("servicePoints")
        val servicePoints: ServicePoints
    )

    data class ServicePoints(
        @SerializedName("ag")
        val ag: Int
    )

    data class AchievementNotificationItems(
        @SerializedName("id")
        val id: String,
        @SerializedName("icon")
        val icon: String,
        @SerializedName("name")
        val name: String,
        @SerializedName("points")
        val points: Int,
        @SerializedName("progressText")
        val progressText: String
    )

    /**
     * Serializes as an object whose ids key holds the listed notification id strings.
     */
    data class AchievementNotificationMark(
        @SerializedName("ids")
        val ids: List<String>
    )

    data class ServiceDraw(
        @SerializedName("service")
        val service: AchievementService
    )

    /**
     * Constants match the lowercase JSON strings "ag" and "mt". Gson's enum adapter yields null
     * for any other string.
     */
    enum class AchievementService {
        @SerializedName("ag")
        ag,
        @SerializedName("mt")
        mt,
    }
}
