/*
 * Lists the push types. Each ties the server type string that PushModelCreator matches against to
 * a notification channel name and a group number. The SerializedName annotations give the strings
 * Gson uses for each constant. For most entries that string equals originalType.
 */
package ru.garratra.fcm

import com.google.gson.annotations.SerializedName

/**
 * Типы push-сообщений.
 * @property originalType Тип пуша генерируемый сервером.
 * @property channelName Название канала уведомлений.
 * @property groupId Номер группы пуша.
 */
enum class PushType(val originalType: String, val channelName: String, val groupId: Int) {
    /**
     * Gson serialises and parses a constant by its SerializedName value, while PushModelCreator
     * matches incoming pushes by originalType. The two strings are independent.
     */
    @SerializedName("admin_message")
    PUSH_ADMIN_MESSAGE("admin_message", "Информационные сообщения", 0),

    @SerializedName("calendar")
    PUSH_CALENDAR("calendar", "Календарь", 1),

    @SerializedName("supportIssue")
    PUSH_SUPPORT_ANSWER("supportIssue", "Сообщения техподдержки", 2),

    @SerializedName("subcomment")
    PUSH_COMMENT("subcomment", "Комментарии", 3),

    @SerializedName("microtransit")
    PUSH_MICROTRANSIT("microtransit", "По пути", 4),

    @SerializedName("transport_message")
    PUSH_TRANSPORT_MESSAGE("transport_message", "Транспортные сообщения", 5),

    /**
     * This entry has an empty channel name, and PushModelCreator has no branch for it, so a push
     * of this type produces no model.
     */
    @SerializedName("chucker_transactions")
    PUSH_CHUCKER_TRANSITION("chucker_transactions", "", 6),

    @SerializedName("ScooterSlowDownWarning")
    PUSH_SCOOTER_MESSAGE("ScooterSlowDownWarning", "Транспортные сообщения", 7),

    @SerializedName("charge_session_ended")
    PUSH_CHARGE_SESSION_ENDED("charge_session_ended", "Транспортные сообщения", 8),

    @SerializedName("charge_session_will_end_soon")
    PUSH_CHARGE_SESSION_END_SOON("charge_session_will_end_soon", "Транспортные сообщения", 9),

    /**
     * All four route entries share the channel name "В пути", and PushModelCreator builds
     * OnWayPushData for each of them.
     */
    @SerializedName("stopExitReminder")
    PUSH_ROUTE_STOP_EXIT_REMINDER("stopExitReminder", "В пути", 10),

    @SerializedName("journeyFinish")
    PUSH_ROUTE_JOURNEY_FINISH("journeyFinish", "В пути", 11),

    @SerializedName("departureReminder")
    PUSH_ROUTE_DEPARTURE_REMINDER("departureReminder", "В пути", 12),

    @SerializedName("journeyIrrelevant")
    PUSH_ROUTE_JOURNEY_IRRELEVANT("journeyIrrelevant", "В пути", 13),

    /**
     * The strings differ here: Gson uses emp_message, while incoming pushes are matched by
     * chat_notification. No entry uses group number 14.
     */
    @SerializedName("emp_message")
    PUSH_EMP_MESSAGE("chat_notification", "Важная информация", 15),

    @SerializedName("socialTaxiOrder")
    PUSH_SOCIAL_TAXI_ORDER("socialTaxiOrder", "Социальное такси", 16),

    @SerializedName("appeal")
    PUSH_ECOO_APPEAL_MESSAGE("appeal", "Есоо", 17),

    @SerializedName("TaxiYaMessage")
    PUSH_YA_TAXI_MESSAGE("TaxiYaMessage", "YaTaxi", 18),

    /**
     * The strings differ here as well: Gson uses achievement_points, while originalType is
     * achievements_points.
     */
    @SerializedName("achievement_points")
    PUSH_ACHIEVEMENT_POINTS("achievements_points", "Программа лояльности", 19),

    @SerializedName("rateVehicle")
    PUSH_RATE_VEHICLE("rateVehicle", "Транспортные сообщения", 20)
}
